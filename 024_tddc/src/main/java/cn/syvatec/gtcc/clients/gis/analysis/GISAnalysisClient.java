/*
 * Feign client for land analyses on gis-analysis under /gis/analysis. Each analysis takes a
 * geometry plus layer, year or field settings and a data source, and returns its result as an
 * untyped Map. One further call publishes a zipped shapefile.
 */
package cn.syvatec.gtcc.clients.gis.analysis;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 土地分析（gis-analysis）
 */
@FeignClient(name = "gis-analysis", path = "/gis/analysis")
public interface GISAnalysisClient {

    /**
     * All six request params are required, so each must be passed. Although the method is POST,
     * they are sent as query parameters rather than as a body, so a long geometry makes a long
     * URL.
     */
    @PostMapping("/tdghsc")
    Map tdghsc(@RequestParam("layerType") String layerType, @RequestParam("year") String year, @RequestParam("geometry") String geometry,
               @RequestParam("outFields") String outFields, @RequestParam("dataSource") String dataSource, @RequestParam("unit") String unit);

    @PostMapping("/tdlyxz")
    Map tdlyxz(@RequestParam("dltb") String dltb, @RequestParam("xzdw") String xzdw, @RequestParam("regionCode") String regionCode,
               @RequestParam("year") String year, @RequestParam("geometry") String geometry, @RequestParam("dataSource") String dataSource);

    /**
     * Here the caller names the layer, the output fields and the title and alias fields, instead
     * of the endpoint fixing them.
     */
    @PostMapping("/common")
    Map common(@RequestParam("layerName") String layerName, @RequestParam("geometry") String geometry, @RequestParam("outFields") String outFields,
               @RequestParam("titleField") String titleField, @RequestParam("fieldAlias") String fieldAlias, @RequestParam("dataSource") String dataSource);

    /**
     * Takes only a layer, a geometry, the output fields and a data source.
     */
    @PostMapping("/intersect")
    Map intersect(@RequestParam("layerName") String layerName, @RequestParam("geometry") String geometry,
                  @RequestParam("outFields") String outFields, @RequestParam("dataSource") String dataSource);

    /** json 为 {"file": shapefile zip 的 base64, "sr": 坐标系}，返回发布的图层地址 */
    @PostMapping("/publishToGa")
    String publishToGa(@RequestBody String json);
}
