/*
 * Feign client that forwards a raw Elasticsearch DSL query for a named index to the gis-search
 * service and returns the reply as a string.
 */
package cn.syvatec.gtcc.gis.data.ui.client;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient("gis-search")
@RequestMapping("/es/{name}/query/custom")
public interface EsCustomQueryClient {

    /**
     * 自定义的查询方法：ES的原始查询(DSL)
     */
    @PostMapping("/custom")
    String customQuery(@RequestBody(required = false) String queryJson,@PathVariable("name") String name);
}
