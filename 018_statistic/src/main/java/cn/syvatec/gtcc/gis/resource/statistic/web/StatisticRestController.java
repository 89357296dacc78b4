/*
 * REST controller for StatisticRestService that forwards every call unchanged to StatisticService
 * and returns its result as Object. Handlers come in matching pairs: a (xzqdm, nf) query and a
 * ForExcel counterpart taking (xzqdm, sfdz, nf). Two further handlers take a whole list of nf
 * values from the request body instead of a single nf. The controller keeps no state beyond the
 * injected service.
 */
package cn.syvatec.gtcc.gis.resource.statistic.web;

import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticService;
import cn.syvatec.gtcc.tddc.service.rest.statistic.StatisticRestService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StatisticRestController implements StatisticRestService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Field-injected by Spring; used by each handler, so it must be set before any request is
     * served.
     */
    @Autowired
    private StatisticService statisticService;

    public Object getSSjTdlyxzyj(String xzqdm, String nf) {
        return statisticService.getSSjTdlyxzyj(xzqdm, nf);
    }

    public Object getSSjTdlyxzyjQs(String xzqdm, String nf) {
        return statisticService.getSSjTdlyxzyjQs(xzqdm, nf);
    }

    public Object getSSjCzcjgkyd(String xzqdm, String nf) {
        return statisticService.getSSjCzcjgkyd(xzqdm, nf);
    }

    public Object getSSjGdxhdc(String xzqdm, String nf) {
        return statisticService.getSSjGdxhdc(xzqdm, nf);
    }

    public Object getSSjPewyxz(String xzqdm, String nf) {
        return statisticService.getSSjPewyxz(xzqdm, nf);
    }

    public Object getSSjYjjbntxz(String xzqdm, String nf) {
        return statisticService.getSSjYjjbntxz(xzqdm, nf);
    }

    public Object getSSjPewyyt(String xzqdm, String nf) {
        return statisticService.getSSjPewyyt(xzqdm, nf);
    }

    public Object getSSjGdpdfj(String xzqdm, String nf) {
        return statisticService.getSSjGdpdfj(xzqdm, nf);
    }

    public Object getSSjGdzzlx(String xzqdm, String nf) {
        return statisticService.getSSjGdzzlx(xzqdm, nf);
    }

    /**
     * The ForExcel handlers insert the primitive boolean sfdz between xzqdm and nf, matching the
     * service's parameter order; sfdz can never be null.
     */
    public Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjTdlyxzyjForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjTdlyxzyjQsForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjCzcjgkydForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjCzcjgkydForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjGdxhdcForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjGdxhdcForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjPewyxzForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjPewyxzForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjYjjbntxzForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjPewyytForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjPewyytForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjGdpdfjForExcel(xzqdm, sfdz, nf);
    }

    public Object getSSjGdzzlxForExcel(String xzqdm, boolean sfdz, String nf) {
        return statisticService.getSSjGdzzlxForExcel(xzqdm, sfdz, nf);
    }



    /**
     * Forwards exactly two arguments to StatisticService, unlike
     * AnalysisTddcRestController.getGdzmj, which adds a fixed empty third argument for a different
     * service.
     */
    public Object getGdzmj(String xzqdm, String nf) {
        return statisticService.getGdzmj(xzqdm, nf);
    }

    public Object getPewyzmj(String xzqdm, String nf) {
        return statisticService.getPewyzmj(xzqdm, nf);
    }

    public Object getBhfxsdl(String xzqdm, @RequestBody List<String> nfList) {
        return statisticService.getBhfxsdl(xzqdm, nfList);
    }

    /**
     * xzqdm and sfdz are bound outside the body while nfList comes from the body, so one request
     * supplies both.
     */
    public Object getBhfxsdlExcel(String xzqdm, boolean sfdz, @RequestBody List<String> nfList) {
        return statisticService.getBhfxsdlExcel(xzqdm, sfdz, nfList);
    }

}
