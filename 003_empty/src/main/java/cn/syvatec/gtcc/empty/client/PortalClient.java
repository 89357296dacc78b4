/*
 * Feign client whose index() fetches the portal-app service's root path as a string.
 */
package cn.syvatec.gtcc.empty.client;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient(name = "portal-app")
public interface PortalClient {
    @RequestMapping("/")
    String index();
}
