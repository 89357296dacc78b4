/*
 * REST endpoints under /rest/region that expose region lookup, search, paging by level and
 * maintenance, each delegating to RegionService. Path segments carry region ids, codes or parent
 * ids. The literal parent id "root" is translated to null before add and update, so those regions
 * have no parent. Paged endpoints take a Pageable built from the request's paging parameters and
 * return Spring Data pages.
 */
package cn.syvatec.gtcc.region.web.rest;

import cn.syvatec.gtcc.domain.region.Region;
import cn.syvatec.gtcc.region.service.RegionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/rest/region")
public class RegionController {
    /**
     * Sentinel path value meaning no parent.
     */
    private final String ROOTID="root";
    @Autowired
    RegionService regionService;

    @GetMapping(value = "/root")
    public Iterable<Region> getRootRegion(){
        return regionService.getRootRegions();
    }

    @GetMapping("/{id}")
    public Region get(@PathVariable(name = "id") String id){
        return regionService.getRegion(id);
    }

    @GetMapping("/{id}/parent")
    public Region getParent(@PathVariable(name = "id") String id){
        return regionService.getRegionParent(id);
    }

    @GetMapping("/{id}/children")
    public Iterable<Region> getChildren(@PathVariable(name = "id") String id){
        return regionService.getRegionChildren(id);
    }

    /**
     * The type parameter picks the matcher. "name" does a contains search; "code" does a Like
     * search, so value "11%" finds codes starting with 11. Any other type throws a
     * RuntimeException.
     */
    @RequestMapping(value = "/search",method = {RequestMethod.GET, RequestMethod.POST})
    public Page<Region> searchRegions(@RequestParam(name = "type") String type,
                                      @RequestParam(name = "value") String value, Pageable pageable){
        if("name".equals(type)){
            return regionService.searchRegionByName(value,pageable);
        }else if("code".equals(type)){
            return regionService.searchRegionByCode(value,pageable);
        }else {
            throw new RuntimeException("not support region query :"+type);
        }

    }

    /**
     * parentId is optional; when omitted, only parentless regions at the given level are returned.
     */
    @RequestMapping(value = "/level", method = {RequestMethod.GET, RequestMethod.POST})
    public Page<Region> levelRegions(@RequestParam(name = "level") int level,
                                     @RequestParam(name = "parentId", required = false) String parentId,
                                     Pageable pageable) {
        return regionService.getRegionByLevel(level, parentId, pageable);
    }

    /**
     * Always answers true after disabling; the region is disabled, not deleted.
     */
    @PutMapping("/{id}/disable")
    public boolean diableChildren(@PathVariable(name = "id") String id){
        regionService.disableRegion(id);

        return true;
    }

    /**
     * Returns the same single enabled region as the plain id lookup.
     */
    @RequestMapping("/{id}/getAllRegions")
    public Region getAllRegions(@PathVariable(name = "id") String id){
        return regionService.findAllRegionById(id);
    }

    @RequestMapping("/{code}/findRegionByCode")
    public Region findRegionByCode(@PathVariable(name = "code")String code){
        return regionService.findRegionByCode(code);
    }

    @PutMapping("/add/{parentId}")
    Region addRegion(@PathVariable(name = "parentId") String parentId,
                     @RequestBody Region region){
        // "root" means the region has no parent
        if(ROOTID.equals(parentId))
            parentId=null;
        return regionService.saveRegion(region,parentId);
    }

    /**
     * Despite the path, this disables the region through disableRegion, so the row is kept.
     */
    @GetMapping("/{id}/deleteRegion")
    boolean deleteRegion(@PathVariable(name="id") String id){
        regionService.disableRegion(id);
        return true;
    }

    @PutMapping("/{parentId}/updateRegion")
    boolean updateRegion(@PathVariable(name = "parentId") String parentId,
                        @RequestBody Region region){
        // The request body must carry the region's id, because the service loads the existing
        // entity by it before copying the other fields over.
        if(ROOTID.equals(parentId)) parentId=null;
        regionService.updateRegion(parentId,region);
        return true;
    }

    /**
     * Lists the enabled direct children through a native query on the parent column.
     */
    @GetMapping("/{parentId}/getChildrenRegions")
    public List<Region> getChildrenRegions(@PathVariable(name = "parentId") String parentId){
        return regionService.getChildrenRegions(parentId);
    }
}
