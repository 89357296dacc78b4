/*
 * Declares GET endpoints of the resource-statistic service under /resource-statistic/rest/tddc
 * that return report data for Excel export. Every method requires xzqdm, sfdz and nf. The first
 * twenty-three also accept four optional filters (jb, sjly, sjdw, cgly), and the last eight accept
 * only jb. Under Spring MVC binding, an optional parameter that is absent arrives as null on the
 * serving side, so implementations must cope with null filters. Several method names match
 * StatisticRestService but take more parameters, so a type implementing both interfaces gets
 * overloads, not overrides.
 */
package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description:    三调统计报表
 */
public interface StatisticTddcRestService {

    /**
     * Counterpart of getSSjTdlyxzyjForExcel in StatisticRestService, reached under /tddc/ and
     * narrowed by the four optional filters. The two methods share a name but not a parameter
     * list.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/tdlyxzyj/excel")
    Object getSSjTdlyxzyjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The tdlyxz path is a separate report from tdlyxzyj but uses the same seven parameters. It
     * has no counterpart in StatisticRestService.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/tdlyxz/excel")
    Object getSSjTdlyxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The tdlyxzyjqs report, also mirrored in StatisticRestService, where that version takes only
     * xzqdm, sfdz and nf.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/tdlyxzyjqs/excel")
    Object getSSjTdlyxzyjQsForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The czcjgkyd report. jb and sjly are typed Integer, so they can only carry whole numbers or
     * be left null.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/czcjgkyd/excel")
    Object getSSjCzcjgkydForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The gdpdfj report. The StatisticRestService path without /tddc/ is a different endpoint with
     * fewer parameters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/gdpdfj/excel")
    Object getSSjGdpdfjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * Like gdpdfj, gdzzlx mirrors a StatisticRestService Excel method and adds jb, sjly, sjdw and
     * cgly.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/gdzzlx/excel")
    Object getSSjGdzzlxForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * jkhf exists only in this /tddc/ set and has no StatisticRestService counterpart.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/jkhf/excel")
    Object getSSjJkhfForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * lqyd also exists only under /tddc/. sjdw and cgly are free strings that are passed through
     * unchanged as query values.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/lqyd/excel")
    Object getSSjLqydForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The gccd report. sfdz is a primitive boolean, so it is always sent as true or false, unlike
     * the optional filters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/gccd/excel")
    Object getSSjGccdForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The gyyd report, which takes the full seven-parameter list shared with the methods above.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/gyyd/excel")
    Object getSSjGyydForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * The ktzdl report. xzqdm, sfdz and nf are required, so a request without them fails parameter
     * binding on the serving side.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/ktzdl/excel")
    Object getSSjKtzdlForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    @GetMapping(value = "/resource-statistic/rest/tddc/bfxhdl/excel")
    Object getSSjBfxhdlForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * fqyljtm is another /tddc/ endpoint with no StatisticRestService counterpart. Its result
     * comes back untyped as Object.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/fqyljtm/excel")
    Object getSSjFqyljtmForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * gdxhdc mirrors getSSjGdxhdcForExcel in StatisticRestService and adds the four extra filters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/gdxhdc/excel")
    Object getSSjGdxhdcForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * pewyxz mirrors its StatisticRestService namesake. The two share a method name but not a
     * path.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/pewyxz/excel")
    Object getSSjPewyxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * yjjbntxz follows the same pattern: a /tddc/ path plus jb, sjly, sjdw and cgly.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/yjjbntxz/excel")
    Object getSSjYjjbntxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * pewyyt is the last of the methods mirrored from StatisticRestService.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/pewyyt/excel")
    Object getSSjPewyytForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * frdyj is the first of the frd-prefixed reports, which all keep the full seven-parameter
     * list.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/frdyj/excel")
    Object getSSjFrdyjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * frdtdlyxz is the frd-prefixed form of the tdlyxz path, with the same parameters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/frdtdlyxz/excel")
    Object getSSjFrdtdlyxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * frdyjqs follows the same yj and yjqs pairing seen with tdlyxzyj and tdlyxzyjqs.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/frdyjqs/excel")
    Object getSSjFrdyjqsForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * frdczcjgkyd is the frd-prefixed form of the czcjgkyd path.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/frdczcjgkyd/excel")
    Object getSSjFrdczcjgkydForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * hdtdlyxzyj is the hd-prefixed form of tdlyxzyj, with identical parameters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/hdtdlyxzyj/excel")
    Object getSSjHdtdlyxzyjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * hdtdlyxz is the hd-prefixed form of tdlyxz and the last method that accepts sjly, sjdw and
     * cgly.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/hdtdlyxz/excel")
    Object getSSjHdtdlyxzForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb, @RequestParam(name = "sjly", required = false) Integer sjly, @RequestParam(name = "sjdw", required = false) String sjdw, @RequestParam(name = "cgly", required = false) String cgly);

    /**
     * From here on only jb is optional, and these reports give no way to pass sjly, sjdw or cgly.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/nfqktj/excel")
    Object getnfqktjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);

    /**
     * The ncjsydyj report, using the shorter four-parameter list.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/ncjsydyj/excel")
    Object getNcjsydyjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);

    /**
     * The qs form of ncjsydyj, with the same four parameters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/ncjsydyjqs/excel")
    Object getNcjsydyjqsForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);

    /**
     * The ncjsydej report. Its ej paths pair with the yj paths above.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/ncjsydej/excel")
    Object getNcjsydejForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);

    /**
     * The qs form of ncjsydej, with the same four parameters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/ncjsydejqs/excel")
    Object getNcjsydejqsForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);

    /**
     * The nczjd report, taking xzqdm, sfdz, nf and an optional jb.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/nczjd/excel")
    Object getNczjdForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);

    /**
     * The ncjyxjsyd report, with the same four parameters.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/ncjyxjsyd/excel")
    Object getNcjyxjsydForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);

    /**
     * The ncgggl report, the last of the jb-only group.
     */
    @GetMapping(value = "/resource-statistic/rest/tddc/ncgggl/excel")
    Object getNcggglForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam(name = "jb", required = false) Integer jb);
}
