package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 地类体系服务
 */
public interface StatisticDltxRestService {
    /**
     * 获取地类体系信息
     */
    @GetMapping("/resource-statistic/rest/dltx/getDltx")
    Object getDltx();

    /**
     * 根据地类体系代码获取地类
     */
    @GetMapping("/resource-statistic/rest/dltx/getDltxByDm")
    Object getDltxByDm(@RequestParam(value = "dltx", required = false) String dltx);

    /**
     * 根据地类体系获取地类详情
     */
    @GetMapping("/resource-statistic/rest/dltx/getDlxqByDltx")
    Object getDlxqByDltx(@RequestParam(value = "dltx", required = false) String dltx);

    /**
     * 根据三大类代码和地类体系获取地类代码
     */
    @GetMapping("/resource-statistic/rest/dltx/getSZdDldmBySDL")
    Object getSZdDldmNjBySDLAndDltx(@RequestParam(value = "sdl", required = false) String sdl,
                                    @RequestParam(value = "dltx", required = false) String dltx);
}
