/*
 * Feign client whose calls become HTTP GETs to the region-app service under /rest/region;
 * findRegionByCode("x") issues GET /rest/region/x/findRegionByCode and maps the reply to
 * RegionDto.
 */
package cn.syvatec.gtc.clients;

import cn.syvatec.gtc.sso.domain.dto.RegionDto;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * 行政区管理：由本项目的 region-app 提供
 */
@FeignClient(name = "region-app", path = "/rest/region")
public interface RegionManagerClient {

    @GetMapping("/{code}/findRegionByCode")
    RegionDto findRegionByCode(@PathVariable("code") String code);

    /**
     * 可用的下级行政区
     */
    @GetMapping("/{parentId}/getChildrenRegions")
    List<RegionDto> findJuniorRegionsEnabled(@PathVariable("parentId") String parentId);
}
