/*
 * Declares a Feign client that POSTs a string body to the gis-search service and returns the raw
 * response text.
 */
package cn.syvatec.gtcc.gis.resource.ui.client;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient("gis-search")
@RequestMapping("/es/{name}/query/custom")
public interface EsCustomQueryClient {
    /**
     * The class and method paths join, so a call with name "x" goes to /es/x/query/custom/custom.
     */
    @PostMapping("/custom")
    String customQuery(@RequestBody(required = false) String sql, @PathVariable("name") String name);

}
