/*
 * Serves one page of announcements filtered by title over HTTP GET, handing the title and paging
 * request to an announcement client and returning the client's page unchanged.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.resource.metadata.Announcement;
import cn.syvatec.gtcc.clients.resource.AnnouncementClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 网站公告
 */
@RestController
public class AnnouncementController {
    @Autowired
    AnnouncementClient announcementClient;

    /**
     * The title parameter is required, so a request without it is rejected before this method
     * runs; Spring builds the Pageable from the page, size and sort query parameters.
     */
    @GetMapping(value = "/getAnnouncementByPage")
    Page<Announcement> getAnnouncementByPage(@RequestParam(name = "title") String title, Pageable pageable) {
        // How the title matches is left to the client.
        return announcementClient.getAnnouncementByPage(title, pageable);
    }
}
