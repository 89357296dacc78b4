/*
 * A REST controller under /rest/statistic. It answers three kinds of request: a region lookup, a
 * set of statistic queries forwarded to a remote statistic client, and one Excel download. Each
 * query endpoint replaces a blank nf, xzqdm and (where taken) sjdw with a configured default. It
 * then passes them with a literal false to the client method of the same name and returns the
 * client's result unchanged for Spring to serialize. The download endpoint asks ExportService for
 * file bytes and streams them as an xlsx attachment. The shared state is the injected
 * collaborators plus three configuration values that no method assigns, so requests do not depend
 * on call order.
 */
package cn.syvatec.gtcc.census.web.rest;

import cn.syvatec.gtc.clients.RegionManagerClient;
import cn.syvatec.gtcc.census.domain.ExportDO;
import cn.syvatec.gtcc.census.service.ExportService;
import cn.syvatec.gtcc.census.utils.RedisUtil;
import cn.syvatec.gtcc.tddc.service.clients.statistic.StatisticTddcClient;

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
@RequestMapping("/rest/statistic")
public class StatisticRestController {
    /**
     * Only the exportexcel download uses this logger, to record failures it swallows while writing
     * or closing the file stream.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Backs every query endpoint except the region lookup and the download; each endpoint calls
     * the client method whose name matches its own.
     */
    @Autowired
    private StatisticTddcClient statisticTddcClient;
    @Autowired
    private RedisUtil redisUtil;
    /**
     * Used only by the exportexcel endpoint, which gets an ExportDO holding the file name and raw
     * bytes from it.
     */
    @Autowired
    private ExportService exportService;
    /**
     * Used only by getXzq, for either the child regions of a pid or the single configured region.
     */
    @Autowired
    private RegionManagerClient regionManagerClient;

    /**
     * Has no default in the placeholder, so the application context fails to start if
     * mapconfig.regioncode is unresolvable. It is the fallback xzqdm for every query and export
     * and the root region for getXzq.
     */
    @Value("${mapconfig.regioncode}")
    private String regioncode;
    /**
     * Substituted for nf whenever a request leaves nf missing, empty or whitespace-only.
     */
    @Value("${mapconfig.defaultnf}")
    private String defaultnf;
    /**
     * Filled into sjdw only by endpoints that accept sjdw; the three-parameter query endpoints
     * never read it.
     */
    @Value("${mapconfig.defaultsjdw}")
    private String defaulsjdw;

    /**
     * Returns the enabled child regions of pid when pid has text, otherwise the single configured
     * region, so a caller can start at the top and drill down by passing each returned code back
     * as pid. For example, pid missing or "  " gives findRegionByCode(regioncode), while pid "X"
     * gives findJuniorRegionsEnabled("X").
     */
    @RequestMapping("/getXzq")
    public Object getXzqAll1(@RequestParam(name = "pid", required = false) String pid){
        if(StringUtils.isNotBlank(pid)){
            return regionManagerClient.findJuniorRegionsEnabled(pid);
        }else{
            return  regionManagerClient.findRegionByCode(regioncode);
        }
    }
    /**
     * Template for the six-parameter query endpoints that follow: the three defaults are applied
     * independently, jb, sjly and cgly pass through untouched and may be null, and the second
     * client argument is always false. A request carrying only jb=2 reaches the client as
     * (regioncode, false, defaultnf, 2, null, defaulsjdw, null).
     */
    @GetMapping("/query/tdlyxzyj/excel")
    public Object getSSjTdlyxzyjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb",  required = false) Integer jb,
                                         @RequestParam(name = "sjly",  required = false) Integer sjly,
                                         @RequestParam(name = "sjdw",  required = false) String sjdw,
                                         @RequestParam(name = "cgly",  required = false) String cgly){
        // StringUtils.isBlank is true for null, "" and whitespace-only text, so nf=" " is replaced
        // just like a missing nf.
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // An empty xzqdm means the configured region, so callers can omit it to query the
        // top-level area.
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        // sjdw is defaulted only here and in the other endpoints that accept it, from the
        // defaulsjdw field.
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        // No exception handling surrounds the client call, so a failure in the remote client
        // propagates to Spring's normal error handling instead of producing a null body.
        Object obj = statisticTddcClient.getSSjTdlyxzyjForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        // The client's Object result is returned as-is; its shape is whatever the client produces,
        // and Spring's message converters write it out.
        return obj;
    }

    /**
     * Same defaulting as the tdlyxzyj endpoint, forwarding to getSSjTdlyxzForExcel. Only the
     * client method differs, so a change to the default rules must be made in each of these
     * endpoints separately.
     */
    @GetMapping("/query/tdlyxz/excel")
    public Object getSSjTdlyxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjTdlyxzForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Serves /query/tdlyxzyjqs/excel with the shared defaulting and forwards the seven arguments
     * in unchanged order to getSSjTdlyxzyjQsForExcel.
     */
    @GetMapping("/query/tdlyxzyjqs/excel")
    public Object getSSjTdlyxzyjQsForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjTdlyxzyjQsForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Forwards to getSSjCzcjgkydForExcel after the usual defaults. The argument order (xzqdm,
     * false, nf, jb, sjly, sjdw, cgly) must match the client signature, since both String slots
     * would accept a swapped value without a compile error.
     */
    @GetMapping("/query/czcjgkyd/excel")
    public Object getSSjCzcjgkydForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb",  required = false) Integer jb,
                                         @RequestParam(name = "sjly",  required = false) Integer sjly,
                                         @RequestParam(name = "sjdw",  required = false) String sjdw,
                                         @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjCzcjgkydForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Identical flow for /query/gdpdfj/excel: blank nf, xzqdm and sjdw get their defaults, then
     * getSSjGdpdfjForExcel is called.
     */
    @GetMapping("/query/gdpdfj/excel")
    public Object getSSjGdpdfjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjGdpdfjForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Defaults then delegates to getSSjGdzzlxForExcel; jb and sjly remain Integer so that an
     * absent parameter reaches the client as null rather than failing conversion.
     */
    @GetMapping("/query/gdzzlx/excel")
    public Object getSSjGdzzlxForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjGdzzlxForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }


    /**
     * Applies the three defaults and returns getSSjJkhfForExcel's result directly.
     */
    @GetMapping("/query/jkhf/excel")
    public Object getSSjJkhfForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                     @RequestParam(name = "nf", required = false) String nf,
                                     @RequestParam(name = "jb",  required = false) Integer jb,
                                     @RequestParam(name = "sjly",  required = false) Integer sjly,
                                     @RequestParam(name = "sjdw",  required = false) String sjdw,
                                     @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjJkhfForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }


    /**
     * Same pattern, delegating to getSSjLqydForExcel; a non-numeric jb or sjly is rejected by
     * Spring's type conversion before this body runs.
     */
    @GetMapping("/query/lqyd/excel")
    public Object getSSjLqydForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                     @RequestParam(name = "nf", required = false) String nf,
                                     @RequestParam(name = "jb",  required = false) Integer jb,
                                     @RequestParam(name = "sjly",  required = false) Integer sjly,
                                     @RequestParam(name = "sjdw",  required = false) String sjdw,
                                     @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjLqydForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Serves /query/gccd/excel through getSSjGccdForExcel with the standard defaults.
     */
    @GetMapping("/query/gccd/excel")
    public Object getSSjGccdForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                     @RequestParam(name = "nf", required = false) String nf,
                                     @RequestParam(name = "jb",  required = false) Integer jb,
                                     @RequestParam(name = "sjly",  required = false) Integer sjly,
                                     @RequestParam(name = "sjdw",  required = false) String sjdw,
                                     @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjGccdForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Defaults blank parameters and forwards to getSSjGyydForExcel; cgly is never defaulted and
     * may reach the client as null.
     */
    @GetMapping("/query/gyyd/excel")
    public Object getSSjGyydForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                     @RequestParam(name = "nf", required = false) String nf,
                                     @RequestParam(name = "jb",  required = false) Integer jb,
                                     @RequestParam(name = "sjly",  required = false) Integer sjly,
                                     @RequestParam(name = "sjdw",  required = false) String sjdw,
                                     @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjGyydForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Delegates to getSSjKtzdlForExcel after filling nf, xzqdm and sjdw from configuration.
     */
    @GetMapping("/query/ktzdl/excel")
    public Object getSSjKtzdlForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                      @RequestParam(name = "nf", required = false) String nf,
                                      @RequestParam(name = "jb",  required = false) Integer jb,
                                      @RequestParam(name = "sjly",  required = false) Integer sjly,
                                      @RequestParam(name = "sjdw",  required = false) String sjdw,
                                      @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjKtzdlForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Same defaulting and pass-through for /query/bfxhdl/excel, backed by getSSjBfxhdlForExcel.
     */
    @GetMapping("/query/bfxhdl/excel")
    public Object getSSjBfxhdlForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjBfxhdlForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Forwards to getSSjFqyljtmForExcel; the literal false is fixed here, so callers of this
     * endpoint cannot change that client flag.
     */
    @GetMapping("/query/fqyljtm/excel")
    public Object getSSjFqyljtmForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                        @RequestParam(name = "nf", required = false) String nf,
                                        @RequestParam(name = "jb",  required = false) Integer jb,
                                        @RequestParam(name = "sjly",  required = false) Integer sjly,
                                        @RequestParam(name = "sjdw",  required = false) String sjdw,
                                        @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjFqyljtmForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Standard defaults, then getSSjGdxhdcForExcel, whose result is returned without inspection.
     */
    @GetMapping("/query/gdxhdc/excel")
    public Object getSSjGdxhdcForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjGdxhdcForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Serves /query/pewyxz/excel by delegating to getSSjPewyxzForExcel after the shared
     * defaulting.
     */
    @GetMapping("/query/pewyxz/excel")
    public Object getSSjPewyxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjPewyxzForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Shares its Java name with the void exportexcel download method; the two are overloads with
     * different parameters, and Spring routes between them by mapping path, not by method name.
     */
    @GetMapping("/query/yjjbntxz/excel")
    public Object getSSjYjjbntxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb",  required = false) Integer jb,
                                         @RequestParam(name = "sjly",  required = false) Integer sjly,
                                         @RequestParam(name = "sjdw",  required = false) String sjdw,
                                         @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjYjjbntxzForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }


    /**
     * Same flow, forwarding to getSSjPewyytForExcel.
     */
    @GetMapping("/query/pewyyt/excel")
    public Object getSSjPewyytForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjPewyytForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }


    /**
     * Applies the defaults and delegates to getSSjFrdyjForExcel.
     */
    @GetMapping("/query/frdyj/excel")
    public Object getSSjFrdyjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                      @RequestParam(name = "nf", required = false) String nf,
                                      @RequestParam(name = "jb",  required = false) Integer jb,
                                      @RequestParam(name = "sjly",  required = false) Integer sjly,
                                      @RequestParam(name = "sjdw",  required = false) String sjdw,
                                      @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjFrdyjForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Forwards to getSSjFrdtdlyxzForExcel with the same seven arguments as its neighbours.
     */
    @GetMapping("/query/frdtdlyxz/excel")
    public Object getSSjFrdtdlyxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                          @RequestParam(name = "nf", required = false) String nf,
                                          @RequestParam(name = "jb",  required = false) Integer jb,
                                          @RequestParam(name = "sjly",  required = false) Integer sjly,
                                          @RequestParam(name = "sjdw",  required = false) String sjdw,
                                          @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjFrdtdlyxzForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }


     /**
      * Serves /query/frdyjqs/excel via getSSjFrdyjqsForExcel after the standard substitutions.
      */
     @GetMapping("/query/frdyjqs/excel")
    public Object getSSjFrdyjqsForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                        @RequestParam(name = "nf", required = false) String nf,
                                        @RequestParam(name = "jb",  required = false) Integer jb,
                                        @RequestParam(name = "sjly",  required = false) Integer sjly,
                                        @RequestParam(name = "sjdw",  required = false) String sjdw,
                                        @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjFrdyjqsForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }


    /**
     * Defaults then forwards to getSSjFrdczcjgkydForExcel; nothing is cached, so each request
     * makes a fresh client call.
     */
    @GetMapping("/query/frdczcjgkyd/excel")
    public Object getSSjFrdczcjgkydForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                            @RequestParam(name = "nf", required = false) String nf,
                                            @RequestParam(name = "jb",  required = false) Integer jb,
                                            @RequestParam(name = "sjly",  required = false) Integer sjly,
                                            @RequestParam(name = "sjdw",  required = false) String sjdw,
                                            @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjFrdczcjgkydForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }

    /**
     * Delegates to getSSjHdtdlyxzyjForExcel after the shared defaulting.
     */
    @GetMapping("/query/hdtdlyxzyj/excel")
    public Object getSSjHdtdlyxzyjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                           @RequestParam(name = "nf", required = false) String nf,
                                           @RequestParam(name = "jb",  required = false) Integer jb,
                                           @RequestParam(name = "sjly",  required = false) Integer sjly,
                                           @RequestParam(name = "sjdw",  required = false) String sjdw,
                                           @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjHdtdlyxzyjForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }
    /**
     * Last of the six-parameter endpoints, forwarding to getSSjHdtdlyxzForExcel.
     */
    @GetMapping("/query/hdtdlyxz/excel")
    public Object getSSjHdtdlyxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                         @RequestParam(name = "nf", required = false) String nf,
                                         @RequestParam(name = "jb",  required = false) Integer jb,
                                         @RequestParam(name = "sjly",  required = false) Integer sjly,
                                         @RequestParam(name = "sjdw",  required = false) String sjdw,
                                         @RequestParam(name = "cgly",  required = false) String cgly){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        Object obj = statisticTddcClient.getSSjHdtdlyxzForExcel(xzqdm,false,nf,jb,sjly,sjdw,cgly);
        return obj;
    }


    /**
     * Template for the three-parameter endpoints: only nf and xzqdm are defaulted, sjdw is never
     * read, and the client receives four arguments (xzqdm, false, nf, jb). This one forwards to
     * getnfqktjForExcel.
     */
    @GetMapping("/query/nftjqk/excel")
    public Object getNfqktjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                    @RequestParam(name = "nf", required = false) String nf,
                                    @RequestParam(name = "jb",  required = false) Integer jb){
        // The defaults are applied in the same order as in the longer endpoints, but here only nf
        // and xzqdm exist to be filled.
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getnfqktjForExcel(xzqdm,false,nf,jb);
    }

    /**
     * Forwards to getNcjsydyjForExcel after defaulting nf and xzqdm; jb may be null.
     */
    @GetMapping("/query/ncjsydyj/excel")
    public Object getNcjsydyjForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                      @RequestParam(name = "nf", required = false) String nf,
                                      @RequestParam(name = "jb",  required = false) Integer jb){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getNcjsydyjForExcel(xzqdm,false,nf,jb);
    }

    /**
     * Same four-argument delegation, to getNcjsydyjqsForExcel.
     */
    @GetMapping("/query/ncjsydyjqs/excel")
    public Object getNcjsydyjqsForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                        @RequestParam(name = "nf", required = false) String nf,
                                        @RequestParam(name = "jb",  required = false) Integer jb){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getNcjsydyjqsForExcel(xzqdm,false,nf,jb);
    }

    /**
     * Defaults nf and xzqdm, then returns getNcjsydejForExcel's result unchanged.
     */
    @GetMapping("/query/ncjsydej/excel")
    public Object getNcjsydejForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                      @RequestParam(name = "nf", required = false) String nf,
                                      @RequestParam(name = "jb",  required = false) Integer jb){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getNcjsydejForExcel(xzqdm,false,nf,jb);
    }

    /**
     * Serves /query/ncjsydejqs/excel through getNcjsydejqsForExcel.
     */
    @GetMapping("/query/ncjsydejqs/excel")
    public Object getNcjsydejqsForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                        @RequestParam(name = "nf", required = false) String nf,
                                        @RequestParam(name = "jb",  required = false) Integer jb){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getNcjsydejqsForExcel(xzqdm,false,nf,jb);
    }

    /**
     * Four-argument delegation to getNczjdForExcel with the configured fallbacks.
     */
    @GetMapping("/query/nczjd/excel")
    public Object getNczjdForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                   @RequestParam(name = "nf", required = false) String nf,
                                   @RequestParam(name = "jb",  required = false) Integer jb){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getNczjdForExcel(xzqdm,false,nf,jb);
    }

    /**
     * Forwards to getNcjyxjsydForExcel after the two defaults.
     */
    @GetMapping("/query/ncjyxjsyd/excel")
    public Object getNcjyxjsydForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getNcjyxjsydForExcel(xzqdm,false,nf,jb);
    }

    /**
     * Last of the three-parameter endpoints, delegating to getNcggglForExcel.
     */
    @GetMapping("/query/ncgggl/excel")
    public Object getNcggglForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                    @RequestParam(name = "nf", required = false) String nf,
                                    @RequestParam(name = "jb",  required = false) Integer jb){
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return statisticTddcClient.getNcggglForExcel(xzqdm,false,nf,jb);
    }


    /**
     * Streams an Excel workbook chosen by type. type is the only required parameter, so a request
     * without it is rejected by Spring before this body runs. The method writes to the response
     * directly and returns nothing; when there is nothing to send, the response is left without a
     * body.
     */
    @GetMapping("/query/exportexcel")
    public void getSSjYjjbntxzForExcel(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                                       @RequestParam(name = "type") String type,
                                       @RequestParam(name = "nf", required = false) String nf,
                                       @RequestParam(name = "jb",  required = false) Integer jb,
                                       @RequestParam(name = "sjly",  required = false) Integer sjly,
                                       @RequestParam(name = "sjdw",  required = false) String sjdw,
                                       @RequestParam(name = "cgly",  required = false) String cgly,
                                       HttpServletResponse response) {
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if (StringUtils.isBlank(xzqdm)) {
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(sjdw)){
            sjdw = defaulsjdw;
        }
        // After defaulting, xzqdm is blank only if the configured regioncode is itself blank; in
        // that case no export is attempted and the response stays empty.
        if (StringUtils.isNotBlank(xzqdm)) {
            // All seven filter values, including type, go to ExportService, which decides what the
            // file holds and names it.
            ExportDO exportDO = exportService.stastisticExport(xzqdm, type, nf, jb, sjly, sjdw, cgly);
            InputStream inputStream = null;
            // The file is written only when the export exists, has non-null content and a
            // non-blank filename; in any other case the client receives an empty response with no
            // attachment headers.
            if (exportDO != null && exportDO.getContent() != null && StringUtils.isNotBlank(exportDO.getFilename())) {
                try {
                    // Wrapping the byte array means available() reports exactly the array length,
                    // which the next lines use as Content-Length.
                    inputStream = new ByteArrayInputStream(exportDO.getContent());
                    // The MIME type for .xlsx workbooks, so browsers treat the download as a
                    // spreadsheet.
                    response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                    // URLEncoder uses form encoding, so spaces in the filename become '+' and
                    // non-ASCII characters become UTF-8 percent escapes; for example "a b.xlsx" is
                    // sent as "a+b.xlsx".
                    response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(exportDO.getFilename(), "utf-8"));
                    // Headers and the length are set before any body bytes, because once the
                    // output stream is written the response is committed and later header changes
                    // are ignored. For a 4096-byte file the header is Content-Length: 4096.
                    response.setContentLength(inputStream.available());
                    // FileCopyUtils.copy writes every byte and closes both the input and the
                    // servlet output stream when it finishes.
                    FileCopyUtils.copy(inputStream, response.getOutputStream());
                } catch (Exception e) {
                    // Any failure, including an I/O error when the client disconnects
                    // mid-download, is logged and swallowed, so no error status is set and the
                    // client may receive a truncated file.
                    logger.error("error:", e);
                } finally {
                    // The stream is closed in finally so it is released even when the copy throws.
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
