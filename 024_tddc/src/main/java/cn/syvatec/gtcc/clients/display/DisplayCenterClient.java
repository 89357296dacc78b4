/*
 * Feign client for display-app under /display that lists, pages, fetches, saves and deletes
 * display-center records filtered by a business key.
 */
package cn.syvatec.gtcc.clients.display;

import cn.syvatec.gtcc.domain.resource.metadata.display.DisplayCenter;
import java.util.List;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 展示中心（展示服务 display-app）
 */
@FeignClient(name = "display-app", path = "/display")
public interface DisplayCenterClient {

    /**
     * The two findByBusiness overloads share a Java name but hit different paths. The path decides
     * whether a List or a Page comes back.
     */
    @RequestMapping(value = "/findByBusiness", method = RequestMethod.GET)
    List<DisplayCenter> findByBusiness(@RequestParam(value = "business", required = false) String business);

    /**
     * The Pageable overload goes to /findByBusinessPage, not /findByBusiness.
     */
    @RequestMapping(value = "/findByBusinessPage", method = RequestMethod.GET)
    Page<DisplayCenter> findByBusiness(@RequestParam(value = "business", required = false) String business, Pageable pageable);

    @RequestMapping(value = "/findById", method = RequestMethod.GET)
    DisplayCenter findById(@RequestParam(value = "id", required = false) String id);

    /**
     * Saves a batch in one POST and returns the list the service sends back.
     */
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    List<DisplayCenter> save(@RequestBody List<DisplayCenter> displayCenters);

    /**
     * Deletion uses GET with the id in the query string.
     */
    @RequestMapping(value = "/delete", method = RequestMethod.GET)
    Object delete(@RequestParam(value = "id", required = false) String id);
}
