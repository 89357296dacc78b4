/*
 * REST endpoint under /es/{name}/rest that tells whether a posted GeoJSON geometry intersects any
 * document in index {name}. The body map is written back to JSON text with Jackson and passed to
 * ShapeService.geometryQuery with relation INTERSECTS and type doc. The answer depends only on the
 * total element count of the returned page.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.data.search.service.intf.ShapeService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.Map;
import org.elasticsearch.common.geo.ShapeRelation;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 索引数据的检查接口
 */
@RestController
@RequestMapping("/es/{name}/rest")
public class EsRestController extends BaseController {

    @Autowired
    private ShapeService shapeService;

    private ObjectMapper mapper = new ObjectMapper();

    /**
     * 几何（GeoJSON geometry）是否与索引中的数据相交
     */
    @PostMapping("/checkGeometry")
    public boolean checkGeometry(@RequestBody Map geoJson, @PathVariable("name") String name) throws JsonProcessingException {
        Page<Feature> page = shapeService.geometryQuery(ShapeRelation.INTERSECTS, name, "doc", mapper.writeValueAsString(geoJson), 0, 1);
        // A null page is treated as no intersection, and any positive total counts as one.
        return page != null && page.getTotalElements() > 0;
    }
}
