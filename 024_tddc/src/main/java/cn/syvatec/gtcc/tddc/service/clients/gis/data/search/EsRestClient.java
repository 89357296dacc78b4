/*
 * Posts a GeoJSON map as the JSON body to /es/{name}/rest/checkGeometry on the "gis-search"
 * service, fills {name} from the name argument, and returns the response decoded as a boolean.
 */
package cn.syvatec.gtcc.tddc.service.clients.gis.data.search;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 操作服务
 */
@FeignClient(value = "gis-search")
@RequestMapping(value = "/es/{name}/rest")
public interface EsRestClient {
    @PostMapping(value = "/checkGeometry")
    boolean checkGeometry(@RequestBody Map geoJson, @PathVariable(value = "name") String name);
}
