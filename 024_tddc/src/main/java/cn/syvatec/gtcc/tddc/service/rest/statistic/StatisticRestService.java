/*
 * Declares the HTTP contract for chart, table and Excel statistics kept by the resource-statistic
 * service. StatisticClient extends this interface, so each annotation is the exact request that
 * goes out, and renaming a path or parameter changes the remote call. Every path already begins
 * with /resource-statistic and is appended to the resolved service's base address. Results are
 * typed as Object, so callers must handle whatever JSON structure comes back.
 */
package cn.syvatec.gtcc.tddc.service.rest.statistic;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description:    三调统计图表与表格（地图）
 */
public interface StatisticRestService {

    /**
     * Every GET method from here to getSSjGdzzlx takes the same two required query parameters, the
     * region code xzqdm and nf, and differs only in its path segment.
     */
    @GetMapping(value = "/resource-statistic/rest/tdlyxzyj")
    Object getSSjTdlyxzyj(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/tdlyxzyjqs")
    Object getSSjTdlyxzyjQs(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/czcjgkyd")
    Object getSSjCzcjgkyd(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/gdxhdc")
    Object getSSjGdxhdc(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/pewyxz")
    Object getSSjPewyxz(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/yjjbntxz")
    Object getSSjYjjbntxz(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/pewyyt")
    Object getSSjPewyyt(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/gdpdfj")
    Object getSSjGdpdfj(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/gdzzlx")
    Object getSSjGdzzlx(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    /**
     * The /excel methods mirror the nine methods above one for one and add the boolean sfdz.
     * Because sfdz is a primitive, it is always sent as true or false and can never be left out.
     */
    @GetMapping(value = "/resource-statistic/rest/tdlyxzyj/excel")
    Object getSSjTdlyxzyjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/tdlyxzyjqs/excel")
    Object getSSjTdlyxzyjQsForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/czcjgkyd/excel")
    Object getSSjCzcjgkydForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/gdxhdc/excel")
    Object getSSjGdxhdcForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/pewyxz/excel")
    Object getSSjPewyxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/yjjbntxz/excel")
    Object getSSjYjjbntxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/pewyyt/excel")
    Object getSSjPewyytForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/gdpdfj/excel")
    Object getSSjGdpdfjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/gdzzlx/excel")
    Object getSSjGdzzlxForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    /**
     * gdzmj and pewyzmj take the same xzqdm and nf parameters as the chart methods, but neither
     * has an Excel counterpart here.
     */
    @GetMapping(value = "/resource-statistic/rest/gdzmj")
    Object getGdzmj(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    @GetMapping(value = "/resource-statistic/rest/pewyzmj")
    Object getPewyzmj(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);

    /**
     * Uses POST rather than GET because the list of nf values travels as the JSON request body,
     * while xzqdm stays a query parameter. An empty list is still sent, as [].
     */
    @PostMapping(value = "/resource-statistic/rest/bhfxsdl")
    Object getBhfxsdl(@RequestParam("xzqdm") String xzqdm, @RequestBody List<String> nfList);

    /**
     * Excel form of getBhfxsdl: it takes the same body list and query region code, plus sfdz as in
     * the other /excel methods.
     */
    @PostMapping(value = "/resource-statistic/rest/bhfxsdl/excel")
    Object getBhfxsdlExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestBody List<String> nfList);
}
