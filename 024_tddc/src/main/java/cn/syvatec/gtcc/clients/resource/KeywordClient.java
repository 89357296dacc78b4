/*
 * Feign client for resource keywords on resource-core under /keyword that matches keywords by a
 * string, saves them and deletes them.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.resource.metadata.Keyword;
import java.util.List;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 资源关键字（由资源服务 resource-core 提供）
 */
@FeignClient(name = "resource-core", path = "/keyword")
public interface KeywordClient {

    /**
     * str is optional, and how it is matched is up to the service.
     */
    @RequestMapping(value = "/findKeywordByStr", method = RequestMethod.GET)
    List<Keyword> findKeywordByStr(@RequestParam(value = "str", required = false) String str);

    /**
     * Returns the reply body as a String.
     */
    @RequestMapping(value = "/saveKeyWord", method = RequestMethod.POST)
    String saveKeyWord(@RequestBody Keyword keyword);

    /**
     * Deletion uses GET and reports a Boolean.
     */
    @RequestMapping(value = "/deleteKeyword", method = RequestMethod.GET)
    Boolean deleteKeyword(@RequestParam(value = "id", required = false) String id);
}
