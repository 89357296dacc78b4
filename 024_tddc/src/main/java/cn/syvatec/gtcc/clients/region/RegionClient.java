/*
 * Feign client for region-app under /rest/region that adds, reads, lists and updates regions in a
 * parent–child tree.
 */
package cn.syvatec.gtcc.clients.region;

import cn.syvatec.gtcc.domain.region.Region;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 行政区服务 region-app（parentId 为 "root" 表示顶级行政区）
 */
@FeignClient(name = "region-app", path = "/rest/region")
public interface RegionClient {

    /**
     * The parent id is a path segment, and root is passed for a top-level region. The service's
     * Region comes back.
     */
    @PutMapping("/add/{parentId}")
    Region addRegion(@PathVariable("parentId") String parentId, @RequestBody Region region);

    @GetMapping("/root")
    List<Region> getRootRegions();

    @GetMapping("/{id}")
    Region get(@PathVariable("id") String id);

    /**
     * Returns one level of children; walking deeper needs repeated calls.
     */
    @GetMapping("/{id}/children")
    List<Region> getChildren(@PathVariable("id") String id);

    /**
     * The update also names the parent in the path and reports success as a boolean.
     */
    @PutMapping("/{parentId}/updateRegion")
    boolean updateRegion(@PathVariable("parentId") String parentId, @RequestBody Region region);
}
