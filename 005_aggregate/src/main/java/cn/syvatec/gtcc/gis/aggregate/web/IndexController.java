/*
 * Answers the root path with the text of the info.component property; the refresh scope lets that
 * value be rebound when the configuration is refreshed.
 */
package cn.syvatec.gtcc.gis.aggregate.web;

import java.security.Principal;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
public class IndexController {

    @Value("${info.component}")
    String info;

    @RequestMapping("/")
    public String index(){
        return info;
    }

    public void test(Principal principal){
    }
}
