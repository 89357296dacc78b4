package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface AnalysisSxfxService {

    /**
     * sxmj
     *
     * @param xzqdm 行政区代码
     * @param nf    年份
     * @param sjdw  数据单位
     */
    @PostMapping("/resource-statistic/rest/sxztgk/sxmj")
    Object sxztgksxmj(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                      @RequestParam(value = "nf", required = false) String nf,
                      @RequestParam(value = "sjdw", required = false, defaultValue = "0") String sjdw);

    /**
     * sthxjsyd
     *
     * @param xzqdm 行政区代码
     * @param nf    年份
     * @param sjdw  数据单位
     */
    @PostMapping("/resource-statistic/rest/sxztgk/sthxjsyd")
    Object sthxjsyd(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                    @RequestParam(value = "nf", required = false) String nf,
                    @RequestParam(value = "sjdw", required = false, defaultValue = "0") String sjdw);

    /**
     * sthxcskfgd
     *
     * @param xzqdm 行政区代码
     * @param nf    年份
     * @param sjdw  数据单位
     */
    @PostMapping("/resource-statistic/rest/sxztgk/sthxcskfgd")
    Object sthxcskfgd(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                      @RequestParam(value = "nf", required = false) String nf,
                      @RequestParam(value = "sjdw", required = false, defaultValue = "0") String sjdw);

    /**
     * fjsyd
     *
     * @param xzqdm 行政区代码
     * @param nf    年份
     * @param sjdw  数据单位
     */
    @PostMapping("/resource-statistic/rest/sxztgk/fjsyd")
    Object fjsyd(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                 @RequestParam(value = "nf", required = false) String nf,
                 @RequestParam(value = "sjdw", required = false, defaultValue = "0") String sjdw);

    /**
     * jbntbhx
     *
     * @param xzqdm 行政区代码
     * @param nf    年份
     * @param sjdw  数据单位
     */
    @PostMapping("/resource-statistic/rest/sxztgk/jbntbhx")
    Object jbntbhx(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                   @RequestParam(value = "nf", required = false) String nf,
                   @RequestParam(value = "sjdw", required = false, defaultValue = "0") String sjdw);
}
