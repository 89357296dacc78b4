/*
 * Feign client for resource capabilities on resource-core under /capable: a paged search by
 * resource title and a list filtered by type.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import java.util.List;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 资源的服务能力（由资源服务 resource-core 提供）
 */
@FeignClient(name = "resource-core", path = "/capable")
public interface CapableClient {

    @RequestMapping(value = "/queryByResourceTitle", method = RequestMethod.GET)
    Page<CapableView> queryByResourceTitle(@RequestParam(value = "title", required = false) String title, Pageable pageable);

    /**
     * The types arrive as one string rather than a list, so the caller builds it in the form the
     * service expects.
     */
    @RequestMapping(value = "/getCapableViewByTypes", method = RequestMethod.GET)
    List<CapableView> getCapableViewByTypes(@RequestParam(value = "capableTypeStr", required = false) String capableTypeStr);
}
