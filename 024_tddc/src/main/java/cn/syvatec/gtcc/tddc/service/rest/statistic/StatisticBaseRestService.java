package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description:  行政区查询等
 */
public interface StatisticBaseRestService {

    /**
     * 查询下级行政区
     *
     * @param code 上级行政区编码
     * @param nf 年份
     */
    @GetMapping(value = "/resource-statistic/rest/fidJuniorRegion")
    Object findJuniorRegionsEnabled(@RequestParam("pid") String code, @RequestParam("nf") String nf);

    /**
     * 根据编码查询
     *
     * @param code 行政区编码
     * @param nf 年份
     */
    @GetMapping(value = "/resource-statistic/rest/findRegion")
    Object findRegionByCode(@RequestParam("code") String code, @RequestParam("nf") String nf);

}
