package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.metadata.Announcement;
import cn.syvatec.gtcc.domain.resource.metadata.Keyword;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpHeaders;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）resource-core：资源关键字与公告，放在内存
 */
@RestController
public class NoticeController {

    final Map<String, Keyword> keywords = new ConcurrentHashMap<>();
    final Map<String, Announcement> announcements = new ConcurrentHashMap<>();

    @RequestMapping("/keyword/findKeywordByStr")
    public List<Keyword> findKeywordByStr(@RequestParam(required = false) String str) {
        return keywords.values().stream().filter(k -> MetaStore.contains(k.getName(), str)).collect(Collectors.toList());
    }

    /** 同名关键字只存一个，返回其 id */
    @RequestMapping("/keyword/saveKeyWord")
    public String saveKeyWord(@RequestBody Keyword keyword) {
        Keyword existing = keywords.values().stream().filter(k -> k.getName().equals(keyword.getName())).findFirst().orElse(null);
        if (existing != null) {
            return existing.getId();
        }
        keyword.setId(UUID.randomUUID().toString().replace("-", ""));
        keywords.put(keyword.getId(), keyword);
        return keyword.getId();
    }

    @RequestMapping("/keyword/deleteKeyword")
    public Boolean deleteKeyword(@RequestParam String id) {
        return keywords.remove(id) != null;
    }

    /** 新的在前 */
    @RequestMapping("/announcement/getAnnouncementByPage")
    public Page<Announcement> getAnnouncementByPage(@RequestParam(required = false) String title, Pageable pageable) {
        return getAnnouncementByPublisher(title, null, pageable);
    }

    @RequestMapping("/announcement/getAnnouncementByPublisher")
    public Page<Announcement> getAnnouncementByPublisher(@RequestParam(required = false) String title, @RequestParam(required = false) String username, Pageable pageable) {
        return MetaStore.page(announcements.values().stream().filter(a -> MetaStore.contains(a.getTitle(), title) && (username == null || username.equals(a.getUsername())))
                .sorted((a, b) -> b.getCreateDate().compareTo(a.getCreateDate())).collect(Collectors.toList()), pageable);
    }

    /** 发布者缺省为当前用户 */
    @RequestMapping("/announcement/saveAnnouncement")
    public Boolean saveAnnouncement(@RequestBody Announcement announcement, @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        announcement.setId(UUID.randomUUID().toString().replace("-", ""));
        announcement.setCreateDate(new Date());
        if (announcement.getUsername() == null) {
            announcement.setUsername(MetaStore.username(authorization));
        }
        announcements.put(announcement.getId(), announcement);
        return true;
    }

    @RequestMapping("/announcement/deleteAnnouncement")
    public Boolean deleteAnnouncement(@RequestParam String id) {
        return announcements.remove(id) != null;
    }

    @RequestMapping("/announcement/findAnnouncement")
    public Announcement findAnnouncement(@RequestParam String id) {
        return announcements.get(id);
    }

    /** 改标题和内容 */
    @RequestMapping("/announcement/updateAnnouncement")
    public boolean updateAnnouncement(@RequestBody Announcement announcement) {
        Announcement stored = announcement.getId() == null ? null : announcements.get(announcement.getId());
        if (stored == null) {
            return false;
        }
        stored.setTitle(announcement.getTitle());
        stored.setContent(announcement.getContent());
        return true;
    }
}
