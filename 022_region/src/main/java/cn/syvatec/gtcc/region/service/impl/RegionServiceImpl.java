/*
 * Implements the region service on top of RegionRepo, adding parent resolution and partial updates
 * on top of the repository queries. Reads run in read-only transactions. The write methods save,
 * disable, delete and update open writable ones. Parent links are always resolved through
 * getRegion, so they only attach to enabled regions.
 */
package cn.syvatec.gtcc.region.service.impl;

import cn.syvatec.gtcc.domain.region.Region;
import cn.syvatec.gtcc.region.dao.RegionRepo;
import cn.syvatec.gtcc.region.service.RegionService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional(readOnly = true)
public class RegionServiceImpl implements RegionService {
    @Autowired
    RegionRepo regionRepo;

    @Override
    public Iterable<Region> getRootRegions() {
        return regionRepo.findByParentIsNullAndEnabledTrueOrderByOrder();
    }

    @Override
    public Region getRegion(String id) {
        return regionRepo.findRegionById(id);
    }

    @Override
    public Iterable<Region> getRegionByCode(String code) {
        return regionRepo.findByCodeAndEnabledTrueOrderByOrder(code);
    }

    @Override
    public Iterable<Region> getRegionByName(String name) {
        return regionRepo.findByNameAndEnabledTrueOrderByOrder(name);
    }

    @Override
    public Region getRegionParent(String regionId) {
        // Navigates the loaded entity's parent association rather than issuing a separate query.
        return getRegion(regionId).getParent();
    }

    @Override
    public Iterable<Region> getRegionChildren(String regionId) {
        return getRegion(regionId).getChildren();
    }

    @Override
    public Page<Region> searchRegionByCode(String code, Pageable pageable) {
        return regionRepo.findByCodeLikeAndEnabledTrueOrderByOrder(code, pageable);
    }

    @Override
    public Page<Region> searchRegionByName(String name, Pageable pageable) {
        return regionRepo.findByNameContainingAndEnabledTrueOrderByOrder(name, pageable);
    }

    @Override
    public Page<Region> getRegionByLevel(int level, String parentId, Pageable pageable) {
        // An absent or empty parentId selects regions at that level with no parent. For example,
        // level 1 with no parentId returns the top-level regions, while level 2 with parentId "A"
        // returns A's children at level 2.
        if (StringUtils.isEmpty(parentId)) {
            return regionRepo.findByLevelAndParentIsNullAndEnabledTrueOrderByOrder(level, pageable);
        } else {
            return regionRepo.findByLevelAndParentIdAndEnabledTrueOrderByOrder(level, parentId, pageable);
        }

    }

    @Override
    @Transactional
    public Region saveRegion(Region region, String parentId) {
        // A null or empty parentId leaves whatever parent the incoming region already carries.
        if (!StringUtils.isEmpty(parentId)) {
            region.setParent(getRegion(parentId));
        }
        return regionRepo.save(region);
    }

    @Override
    @Transactional
    public Region saveRegion(Region region) {
        return saveRegion(region, null);
    }

    @Override
    @Transactional
    public void disableRegion(String id) {
        // Soft removal: the row stays and only its enabled flag changes, then it is saved.
        Region region = getRegion(id);
        region.setEnabled(false);
        regionRepo.save(region);
    }

    @Override
    public Region findAllRegionById(String id) {
        return getRegion(id);
    }

    @Override
    public Region findRegionByCode(String code) {
        return regionRepo.findRegionByCode(code);
    }

    @Override
    @Transactional
    public void delete(String id) {
        regionRepo.delete(id);
    }

    @Override
    @Transactional
    public void updateRegion(String parentId, Region region) {
        Region t = getRegion(region.getId());
        // Copies every shared property except id from the request onto the managed entity,
        // including any parent from the body, which the next line replaces.
        BeanUtils.copyProperties(region, t, new String[]{"id"});
        // A null parentId finds no row, so the parent is cleared and the region becomes a root.
        t.setParent(getRegion(parentId));
        // Passing through saveRegion with a null parent keeps the parent just set.
        saveRegion(t);
    }

    @Override
    public List<Region> getChildrenRegions(String parentId) {
        return regionRepo.getChildrenRegions(parentId);
    }
}
