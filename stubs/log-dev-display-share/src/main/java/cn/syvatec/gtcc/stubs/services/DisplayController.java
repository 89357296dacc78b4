package cn.syvatec.gtcc.stubs.services;

import cn.syvatec.gtcc.domain.resource.metadata.display.DisplayCenter;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）展示中心 display-app：各业务的展示项，按 sort 排列，放在内存
 */
@RestController
@RequestMapping("/display")
public class DisplayController {

    final Map<String, DisplayCenter> items = new ConcurrentHashMap<>();

    @RequestMapping("/findByBusiness")
    public List<DisplayCenter> findByBusiness(@RequestParam String business) {
        return items.values().stream().filter(item -> business.equals(item.getBusiness()))
                .sorted(Comparator.comparingInt(DisplayCenter::getSort)).collect(Collectors.toList());
    }

    @RequestMapping("/findByBusinessPage")
    public Page<DisplayCenter> findByBusiness(@RequestParam String business, Pageable pageable) {
        return DevController.page(findByBusiness(business), pageable);
    }

    @RequestMapping("/findById")
    public DisplayCenter findById(@RequestParam String id) {
        return items.get(id);
    }

    /** 没有 id 的新建，有的替换 */
    @RequestMapping("/save")
    public List<DisplayCenter> save(@RequestBody List<DisplayCenter> displayCenters) {
        for (DisplayCenter item : displayCenters) {
            if (item.getId() == null || item.getId().isEmpty()) {
                item.setId(DevController.newId());
            }
            items.put(item.getId(), item);
        }
        return displayCenters;
    }

    @RequestMapping("/delete")
    public boolean delete(@RequestParam String id) {
        return items.remove(id) != null;
    }
}
