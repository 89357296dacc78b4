/*
 * Feign client for gis-sde under /rest/sde. It covers attribute and spatial feature queries, and
 * query and download calls keyed by task ids whose results getQueryResult reads. It also lists
 * data sources, layers and tables, and inserts and updates features. Most calls name a dataSource,
 * so one client reaches several stores.
 */
package cn.syvatec.gtcc.clients.gis.sde;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 空间数据服务 gis-sde
 */
@FeignClient(name = "gis-sde", path = "/rest/sde")
public interface SdeClient {

    /**
     * Returns a loose Map rather than a FeatureCollection.
     */
    @GetMapping("/query/attStates")
    Map<String, Object> attStates(@RequestParam("layerName") String layerName, @RequestParam("where") String where,
                                  @RequestParam("dataSource") String dataSource);

    /**
     * The two query overloads differ by filter. This one sends a where clause by GET and can leave
     * out geometry through returnGeometry. The POST overload sends WKT in the body and has no
     * returnGeometry flag.
     */
    @GetMapping("/query/attribute")
    FeatureCollection query(@RequestParam("layerName") String layerName, @RequestParam("where") String where,
                            @RequestParam("columns") String[] columns, @RequestParam("returnGeometry") boolean returnGeometry,
                            @RequestParam("dataSource") String dataSource);

    /** wkt 为查询范围 */
    @PostMapping("/query/space")
    FeatureCollection query(@RequestParam("layerName") String layerName, @RequestBody String wkt,
                            @RequestParam("columns") String[] columns, @RequestParam("dataSource") String dataSource);

    /**
     * taskIds is a single string, the same form that queryDownloadByAttribute takes.
     */
    @GetMapping("/query/task/result")
    List<ResultBean> getQueryResult(@RequestParam("taskIds") String taskIds);

    @GetMapping("/getDataSourceList")
    List<String> getDataSourceList();

    /** wheres 为各图层的查询条件（JSON，键为图层名） */
    @PostMapping("/query/attribute/download")
    ResultBean queryDownloadByAttribute(@RequestParam("taskIds") String taskIds, @RequestParam("layerNames") String layerNames,
                                        @RequestParam("fileNames") String fileNames, @RequestParam("wheres") String wheres,
                                        @RequestParam("columns") String columns, @RequestParam("dataSource") String dataSource);

    /**
     * The spatial download takes all of its inputs in one Map body, unlike the attribute
     * download's six query parameters.
     */
    @PostMapping("/query/space/download")
    ResultBean queryDownloadBySpaceAttribute(@RequestBody Map params);

    @GetMapping("/checkLayer")
    boolean checkLayer(@RequestParam("layerName") String layerName);

    @GetMapping("/getLayers")
    List<String> getLayers(@RequestParam("dataSource") String dataSource);

    /**
     * permissions is a primitive int, so a value is always sent.
     */
    @GetMapping("/getTables")
    List<String> getTables(@RequestParam("dataSource") String dataSource, @RequestParam("permissions") int permissions);

    /** geometry 为 GeoJSON 的 Feature，返回 {success, result: 新要素 ID} */
    @PostMapping("/insert")
    Map<String, Object> insert(@RequestParam("layerName") String layerName, @RequestParam("geometry") String geometry,
                               @RequestParam("check") boolean check, @RequestParam("dataSource") String dataSource);

    /** 按 where 找到的要素改为 properties（属性 JSON，键 geoJson 为新图形），返回 {success, result: 是否成功} */
    @PostMapping("/update2")
    Map<String, Object> update2(@RequestParam("layerName") String layerName, @RequestParam("where") String where,
                                @RequestParam("properties") String properties, @RequestParam("dataSource") String dataSource);
}
