/*
 * Feign client that sends a geometry string to gis-analysis and receives the zipped shapefile as
 * raw bytes.
 */
package cn.syvatec.gtcc.clients.gis.data.search;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * GeoJSON 转 shapefile 压缩包（gis-analysis 的 /gis/misc/export/shp）
 */
@FeignClient(name = "gis-analysis", path = "/gis/misc")
public interface GeoJsonTransformClient {

    /**
     * The geometry travels as a request parameter, not a body.
     */
    @PostMapping("/export/shp")
    byte[] toShpZip(@RequestParam("geometry") String geometry);
}
