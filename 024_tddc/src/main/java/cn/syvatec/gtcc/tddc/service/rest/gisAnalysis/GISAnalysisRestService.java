package cn.syvatec.gtcc.tddc.service.rest.gisAnalysis;

import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 空间分析
 */
public interface GISAnalysisRestService {

    /**
     * 土地利用现状GEOMETRY处理
     *
     * @param map (dltb,xzdw,lxdw 地类条件,regionCode行政区代码,geometry面，year统计年度,dataSource数据来源，userGa是否去除被标非农的地块)
     */
    @PostMapping(value = "/gis/analysis/tdlyxz2")
    Map tdlyxz2(@RequestBody Map map);

    /**
     * 根据传递的geometry和地类表达式获取分析数据
     * @param dltb 地类语句
     * @param xzdw 限制单位语句
     * @param lxdw 类型单位语句
     * @param regionCode 行政区代码
     * @param year 统计年度
     * @param geometry  分析范围面
     * @param dataSource  数据来源
     * @param userGa 是否使用挂标字段 默认是
     */
    @PostMapping(value = "/gis/tddc-analysis/tdlyxz")
    Map tdlyxz(@RequestParam(value = "dltb",required = false) String dltb,
               @RequestParam(value = "xzdw",required = false) String xzdw,
               @RequestParam(value = "lxdw",required = false) String lxdw,
               @RequestParam(value = "regionCode",required = false) String regionCode,
               @RequestParam(value = "year",required = false) String year,
               @RequestParam(value = "geometry",required = true) String geometry,
               @RequestParam(value = "dataSource",required = false,defaultValue = "") String dataSource,
               @RequestParam(value = "userGa",defaultValue = "true") boolean userGa);

}
