/*
 * Contract for reading and maintaining the region tree, used by the REST controller. It covers
 * lookup by id, code, name and level, navigation to parent and children, paged search, saving
 * under a parent, soft disabling and hard deletion.
 */
package cn.syvatec.gtcc.region.service;

import cn.syvatec.gtcc.domain.region.Region;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RegionService {
    Iterable<Region> getRootRegions();

    Region getRegion(String id);

    Iterable<Region> getRegionByCode(String code);

    Iterable<Region> getRegionByName(String name);

    Region getRegionParent(String regionId);

    Iterable<Region> getRegionChildren(String regionId);

    Page<Region> searchRegionByCode(String code, Pageable pageable);

    Page<Region> searchRegionByName(String name, Pageable pageable);

    Page<Region> getRegionByLevel(int level, String parentId, Pageable pageable);

    Region saveRegion(Region region, String parentId);

    Region saveRegion(Region region);

    /**
     * Marks the region as not enabled so the enabled-only queries stop returning it.
     */
    void disableRegion(String id);

    Region findAllRegionById(String id);

    Region findRegionByCode(String code);

    /**
     * Removes the row itself, unlike disableRegion.
     */
    void delete(String id);

    void updateRegion(String parentId, Region region);

    List<Region> getChildrenRegions(String parentId);
}
