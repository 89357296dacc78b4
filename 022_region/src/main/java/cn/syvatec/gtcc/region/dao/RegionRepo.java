/*
 * Spring Data repository for Region entities keyed by String id, mixing derived finders with
 * native SQL on gt_region. Every query declared here keeps only enabled rows, so disabled regions
 * drop out of these lookups. The derived finders sort by the order property. Paging, save and the
 * hard delete by id are inherited.
 */
package cn.syvatec.gtcc.region.dao;

import cn.syvatec.gtcc.domain.region.Region;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface RegionRepo extends PagingAndSortingRepository<Region, String> {
    Iterable<Region> findByParentIsNullAndEnabledTrueOrderByOrder();
    Iterable<Region> findByCodeAndEnabledTrueOrderByOrder(String code);
    Iterable<Region> findByNameAndEnabledTrueOrderByOrder(String name);
    /**
     * Like binds the argument as given, so callers supply wildcards: "11%" matches codes starting
     * with 11, while "11" matches that exact code only.
     */
    Page<Region> findByCodeLikeAndEnabledTrueOrderByOrder(String code, Pageable pageable);
    /**
     * Containing wraps the argument in wildcards itself, so "hai" matches any name with "hai"
     * inside it.
     */
    Page<Region> findByNameContainingAndEnabledTrueOrderByOrder(String name, Pageable pageable);
    Page<Region> findByLevelAndParentIdAndEnabledTrueOrderByOrder(int level, String parentId, Pageable pageable);

    Page<Region> findByLevelAndParentIsNullAndEnabledTrueOrderByOrder(int level, Pageable pageable);

    /**
     * 根据code返回Region
     */
    @Query(value = "SELECT * FROM gt_region WHERE code = ?1 and enabled=1", nativeQuery = true)
    Region findRegionByCode(String code);

    /**
     * Returns null when no enabled row matches; a null id compares as id = NULL, which matches
     * nothing.
     */
    @Query(value = "SELECT * FROM gt_region WHERE id = ?1 and enabled=1", nativeQuery = true)
    Region findRegionById(String id);

    /**
     * Compares the parent foreign-key column directly with the given id, returning enabled
     * children as a plain unpaged list.
     */
    @Query(value = "SELECT * FROM gt_region WHERE parent = ?1 and enabled=1", nativeQuery = true)
    List<Region> getChildrenRegions(String parentId);
}
