/*
 * Feign client for geometry helpers on gis-analysis under /gis/misc: a topology check, an area
 * calculation and GeoJSON validation.
 */
package cn.syvatec.gtcc.clients.gis.analysis;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 几何工具（gis-analysis）
 */
@FeignClient(name = "gis-analysis", path = "/gis/misc")
public interface GISMiscClient {

    @PostMapping("/geoCheck")
    String geoTopoCheck(@RequestBody String geometry);

    /**
     * The geometry goes as the raw body and crs as a query parameter; the reply is parsed into a
     * primitive double.
     */
    @PostMapping("/geoArea")
    double geoArea(@RequestBody String geometry, @RequestParam("crs") String crs);

    @PostMapping("/checkGeoJson")
    Map checkGeoJson(@RequestBody Map params);
}
