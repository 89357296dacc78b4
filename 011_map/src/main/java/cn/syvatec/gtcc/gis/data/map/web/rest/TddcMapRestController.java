/*
 * Serves map-related REST endpoints under /rest, mostly statistic queries per region code (xzqdm)
 * and nf that sit in front of StatisticClient with a Redis cache. Each statistic handler swaps a
 * blank nf for the configured defaultnf, builds a key of the form
 * statistic:<segment>:<nf>:<xzqdm>, and returns the cached value if the key exists. On a miss it
 * calls the matching client method and stores the result for Constants.EXPIRETIME. Other handlers
 * forward a permission lookup and a geometry analysis without caching, and one streams an exported
 * spreadsheet into the servlet response. The handlers share only the injected beans and defaultnf,
 * so they can be called in any order.
 */
package cn.syvatec.gtcc.gis.data.map.web.rest;

import cn.syvatec.gtcc.gis.data.map.core.domain.ExportDO;
import cn.syvatec.gtcc.gis.data.map.service.ExportService;
import cn.syvatec.gtcc.gis.data.map.utils.Constants;
import cn.syvatec.gtcc.gis.data.map.utils.RedisUtil;
import cn.syvatec.gtcc.tddc.service.clients.census.CensusClient;
import cn.syvatec.gtcc.tddc.service.clients.gisAnalysis.GISTddcAnalysisClient;
import cn.syvatec.gtcc.tddc.service.clients.statistic.StatisticClient;
import cn.syvatec.gtcc.tddc.utils.UserUtil;

import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.Principal;
import java.util.Map;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/rest")
public class TddcMapRestController {
    /**
     * Only the export handler uses this logger, to record failures while writing the spreadsheet.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CensusClient censusClient;
    @Autowired
    private GISTddcAnalysisClient gisTddcAnalysisClient;
    @Autowired
    private StatisticClient statisticClient;
    @Autowired
    private ExportService exportService;
    @Autowired
    private RedisUtil redisUtil;
    /**
     * Read from the mapconfig.defaultnf property and used in place of any blank nf parameter, so
     * both the cache keys and the client calls always receive this value when the caller omits nf.
     */
    @Value("${mapconfig.defaultnf}")
    private String defaultnf;

    /**
     * Takes the user name from the authenticated Principal through UserUtil and passes the
     * optional type through unchanged; the result is not cached, so each call reaches
     * CensusClient.
     */
    @ResponseBody
    @RequestMapping(value = {"/getUserPermissions"})
    public Object getUserPermissions(Principal principal,
                                     @RequestParam(name = "type", required = false) String type) {
        return censusClient.getUserPermissions(UserUtil.getUserName(principal), type);
    }
    /**
     * Repacks the request parameters into a map and forwards it to tdlyxz2. There is no cache
     * here, so each call runs the analysis again; only geometry is mandatory, and a missing
     * geometry is rejected by Spring before this body runs.
     */
    @RequestMapping(value = "/tdlyxz", method = {RequestMethod.POST})
    public Map tdlyxzAnalysis(
            @RequestParam(value = "dltb", required = false) String dltb,
            @RequestParam(value = "xzdw", required = false) String xzdw,
            @RequestParam(value = "regionCode", required = false) String regionCode,
            @RequestParam(value = "year", required = false) String year,
            @RequestParam(value = "geometry", required = true) String geometry,
            @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource,
            @RequestParam(value = "useGa", defaultValue = "true") boolean feUseGa) {
        // Guava's newHashMap returns a HashMap, which accepts null values. Absent dltb, xzdw,
        // regionCode or year therefore appear as keys mapped to null rather than being left out,
        // while dataSource becomes "" and useGa becomes true when omitted.
        Map map = Maps.newHashMap();
        map.put("dltb", dltb);
        map.put("xzdw", xzdw);
        map.put("regionCode", regionCode);
        map.put("year", year);
        map.put("geometry", geometry);
        map.put("dataSource", dataSource);
        // The boolean is stored boxed under "useGa", although the method parameter is named
        // feUseGa.
        map.put("useGa", feUseGa);
        Map result = gisTddcAnalysisClient.tdlyxz2(map);
        return result;
    }

    /**
     * Cache-aside lookup for the tdlyxzyj statistic. For example, with xzqdm 42 and no nf, the key
     * becomes statistic:tdlyxzyj:<defaultnf>:42; a second request within the expiry time is
     * answered from Redis without calling StatisticClient.
     */
    @GetMapping("/query/getSSjTdlyxzyj")
    public Object getSSjTdlyxzyjByXqzdm(@RequestParam(name = "xzqdm") String xzqdm,
                                        @RequestParam(name = "nf", required = false) String nf) {
        // isBlank treats null, "" and whitespace-only strings alike, so nf=" " also falls back to
        // defaultnf.
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        // The middle segment is unique to each endpoint, so two statistics for the same region and
        // nf never share a cache entry.
        StringBuilder key = new StringBuilder("statistic:").append("tdlyxzyj").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        // A hit skips the client entirely. A miss fetches the value and writes it back with the
        // shared expiry, so the value can stay stale for up to Constants.EXPIRETIME after the
        // source data changes.
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjTdlyxzyj(xzqdm, nf);
            // Whatever the client returned is written, with no check on its content.
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }


    /**
     * Same lookup as above for the trend variant; the segment tdlyxzyjqs keeps its entries apart
     * from tdlyxzyj for the same xzqdm and nf.
     */
    @GetMapping("/query/getSSjTdlyxzyjQs")
    public Object getSSjTdlyxzyjQsByXqzdm(@RequestParam(name = "xzqdm") String xzqdm,
                                          @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("tdlyxzyjqs").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjTdlyxzyjQs(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * Same cache-aside pattern, with segment czcjgkyd and StatisticClient.getSSjCzcjgkyd on a
     * miss.
     */
    @GetMapping("/query/getSSjCzcjgkyd")
    public Object getSSjCzcjgkyd(@RequestParam(name = "xzqdm") String xzqdm,
                                 @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("czcjgkyd").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjCzcjgkyd(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * Same pattern, with segment gdxhdc.
     */
    @GetMapping("/query/getSSjGdxhdc")
    public Object getSSjGdxhdc(@RequestParam(name = "xzqdm") String xzqdm,
                               @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("gdxhdc").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjGdxhdc(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * Same pattern, with segment pewyxz.
     */
    @GetMapping("/query/getSSjPewyxz")
    public Object getSSjPewyxz(@RequestParam(name = "xzqdm") String xzqdm,
                               @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("pewyxz").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjPewyxz(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * Same pattern, with segment yjjbntxz.
     */
    @GetMapping("/query/getSSjYjjbntxz")
    public Object getSSjYjjbntxz(@RequestParam(name = "xzqdm") String xzqdm,
                                 @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("yjjbntxz").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjYjjbntxz(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * Same pattern, with segment pewyyt.
     */
    @GetMapping("/query/getSSjPewyyt")
    public Object getSSjPewyyt(@RequestParam(name = "xzqdm") String xzqdm,
                               @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("pewyyt").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjPewyyt(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * Same pattern, with segment gdpdfj.
     */
    @GetMapping("/query/getSSjGdpdfj")
    public Object getSSjGdpdfj(@RequestParam(name = "xzqdm") String xzqdm,
                               @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("gdpdfj").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjGdpdfj(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * Same pattern, with segment gdzzlx.
     */
    @GetMapping("/query/getSSjGdzzlx")
    public Object getSSjGdzzlx(@RequestParam(name = "xzqdm") String xzqdm,
                               @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }

        StringBuilder key = new StringBuilder("statistic:").append("gdzzlx").append(":").append(nf).append(":").append(xzqdm);

        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjGdzzlx(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }

        return obj;
    }

    /**
     * The excel endpoints add an _excel suffix to the segment, so the excel-shaped result for a
     * region and nf is cached apart from the plain result with the same segment stem; for xzqdm 42
     * and nf 7 the key is statistic:tdlyxzyj_excel:7:42.
     */
    @GetMapping("/query/tdlyxzyj/excel")
    public Object getSSjTdlyxzyjForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("tdlyxzyj_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            // Each excel handler passes false as the middle argument to its client method; nothing
            // in these handlers lets a caller change it.
            obj = statisticClient.getSSjTdlyxzyjForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of the trend query, cached under tdlyxzyjqs_excel.
     */
    @GetMapping("/query/tdlyxzyjqs/excel")
    public Object getSSjTdlyxzyjQsForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("tdlyxzyjqs_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjTdlyxzyjQsForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of getSSjCzcjgkyd, cached under czcjgkyd_excel.
     */
    @GetMapping("/query/czcjgkyd/excel")
    public Object getSSjCzcjgkydForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("czcjgkyd_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjCzcjgkydForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of getSSjGdxhdc, cached under gdxhdc_excel.
     */
    @GetMapping("/query/gdxhdc/excel")
    public Object getSSjGdxhdcForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("gdxhdc_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjGdxhdcForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of getSSjPewyxz, cached under pewyxz_excel.
     */
    @GetMapping("/query/pewyxz/excel")
    public Object getSSjPewyxzForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("pewyxz_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjPewyxzForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of getSSjYjjbntxz, cached under yjjbntxz_excel. A void overload with the
     * same name follows; Java tells the two apart by their parameter lists.
     */
    @GetMapping("/query/yjjbntxz/excel")
    public Object getSSjYjjbntxzForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("yjjbntxz_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjYjjbntxzForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of getSSjPewyyt, cached under pewyyt_excel.
     */
    @GetMapping("/query/pewyyt/excel")
    public Object getSSjPewyytForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("pewyyt_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjPewyytForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of getSSjGdpdfj, cached under gdpdfj_excel.
     */
    @GetMapping("/query/gdpdfj/excel")
    public Object getSSjGdpdfjForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("gdpdfj_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjGdpdfjForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Excel counterpart of getSSjGdzzlx, cached under gdzzlx_excel.
     */
    @GetMapping("/query/gdzzlx/excel")
    public Object getSSjGdzzlxForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("gdzzlx_excel").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getSSjGdzzlxForExcel(xzqdm, false, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Builds the file through ExportService and writes it straight into the response, with no
     * Redis cache. The method writes nothing if xzqdm is blank, the export is null, its content is
     * null or its filename is blank; the response then goes back without a body from this method.
     */
    @GetMapping("/query/exportexcel")
    public void getSSjYjjbntxzForExcel(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "type") String type, @RequestParam(name = "nf", required = false) String nf, HttpServletResponse response) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        // Spring has already required the xzqdm parameter to be present, but it may still be empty
        // or whitespace, and this check skips the export in that case.
        if (StringUtils.isNotBlank(xzqdm)) {
            ExportDO exportDO = exportService.stastisticExport(xzqdm, type, nf);
            InputStream inputStream = null;
            if (exportDO != null && exportDO.getContent() != null && StringUtils.isNotBlank(exportDO.getFilename())) {
                try {
                    inputStream = new ByteArrayInputStream(exportDO.getContent());
                    // The declared type is the xlsx spreadsheet MIME type. The filename is
                    // URL-encoded as UTF-8 so that non-ASCII names fit in the header; URLEncoder
                    // turns spaces into '+'.
                    response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                    // 输出到页面
                    response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(exportDO.getFilename(), "utf-8"));
                    // On a fresh ByteArrayInputStream, available() equals the full length of the
                    // content array, so this sets an exact Content-Length before any byte is
                    // copied.
                    response.setContentLength(inputStream.available());
                    // Spring's FileCopyUtils.copy closes both streams when it finishes, so the
                    // close in the finally block is a second close of an in-memory stream.
                    FileCopyUtils.copy(inputStream, response.getOutputStream());
                } catch (Exception e) {
                    // Any failure, including IOException while writing to the client, is logged
                    // and swallowed. The caller may then get headers with a truncated or empty
                    // body and no error status from this method.
                    logger.error("error:", e);
                } finally {
                    // Guards the case where the try block failed before the stream was created,
                    // for example if getContent threw.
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

    /**
     * Same cache-aside pattern for the gdzmj total, using StatisticClient.getGdzmj on a miss; it
     * is keyed per region and nf like the others.
     */
    @GetMapping("/query/gdzmj")
    public Object getGdzmj(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("gdzmj").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getGdzmj(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

    /**
     * Same pattern for the pewyzmj total, with segment pewyzmj and StatisticClient.getPewyzmj on a
     * miss.
     */
    @GetMapping("/query/pewyzmj")
    public Object getPewyzmj(@RequestParam(value = "xzqdm") String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if (StringUtils.isBlank(nf)) {
            nf = defaultnf;
        }
        StringBuilder key = new StringBuilder("statistic:").append("pewyzmj").append(":").append(nf).append(":").append(xzqdm);
        Object obj;
        if (redisUtil.exists(key.toString())) {
            obj = redisUtil.get(key.toString());
        } else {
            obj = statisticClient.getPewyzmj(xzqdm, nf);
            redisUtil.set(key.toString(), obj, Constants.EXPIRETIME);
        }
        return obj;
    }

}
