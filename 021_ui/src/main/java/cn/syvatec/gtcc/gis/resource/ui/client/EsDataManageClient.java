/*
 * Declares a Feign client that sends a GET to the gis-search service at /es/{name}/importweb and
 * decodes the reply into a ResultBean.
 */
package cn.syvatec.gtcc.gis.resource.ui.client;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("gis-search")
@RequestMapping("/es/{name}")
public interface EsDataManageClient {


    /**
     * Each map entry becomes its own query parameter, so an empty map sends the request with no
     * parameters.
     */
    @GetMapping("/importweb")
    ResultBean importFromWeb(@RequestParam Map<String, String> params, @PathVariable("name") String name);


}
