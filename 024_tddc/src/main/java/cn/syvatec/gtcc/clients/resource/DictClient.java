/*
 * Feign client for the data dictionary on resource-core under /dict. It supports lookups by key,
 * id or type, browsing the tree from its roots down, and add, edit, delete and reorder calls.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.resource.metadata.Dict;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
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

    /**
     * Looks up by id, whereas findValueByKey looks up by key.
     */
    @GetMapping("/findDictByDicId")
    Dict findDictByDicId(@RequestParam("id") String id);

    @GetMapping("/findDictByType")
    Dict findDictByType(@RequestParam("type") String type);

    /**
     * The roots come back as Object, in whatever shape Jackson decodes.
     */
    @GetMapping("/findRootDicts")
    Object findRootDicts();

    /**
     * All seven parameters are required and are sent as query parameters on a POST. isAdd is
     * primitive, so it is always present.
     */
    @PostMapping("/saveDictParams")
    Object saveDictParams(@RequestParam("dictParentId") String dictParentId, @RequestParam("dictId") String dictId,
                          @RequestParam("dictKey") String dictKey, @RequestParam("dictValue") String dictValue,
                          @RequestParam("dictTitle") String dictTitle, @RequestParam("isAdd") boolean isAdd,
                          @RequestParam("parentDictKey") String parentDictKey);

    @PostMapping("/deleteDict")
    Object deleteDict(@RequestParam("id") String id);

    /**
     * Here nodeArr and type are required, while MenuClient and CatalogClient send the same pair as
     * optional.
     */
    @PostMapping("/updateDict")
    Object updateDict(@RequestParam("nodeArr") String[] nodeArr, @RequestParam("type") String type);
}
