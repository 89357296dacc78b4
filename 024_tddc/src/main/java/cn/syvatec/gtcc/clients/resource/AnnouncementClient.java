/*
 * Feign client for announcements on resource-core under /announcement. It offers paged search by
 * title, optionally narrowed by publisher, plus save, find, update and delete by id.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.resource.metadata.Announcement;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 公告（由资源服务 resource-core 提供）
 */
@FeignClient(name = "resource-core", path = "/announcement")
public interface AnnouncementClient {

    /**
     * title filters the page; Pageable carries the page number, size and sort.
     */
    @RequestMapping(value = "/getAnnouncementByPage", method = RequestMethod.GET)
    Page<Announcement> getAnnouncementByPage(@RequestParam(value = "title", required = false) String title, Pageable pageable);

    /**
     * Adds username to narrow the page to one publisher.
     */
    @RequestMapping(value = "/getAnnouncementByPublisher", method = RequestMethod.GET)
    Page<Announcement> getAnnouncementByPublisher(@RequestParam(value = "title", required = false) String title, @RequestParam(value = "username", required = false) String username, Pageable pageable);

    @RequestMapping(value = "/saveAnnouncement", method = RequestMethod.POST)
    Boolean saveAnnouncement(@RequestBody Announcement announcement);

    /**
     * Deletion uses GET with the id in the query string and returns a Boolean.
     */
    @RequestMapping(value = "/deleteAnnouncement", method = RequestMethod.GET)
    Boolean deleteAnnouncement(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/findAnnouncement", method = RequestMethod.GET)
    Announcement findAnnouncement(@RequestParam(value = "id", required = false) String id);

    /**
     * Update returns a primitive boolean, while save and delete return a boxed Boolean.
     */
    @RequestMapping(value = "/updateAnnouncement", method = RequestMethod.POST)
    boolean updateAnnouncement(@RequestBody Announcement announcement);
}
