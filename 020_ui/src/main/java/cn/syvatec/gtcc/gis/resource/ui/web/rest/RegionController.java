/*
 * Serves administrative-region data over REST, both as nested value/label trees for front-end
 * selectors and as name lookups by region code. Each tree endpoint starts from a region code,
 * falling back to the configured default when the code is blank, and asks the region manager
 * client for that region's enabled juniors. It then hands them to a recursive builder that calls
 * the client again for every enabled node. The filtered variant drops regions whose code has "01"
 * at characters 4–5 on its first two levels, then delegates deeper levels to the unfiltered
 * builder.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtc.clients.RegionManagerClient;
import cn.syvatec.gtc.sso.domain.dto.RegionDto;
import cn.syvatec.gtcc.gis.resource.ui.config.RegionConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * All endpoints live under /rest/region and allow cross-origin calls; no mapping restricts the
 * HTTP method, so any method is accepted.
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/region")
public class RegionController {

    @Autowired
    private RegionManagerClient regionManagerClient;
    @Autowired
    private RegionConfig regionConfig;

    /**
     * The client is injected here and again through its field annotation; regionConfig is injected
     * only through its field, after construction.
     */
    @Autowired
    public RegionController(RegionManagerClient regionManagerClient){
        this.regionManagerClient = regionManagerClient;
    }

    /**
     * @Discription 获取所有行政区数据，并过滤未启用的区
     * @return Object
     */
    @RequestMapping(value = "/getAllRegions")
    public Object getAllCatalog(@RequestParam(name = "regionCode", required = false) String regionCode) {
        // A blank or null code falls back to the configured code, so regionCode is non-null for
        // the length check below.
        if (StringUtils.isBlank(regionCode)) {
            regionCode = regionConfig.getRegioncode();
        }
        // Two client calls: one resolves the code to a region id, the other fetches that region's
        // enabled juniors, which form the top level of the tree.
        List<RegionDto> regionList = regionManagerClient.findJuniorRegionsEnabled(regionManagerClient.findRegionByCode(regionCode).getId());
        RegionDto tempRegion =new RegionDto();

        List<Map> mapList = new ArrayList<Map>();
        // A 4-character code wraps the tree in one node for the root itself; for example, "1234"
        // yields [{value:"1234", label:name, children:[...]}], and this wrapper has no "checked"
        // key. Any other length returns the juniors' list directly.
        if (regionCode.length()==4){
            tempRegion = regionManagerClient.findRegionByCode(regionCode);
            Map map = new HashMap(16);
            map.put("value", tempRegion.getCode());
            map.put("label", tempRegion.getName());
            map.put("children", getAllRegions(regionList));
            mapList.add(map);
        }else {
            mapList = getAllRegions(regionList);
        }

        return mapList;
    }

    /**
     * 递归每个子区域 直至叶子
     * @param regionList
     * @return
     */
    private List<Map> getAllRegions(List<RegionDto> regionList) {
        // Each enabled region becomes a map with value, label and checked=false. Its juniors are
        // fetched and built recursively, and "children" is added only when they exist, so leaves
        // carry no children key. This costs one client call per enabled node.
        List<Map> mapList = new ArrayList<Map>();
        if (!CollectionUtils.isEmpty(regionList)) {
            for (RegionDto region : regionList) {
                // Boolean.TRUE.equals treats a null flag as disabled without unboxing, and skips
                // the whole subtree.
                if (Boolean.TRUE.equals(region.getEnabled())) {
                    Map map = new HashMap();
                    map.put("value", region.getCode());
                    map.put("label", region.getName());
                    map.put("checked", false);
                    List<RegionDto> tempRegionList = regionManagerClient.findJuniorRegionsEnabled(region.getId());
                    if (!CollectionUtils.isEmpty(tempRegionList) && tempRegionList.size() > 0) {
                        map.put("children", getAllRegions(tempRegionList));
                    }
                    mapList.add(map);
                }
            }
            return mapList;
        } else {
            // Null or empty input yields an empty list, which ends the recursion.
            return new ArrayList<Map>();
        }
    }


    /**
     * @Discription 获取所有行政区,并过滤未启用的区end每个省或直辖市的01区
     * @return Object
     */
    @RequestMapping(value = "/getAllRegionsFilterMunicipalDistrict")
    public Object getAllRegionsFilterMunicipalDistrict(@RequestParam(name = "regionCode", required = false) String regionCode) {
        if (StringUtils.isBlank(regionCode)) {
            regionCode = regionConfig.getRegioncode();
        }

        List<RegionDto> regionList = regionManagerClient.findJuniorRegionsEnabled(regionManagerClient.findRegionByCode(regionCode).getId());

        // Unlike getAllCatalog, no wrapper node is added for 4-character codes.
        List<Map> mapList = getAllRegionsFilter01(regionList);

        return mapList;
    }


    /**
     * 递归每个子区域 直至叶子,并过滤未启用的区end每个省或直辖市的01区
     * @param regionList
     * @return
     */
    private List<Map> getAllRegionsFilter01(List<RegionDto> regionList) {
        List<Map> mapList = new ArrayList<Map>();
        List<RegionDto> tempRegionList = new ArrayList<RegionDto>();
        List<RegionDto> resList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(regionList)) {
            for (RegionDto region : regionList) {
                // StringUtils.substring takes indexes 4 and 5 and returns a shorter or empty
                // string for short or null codes instead of throwing, so codes under five
                // characters are kept; "123401" is dropped, "123402" kept.
                if (Boolean.TRUE.equals(region.getEnabled()) && !"01".equals(StringUtils.substring(region.getCode(), 4, 6))) {//遍历市：过滤每个省的01
                    Map map = new HashMap();
                    map.put("value", region.getCode());
                    map.put("label", region.getName());
                    map.put("checked", false);
                    tempRegionList = regionManagerClient.findJuniorRegionsEnabled(region.getId());
                    if (!CollectionUtils.isEmpty(tempRegionList) && tempRegionList.size() > 0) {
                        // The "01" filter applies only to this second level; getAllRegions below
                        // does not filter, so deeper "01" codes remain.
                        resList = tempRegionList.stream().filter(r -> !("01".equals(StringUtils.substring(r.getCode(), 4, 6)) )).collect(Collectors.toList());//过滤掉每个省的01
                        map.put("children", getAllRegions(resList));
                    }
                    mapList.add(map);
                }
            }
            return mapList;
        } else {
            return new ArrayList<Map>();
        }
    }


    /**
     * @Discription 根据区域编码获取城市名和区域名
     * @return Object
     */
    @RequestMapping(value = "/findRegionNameByCode")
    public Object findRegionNameByCode(@RequestParam(name = "regionCode", required = false) String regionCode) {
        String cityName = "";
        String countyName = "";
        // Two- and four-character codes return the region's own name; any other length
        // concatenates the name of the 4-character prefix region with the region's name, e.g.
        // "123456" gives name("1234") + name("123456").
        if (regionCode.length()==2){
            return regionManagerClient.findRegionByCode(regionCode).getName();
        }
        if (regionCode.length()==4){
            return regionManagerClient.findRegionByCode(regionCode).getName();
        }
        cityName = regionManagerClient.findRegionByCode(regionCode.substring(0,4)).getName();
        countyName = regionManagerClient.findRegionByCode(regionCode).getName();
        return cityName+countyName;
    }

    /**
     * description:根据regioncode查询region
     * @return
     */
    @RequestMapping(value = "/queryRegionByRegionCode")
    public Object queryRegionByRegionCode(@RequestParam(name = "regionCode", required = false) String regionCode) {
        if (StringUtils.isBlank(regionCode)) {
            regionCode = regionConfig.getRegioncode();
        }
        List<RegionDto> regionList = new ArrayList<RegionDto>();
        RegionDto region = regionManagerClient.findRegionByCode(regionCode);
        // An unknown code leaves the list empty, so an empty list is returned. Otherwise the root
        // itself passes through getAllRegionsFilter01 and is dropped if it is disabled or matches
        // "01".
        if (region !=null){
            regionList.add(region);
        }
        List<Map> mapList = getAllRegionsFilter01(regionList);
        return mapList;
    }


    /**
     * description:根据regioncode查询region
     * @return
     */
    @RequestMapping(value = "/queryRegionsByRegionCodes")
    public String queryRegionsByRegionCodes(@RequestParam(name = "regionCodes[]", required = false) String[] regionCodes) {
        StringBuilder stringBuilder = new StringBuilder();

        // The codes are bound from repeated "regionCodes[]" request parameters.
        List<String> regions = Arrays.asList(regionCodes);

        regions.forEach(r -> {
            // Each code costs one client call; every name is followed by two spaces, so codes A
            // and B give "nameA  nameB  " with a trailing separator.
            stringBuilder.append(regionManagerClient.findRegionByCode(r).getName()).append("  ");
        });

        return stringBuilder.toString();
    }


}
