/*
 * Declares a Feign client that calls the resource-core service and returns a resource's capability
 * URL as a raw string.
 */
package cn.syvatec.gtcc.clients.resource;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The class-level /gw mapping prefixes each method path, so the call becomes
 * /gw/res/{id}/{capableType}/url.
 */
@FeignClient("resource-core")
@RequestMapping("/gw")
public interface ResourceGWClient {

    /***
     * 查询单一能力结果
     */
    @RequestMapping(value = "/res/{id}/{capableType}/url")
    String queryResourceCapableUrls(@PathVariable(name = "id") String id,
                                                @PathVariable(name = "capableType")String capableType);

}
