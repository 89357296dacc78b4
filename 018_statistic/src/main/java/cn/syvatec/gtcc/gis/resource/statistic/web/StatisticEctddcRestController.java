/*
 * REST controller for StatisticEctddcRestService whose eight handlers each forward seven request
 * arguments to StatisticEctddcService and append null as the eighth. Callers going through this
 * controller therefore never control that last service parameter. No handler adds checks or
 * conversion, and the injected service is the only state.
 */
package cn.syvatec.gtcc.gis.resource.statistic.web;

import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticEctddcService;
import cn.syvatec.gtcc.tddc.service.rest.statistic.StatisticEctddcRestService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StatisticEctddcRestController implements StatisticEctddcRestService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Named statisticTddcService although its type is StatisticEctddcService; Spring injects it by
     * type, so the field name does not affect which bean is chosen.
     */
    @Autowired
    private StatisticEctddcService statisticTddcService;

    /**
     * jb and sjly are boxed Integer, so when a request omits them the service receives null rather
     * than 0; sfdz is primitive and always has a value.
     */
    public Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjTdlyxzyjForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

    public Object getSSjTdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjTdlyxzForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

    public Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjTdlyxzyjQsForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

    public Object getSSjTdlyxzyjSdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjTdlyxzyjSdlForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

    public Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjYjjbntxzForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

    public Object getSSjYjjbntxzNewForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjYjjbntxzNewForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

    /**
     * Calls getSSjYjjbntghForExcel, so the hd in this handler's name maps to gh on the service
     * side; a search by the handler's name will not find its target.
     */
    public Object getSSjYjjbnthdForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjYjjbntghForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

    /**
     * Likewise maps Gdpdjb here onto the service's getSSjGdpdfjForExcel.
     */
    public Object getSSjGdpdjbForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw,String cgly) {
        return statisticTddcService.getSSjGdpdfjForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw,cgly,null);
    }

}
