package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.resource.metadata.Dict;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 数据字典（由资源服务 resource-core 提供）
 */
@FeignClient(name = "resource-core", path = "/dict")
public interface DictClient {

    /** 按 key 查字典项 */
    @GetMapping("/findValueByKey")
    Dict findValueByKey(@RequestParam("key") String key);

    /** 某字典项的下一级字典项，按 weight 排序 */
    @GetMapping("/findDefaultDicts")
    List<Dict> findDefaultDicts(@RequestParam("parentId") String parentId);
}
