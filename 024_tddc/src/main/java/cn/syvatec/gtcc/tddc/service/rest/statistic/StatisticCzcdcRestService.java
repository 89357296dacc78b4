/*
 * Declares five GET endpoints under /resource-statistic/rest/czcdc that each export a statistics
 * table for Excel. All five take the same query parameters and differ only in the path segment
 * before /excel. xzqdm and sfdz are required, while sjdw, jb and cgly may be left out of the
 * request and then arrive as null.
 */
package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * sfdz must always be sent because it is required and is a primitive boolean, which cannot hold
 * null. jb is an Integer so that it can be absent. Every method returns Object, so callers cannot
 * tell the shape of the export body from this interface. The jsyd and jsydall exports take
 * identical parameters, so only the path segment decides which table is produced.
 */
public interface StatisticCzcdcRestService {
    /**
     * jtys 统计表 excel导出
     */
    @GetMapping("/resource-statistic/rest/czcdc/jtys/excel")
    Object getCzcjgkydByJtysForExcel(@RequestParam("xzqdm") String xzqdm,
                                     @RequestParam("sfdz") boolean sfdz,
                                     @RequestParam(value = "sjdw", required = false) String sjdw,
                                     @RequestParam(value = "jb", required = false) Integer jb,
                                     @RequestParam(value = "cgly", required = false) String cgly);

    /**
     * czfw 统计表 excel导出
     */
    @GetMapping("/resource-statistic/rest/czcdc/czfw/excel")
    Object getCzcjgkydByCsForExcel(@RequestParam("xzqdm") String xzqdm,
                                   @RequestParam("sfdz") boolean sfdz,
                                   @RequestParam(value = "sjdw", required = false) String sjdw,
                                   @RequestParam(value = "jb", required = false) Integer jb,
                                   @RequestParam(value = "cgly", required = false) String cgly);

    /**
     * 建设用地统计表 excel导出
     */
    @GetMapping("/resource-statistic/rest/czcdc/jsyd/excel")
    Object getCzcjgkydByJsydForExcel(@RequestParam("xzqdm") String xzqdm,
                                     @RequestParam("sfdz") boolean sfdz,
                                     @RequestParam(value = "sjdw", required = false) String sjdw,
                                     @RequestParam(value = "jb", required = false) Integer jb,
                                     @RequestParam(value = "cgly", required = false) String cgly);


    /**
     * 全部建设用地统计表 excel导出
     */
    @GetMapping("/resource-statistic/rest/czcdc/jsydall/excel")
    Object getCzcjgkydByJsydAllForExcel(@RequestParam("xzqdm") String xzqdm,
                                     @RequestParam("sfdz") boolean sfdz,
                                     @RequestParam(value = "sjdw", required = false) String sjdw,
                                     @RequestParam(value = "jb", required = false) Integer jb,
                                     @RequestParam(value = "cgly", required = false) String cgly);

    /**
     * 三大类用地数据统计表 excel导出
     */
    @GetMapping("/resource-statistic/rest/czcdc/sdl/excel")
    Object getCzcjgkydBySdlForExcel(@RequestParam("xzqdm") String xzqdm,
                                    @RequestParam("sfdz") boolean sfdz,
                                    @RequestParam(value = "sjdw", required = false) String sjdw,
                                    @RequestParam(value = "jb", required = false) Integer jb,
                                    @RequestParam(value = "cgly", required = false) String cgly);
}
