/*
 * Declares a Feign client that turns each method call into an HTTP GET against the service
 * registered as "resource-statistic", sending the region code as the xzqdm query parameter. Each
 * statistic has two endpoints: a plain path and the same path ending in "/excel". Every method
 * returns an untyped Object, so callers must cast or convert whatever Feign's decoder produces.
 */
package cn.syvatec.gtcc.tddc.clients.statistic;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 统计相关 feign client
 */
@FeignClient(value = "resource-statistic")
public interface StatisticClient {

    @GetMapping(value = "/resource-statistic/rest/tdlyxzyj")
    public Object getSSjTdlyxzyj(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/tdlyxzyjqs")
    public Object getSSjTdlyxzyjQs(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/czcjgkyd")
    public Object getSSjCzcjgkyd(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/gdxhdc")
    public Object getSSjGdxhdc(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/pewyxz")
    public Object getSSjPewyxz(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/yjjbntxz")
    public Object getSSjYjjbntxz(@RequestParam("xzqdm")String xzqdm);

    /**
     * The Excel variant takes the same parameter and return type as its plain counterpart; only
     * the path differs.
     */
    @GetMapping(value = "/resource-statistic/rest/tdlyxzyj/excel")
    public Object getSSjTdlyxzyjForExcel(@RequestParam("xzqdm") String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/tdlyxzyjqs/excel")
    public Object getSSjTdlyxzyjQsForExcel(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/czcjgkyd/excel")
    public Object getSSjCzcjgkydForExcel(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/gdxhdc/excel")
    public Object getSSjGdxhdcForExcel(@RequestParam("xzqdm")String xzqdm);

    @GetMapping(value = "/resource-statistic/rest/pewyxz/excel")
    public Object getSSjPewyxzForExcel(@RequestParam("xzqdm")String xzqdm);

    /**
     * With Feign's default error decoder, a non-2xx response is thrown as an exception instead of
     * being returned.
     */
    @GetMapping(value = "/resource-statistic/rest/yjjbntxz/excel")
    public Object getSSjYjjbntxzForExcel(@RequestParam("xzqdm")String xzqdm);

}
