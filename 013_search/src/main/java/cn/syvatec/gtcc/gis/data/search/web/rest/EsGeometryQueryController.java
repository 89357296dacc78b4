/*
 * Runs a spatial query. The operate path segment picks an Elasticsearch ShapeRelation, and Jackson
 * serializes the body's geometry into a GeoJSON string. ShapeService.geometryQuery then searches
 * the index named in the path, with type "doc", and returns a page of Features. Paging values from
 * the body are normalized before the call.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import cn.syvatec.gtcc.domain.gis.data.search.GeometryQueryBean;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.data.search.service.intf.ShapeService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang.StringUtils;
import org.elasticsearch.common.geo.ShapeRelation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 空间查询接口服务
 */
@RestController
@RequestMapping("/es/{name}/query/defined/geometry")
public class EsGeometryQueryController extends BaseController {

    /**
     * One mapper is shared by all requests, and only writeValueAsString is used on it.
     */
    private ObjectMapper mapper = new ObjectMapper();

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private ShapeService shapeService;

    /**
     * 按空间关系查询，operate为空间关系名称
     * @param queryBean 查询参数
     * @return 返回分页的文档列表Feature
     */
    @PostMapping("/{operate}")
    public Page<Feature> query(@RequestBody GeometryQueryBean queryBean, @PathVariable("name") String name, @PathVariable("operate") String operate) {
        // For an operate name it doesn't recognize, getRelationByName returns null, and that null
        // is passed on to the service unchanged.
        ShapeRelation sr = ShapeRelation.getRelationByName(operate);
        String geojson = "";
        try {
            // If serialization throws, geojson stays "" and the method returns null below. A null
            // geometry serializes to "null", which is not empty, so it still reaches the service.
            geojson = mapper.writeValueAsString(queryBean.getGeometry());
        } catch (JsonProcessingException e) {
            logger.error("解析geojson时发生错误", e);
        }

        int page = queryBean.getPage();
        int size = queryBean.getSize();

        if (StringUtils.isEmpty(geojson)) {
            return null;
        }

        // Paging is clamped: a size of 0 or less becomes 10, and a negative page becomes 0. For
        // example, page=-1 and size=0 query page 0 with 10 hits.
        if (size <= 0) {
            size = 10;
        }

        if (page < 0) {
            page = 0;
        }



        return shapeService.geometryQuery(sr, name, "doc", geojson, page, size);
    }



}
