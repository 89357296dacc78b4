/*
 * Sends each entry of the params map as a request parameter to /es/importresource on the
 * "gis-search" service and decodes the reply into a ResultBean.
 */
package cn.syvatec.gtcc.tddc.service.clients.gis.data.search;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "gis-search")
@RequestMapping(value = "/es")
public interface EsImportResourceClient {
    @RequestMapping(value = "/importresource")
    ResultBean importresource(@RequestParam Map<String, String> params);
}
