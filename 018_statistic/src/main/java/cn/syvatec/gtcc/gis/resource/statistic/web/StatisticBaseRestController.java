/*
 * REST controller for StatisticBaseRestService that hands each region lookup to
 * StatisticBaseService and returns its result unchanged, passing both String arguments in the
 * order received with no checks of its own.
 */
package cn.syvatec.gtcc.gis.resource.statistic.web;

import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticBaseService;
import cn.syvatec.gtcc.tddc.service.rest.statistic.StatisticBaseRestService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StatisticBaseRestController implements StatisticBaseRestService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Injected by Spring; it stays null if the class is instantiated outside the container.
     */
    @Autowired
    private StatisticBaseService statisticBaseService;

    public Object findJuniorRegionsEnabled(String pid,String nf) {
        return statisticBaseService.findJuniorRegionsEnabled(pid,nf);
    }

    public Object findRegionByCode(String code,String nf) {
        return statisticBaseService.findRegionByCode(code,nf);
    }
}
