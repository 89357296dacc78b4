package cn.syvatec.gtcc.gis.resource.ui.client;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * desc   :  资源网关
 */
@FeignClient("resource-core")
@RequestMapping("/gw")
public interface ResourceGWClient {

    /**
     * 名称集合
     */
    @GetMapping("/resources/ids")
    Map<String, String> getNameByIds(@RequestParam(name = "ids") String ids);

}
