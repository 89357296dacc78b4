package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 统计指标分析相关服务
 */
public interface StatisticTjzbRestService {

    /**
     * 获取统计指标列表
     */
    @GetMapping("/resource-statistic/rest/tjzb/getTjzbList")
    Object getTjzbList(@RequestParam(value = "bh", required = false) String bh);

    /**
     * 根据编号处理统计指标
     */
    @GetMapping("/resource-statistic/rest/tjzb/dealTjzb")
    Object dealTjzb(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                    @RequestParam(value = "nf", required = false) String nf,
                    @RequestParam(value = "bh", required = false) String bh);

    /**
     * 获取城市GDP 表格
     */
    @GetMapping("/resource-statistic/rest/tjzb/getCsGDPTable")
    Object getCsGDPTable(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                         @RequestParam(value = "nf", required = false) String nf);

    /**
     * 获取城市GDP 信息
     */
    @GetMapping("/resource-statistic/rest/tjzb/getCsGDP")
    Object getCsGDP(@RequestParam(value = "xzqmc", required = false) String xzqmc,
                    @RequestParam(value = "nf", required = false) String nf);

    /**
     * 更新城市GDP 信息
     */
    @GetMapping("/resource-statistic/rest/tjzb/updateCsGDP")
    Object updateCsGDP(@RequestParam(value = "id", required = false) String id,
                       @RequestParam(value = "gdp", required = false) String gdp);

    /**
     * 新建城市GDP 信息
     */
    @GetMapping("/resource-statistic/rest/tjzb/addCsGDP")
    Object addCsGDP(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                    @RequestParam(value = "xzqmc", required = false) String xzqmc,
                    @RequestParam(value = "nf", required = false) String nf,
                    @RequestParam(value = "gdp", required = false) String gdp);

    /**
     * 删除城市GDP 信息
     */
    @GetMapping("/resource-statistic/rest/tjzb/deleteCsGDP")
    Object deleteCsGDP(@RequestParam(value = "xzqmc", required = false) String xzqmc,
                       @RequestParam(value = "nf", required = false) String nf);

    /**
     * 获取城市GDP 统计图
     */
    @GetMapping("/resource-statistic/rest/tjzb/getCsGDPLine")
    Object getCsGDPLine(@RequestParam(value = "xzqdm", required = false) String xzqdm,
                        @RequestParam(value = "nf", required = false) String nf);

    /**
     * 按照年份 导入gdp表格
     */
    @GetMapping("/resource-statistic/rest/tjzb/importGDPExcel")
    Object importGDPExcel(@RequestParam(value = "nf", required = false) String nf,
                          @RequestParam(value = "xzqmc", required = false) String xzqmc,
                          @RequestParam(value = "gdp", required = false) String gdp);
}
