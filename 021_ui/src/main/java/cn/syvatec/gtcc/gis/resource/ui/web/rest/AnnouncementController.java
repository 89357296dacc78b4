/*
 * Serves a paged announcement search over HTTP by passing the title filter and paging request
 * unchanged to the announcement client and returning its page as is.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.clients.resource.AnnouncementClient;
import cn.syvatec.gtcc.domain.resource.metadata.Announcement;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AnnouncementController {

    /**
     * The client is field-injected by Spring, so the controller is only usable once the container
     * has built it.
     */
    @Autowired
    AnnouncementClient announcementClient;

    /**
     * 分页查询公告
     *
     * @param title    模糊标题
     * @param pageable
     * @return
     */
    @GetMapping("/getAnnouncementByPage")
    Page<Announcement> getAnnouncementByPage(@RequestParam(name = "title") String title, Pageable pageable) {
        // The title parameter has no default value, so a request without it is rejected before
        // this line runs.
        return announcementClient.getAnnouncementByPage(title, pageable);
    }

}
