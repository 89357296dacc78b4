/*
 * Feign client resolved by service name. getUserPermissions sends GET
 * /rest/resource/getUserPermissions with username and type as query parameters, and returns the
 * decoded JSON as a raw Map.
 */
package cn.syvatec.gtcc.tddc.service.clients.census;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 当前用户的菜单权限（由 resource-ui 按请求所带的用户凭据给出）
 */
@FeignClient(name = "resource-ui", path = "/rest/resource")
public interface CensusClient {

    @GetMapping("/getUserPermissions")
    Map getUserPermissions(@RequestParam("username") String username, @RequestParam("type") String type);
}
