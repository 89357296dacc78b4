/*
 * Exposes GET endpoints under /rest/statisticec that pass statistics queries for Excel output to
 * the injected StatisticEctddcClient and return its result as the response body, plus one endpoint
 * that streams a generated spreadsheet file. Before forwarding, most handlers replace a blank
 * xzqdm, nf and sjdw with values read from mapconfig properties, so callers may leave them out;
 * jb, sjly and cgly always pass through untouched. The class keeps no per-request state: the
 * injected beans and configured defaults are only read, so the handlers do not depend on each
 * other or on call order.
 */
package cn.syvatec.gtcc.census.web.rest;

import cn.syvatec.gtc.clients.RegionManagerClient;
import cn.syvatec.gtcc.census.domain.ExportDO;
import cn.syvatec.gtcc.census.service.ExportService;
import cn.syvatec.gtcc.census.utils.RedisUtil;
import cn.syvatec.gtcc.tddc.service.clients.statistic.StatisticEctddcClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping(value = "/rest/statisticec")
public class StatisticEcRestController {
    /**
     * Used only by the export endpoint, to record failures that are otherwise swallowed there.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Target of all eight query endpoints; each one's result is returned unchanged as that
     * endpoint's response body.
     */
    @Autowired
    private StatisticEctddcClient statisticTddcClient;
    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private ExportService exportService;
    @Autowired
    private RegionManagerClient regionManagerClient;
    /**
     * Fallbacks read from configuration: regioncode replaces a blank xzqdm, defaultnf a blank nf,
     * and defaulsjdw a blank sjdw. The placeholders give no default value, so each key must be
     * present in configuration.
     */
    @Value("${mapconfig.regioncode}")
    private String regioncode;
    @Value("${mapconfig.defaultnf}")
    private String defaultnf;
    @Value("${mapconfig.defaultsjdw}")
    private String defaulsjdw;

    /**
     * Every parameter is optional. Example: a request with only jb=2 forwards xzqdm=regioncode,
     * nf=defaultnf, sjdw=defaulsjdw, jb=2, and null for sjly and cgly.
     */
    @GetMapping(value = "/query/tdlyxzyj/excel")
    public Object getSSjTdlyxzyjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb", required = false) Integer jb,
                                         @RequestParam(name = "sjly", required = false) Integer sjly,
                                         @RequestParam(name = "sjdw", required = false) String sjdw,
                                         @RequestParam(name = "cgly", required = false) String cgly) {
        // isBlank treats null, "" and whitespace-only values such as "  " alike, so each of them
        // triggers the fallback.
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        // The second argument is the constant false in every client call of this class; the
        // client's return value becomes the response body without any inspection.
        return statisticTddcClient.getSSjTdlyxzyjForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * Same defaulting as the endpoint above; only the client method called differs.
     */
    @GetMapping(value = "/query/tdlyxz/excel")
    public Object getSSjTdlyxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb", required = false) Integer jb,
                                       @RequestParam(name = "sjly", required = false) Integer sjly,
                                       @RequestParam(name = "sjdw", required = false) String sjdw,
                                       @RequestParam(name = "cgly", required = false) String cgly) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        return statisticTddcClient.getSSjTdlyxzForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * Same defaulting pattern; forwards to the client's getSSjTdlyxzyjQsForExcel.
     */
    @GetMapping(value = "/query/tdlyxzyjqs/excel")
    public Object getSSjTdlyxzyjQsForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                           @RequestParam(name = "nf", required = false) String nf,
                                           @RequestParam(name = "jb", required = false) Integer jb,
                                           @RequestParam(name = "sjly", required = false) Integer sjly,
                                           @RequestParam(name = "sjdw", required = false) String sjdw,
                                           @RequestParam(name = "cgly", required = false) String cgly) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        return statisticTddcClient.getSSjTdlyxzyjQsForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * Same defaulting pattern; forwards to the client's getSSjTdlyxzyjSdlForExcel.
     */
    @GetMapping(value = "/query/tdlyxzyjsdl/excel")
    public Object getSSjTdlyxzyjSdlForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                            @RequestParam(name = "nf", required = false) String nf,
                                            @RequestParam(name = "jb", required = false) Integer jb,
                                            @RequestParam(name = "sjly", required = false) Integer sjly,
                                            @RequestParam(name = "sjdw", required = false) String sjdw,
                                            @RequestParam(name = "cgly", required = false) String cgly) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        return statisticTddcClient.getSSjTdlyxzyjSdlForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * The route says gdpdfj while the client method called is getSSjGdpdjbForExcel; the parameter
     * defaulting matches the other query endpoints.
     */
    @GetMapping(value = "/query/gdpdfj/excel")
    public Object getSSjGdpdfjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb", required = false) Integer jb,
                                       @RequestParam(name = "sjly", required = false) Integer sjly,
                                       @RequestParam(name = "sjdw", required = false) String sjdw,
                                       @RequestParam(name = "cgly", required = false) String cgly) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        return statisticTddcClient.getSSjGdpdjbForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * Shares its method name with the export handler below; the two are overloads told apart by
     * their parameter lists and mapped to separate routes.
     */
    @GetMapping(value = "/query/yjjbntxz/excel")
    public Object getSSjYjjbntxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb", required = false) Integer jb,
                                         @RequestParam(name = "sjly", required = false) Integer sjly,
                                         @RequestParam(name = "sjdw", required = false) String sjdw,
                                         @RequestParam(name = "cgly", required = false) String cgly) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        return statisticTddcClient.getSSjYjjbntxzForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * Same defaulting pattern; forwards to the client's getSSjYjjbntxzNewForExcel.
     */
    @GetMapping(value = "/query/yjjbntxznew/excel")
    public Object getSSjYjjbntxzNewForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb", required = false) Integer jb,
                                         @RequestParam(name = "sjly", required = false) Integer sjly,
                                         @RequestParam(name = "sjdw", required = false) String sjdw,
                                         @RequestParam(name = "cgly", required = false) String cgly) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        return statisticTddcClient.getSSjYjjbntxzNewForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * Unlike the query endpoints above, nf gets no fallback here. Example: with nf omitted the
     * client receives nf=null, while xzqdm and sjdw still get their configured defaults; a blank
     * nf such as " " is passed on as given.
     */
    @GetMapping(value = "/query/yjjbnthd/excel")
    public Object getSSjYjjbnthdForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb", required = false) Integer jb,
                                         @RequestParam(name = "sjly", required = false) Integer sjly,
                                         @RequestParam(name = "sjdw", required = false) String sjdw,
                                         @RequestParam(name = "cgly", required = false) String cgly) {
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        return statisticTddcClient.getSSjYjjbnthdForExcel(xzqdm, false, nf, jb, sjly, sjdw, cgly);
    }

    /**
     * excel导出
     */
    @GetMapping(value = "/query/exportexcel")
    public void getSSjYjjbntxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(value = "type") String type,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb", required = false) Integer jb,
                                       @RequestParam(name = "sjly", required = false) Integer sjly,
                                       @RequestParam(name = "sjdw", required = false) String sjdw,
                                       @RequestParam(name = "cgly", required = false) String cgly,
                                       HttpServletResponse response) {
        // Only xzqdm and sjdw are defaulted here; nf, jb, sjly, cgly and the required type go to
        // the export service as received, and Spring rejects a request without type with a 400
        // before this body runs.
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if (StringUtils.isBlank(sjdw)) {
            sjdw = defaulsjdw;
        }
        // After the fallback above, this check fails only when regioncode itself is configured
        // blank; then no export is attempted and the response gets no body.
        if (StringUtils.isNotBlank(xzqdm)) {
            // The result carries the whole file as a byte array; a file is written back only when
            // the result is non-null with non-null content and a non-blank filename, otherwise the
            // response is left without a body.
            ExportDO exportDO = exportService.stastisticEdExport(xzqdm, type, nf, jb, sjly, sjdw, cgly);
            InputStream inputStream = null;
            if (exportDO != null && exportDO.getContent() != null && StringUtils.isNotBlank(exportDO.getFilename())) {
                try {
                    inputStream = new ByteArrayInputStream(exportDO.getContent());
                    // Content type for Office Open XML spreadsheets, so the client treats the
                    // download as an .xlsx workbook.
                    response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                    // The filename is percent-encoded as UTF-8 so non-ASCII names survive the
                    // header; URLEncoder also turns spaces into '+', e.g. "a b.xlsx" becomes
                    // "a+b.xlsx".
                    response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(exportDO.getFilename(), "utf-8"));
                    // On a freshly built ByteArrayInputStream, available() equals the full array
                    // length, e.g. 2048 bytes of content give Content-Length 2048.
                    response.setContentLength(inputStream.available());
                    // Headers must be set before this copy, because writing the body commits the
                    // response; FileCopyUtils.copy closes both streams when done.
                    FileCopyUtils.copy(inputStream, response.getOutputStream());
                } catch (Exception e) {
                    // The exception is caught and logged, so the handler returns normally and sets
                    // no error status, even if part of the body was already sent.
                    logger.error("error:", e);
                } finally {
                    // The stream is closed again in every case, including after an error; a
                    // failure while closing is logged instead of rethrown.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            logger.error("error:", e);
                        }
                    }
                }
            }
        }
    }
}
