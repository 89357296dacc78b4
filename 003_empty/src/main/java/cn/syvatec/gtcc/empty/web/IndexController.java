/*
 * Serves the configured info.component value and relays responses fetched through the Feign
 * clients. Each request calls the remote services anew, so nothing is cached between calls.
 */
package cn.syvatec.gtcc.empty.web;

import cn.syvatec.gtcc.empty.client.PortalClient;
import cn.syvatec.gtcc.empty.client.ResourceClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class IndexController {
    @Value("${info.component}")
    String info;

    @Autowired
    PortalClient portalClient;
    @Autowired
    ResourceClient resourceClient;

    /**
     * Returns the configured component info.
     *
     * @return the value of info.component
     */
    @RequestMapping("/test")
    public Object test(){
        return info;
    }

    @RequestMapping("/")
    public String index(){
        return "Come from " + "Portal app : " + portalClient.index();
    }

    @RequestMapping("/t2")
    public String index2(){
        // The portal call runs first, then the resource call; neither is caught, so a failure in
        // either fails the whole request.
        return "Come from " + "Portal app : " + portalClient.index() + " -- " + resourceClient.index();
    }

}
