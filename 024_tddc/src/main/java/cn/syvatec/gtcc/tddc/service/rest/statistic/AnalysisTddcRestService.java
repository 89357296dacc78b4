package cn.syvatec.gtcc.tddc.service.rest.statistic;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description:    专项分析相关
 */
public interface AnalysisTddcRestService {


    /**
     * 查询行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/getXzqdm")
    Object getXzqdm(@RequestParam("xzqdm") String xzqdm);

    /**
     * 三调土地利用现状Excel
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdlyxzyjsdl/excel")
    Object analysisSSjTdlyxzyjSdlForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf);

    /**
     * 根据行政区代码查询耕地总面积
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdzmj")
    Object getGdzmj(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);


    /**
     * 根据行政区代码查询土地总面积
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdzmj")
    Object getTdzmj(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);

    /**
     * 查询耕地情况
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdqk")
    Object analysisGdqk(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);

    /**
     * 查询耕地细化调查
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdxhdc")
    Object analysisGdxhdc(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);


    /**
     * 查询耕地优应用现化
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdydxh")
    Object analysisGyydxh(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);
    /**
     * 查询耕地优应用现化合计
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdydxhhj/xzqdm")
    Object analysisGyydxhHj(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);

    /**
     * 构建耕地细化调查下级行政区的数据
     */

    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdydxh/xzqdm")
    Object analysisGyydxhByXzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);
    /**
     * 查询永久基本农田情况
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/fqyljtm")
    Object analysisFqyljtm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);
    /**
     * 按行政区构建永久基本农田数据
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/fqyljtm/xzqdm")
    Object analysisFqyljtmByXzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);

    /**
     * 查询耕地情况--耕地细化调查--耕地面积
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/czcjgkyd/gdmj")
    Object analysisCzcjgkydGdmj(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);
    /**
     * 查询耕地情况--耕地细化调查--耕地面积--按行政区
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/czcjgkyd/gdmj/xzqdm")
    Object analysisCzcjgkydGdmjByxzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);
    /**
     * 查询耕地细化调查--其它细化调查--按行政区
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/qtxhdc/lqfwnzhyd/xzqdm")
    Object analysisLqfwnzhydByxzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);
    /**
     * 查询耕地细化调查--其它细化调查--按行政区
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/qtxhdc/gccd/xzqdm")
    Object analysisGccdByxzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);
    /**
     * 查询耕地细化调查--其它细化调查--基本农田情况
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/qtxhdc/fqyljtm/xzqdm")
    Object analysisQtxhFqyljtmByxzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf);
    /**
     * 永久基本农田饼图
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/yjjbnt/pie/xzqdm")
    Object analysisYjjbntPieByXzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);
    /**
     * 查询建设用地统计表
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/jsyd/people")
    Object analysisJsydBypeople(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);
    /**
     * 导出耕地优应用现化到Excel
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/gyyd/xzqdm/excel")
    Object analysisGyydxhExcelByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);
    /**
     * 构建耕地优应用现化饼图
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/gyyd/xzqdm/pie")
    Object analysisGyydxhPieByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf);
    /**
     * 土地权属一级分类权属
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdqs/yjflqs/xzqdm")
    Object analysisTdyjflqsByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf,@RequestParam("cgly") String cgly);
    
    /**
     * 土地权属分布
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdqs/xzqdm")
    Object analysisTdqsfbByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf,@RequestParam("cgly") String cgly);
    
    /**
     * 土地权属历年变化
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tdqs/lnbh")
    Object analysistdqslnbh(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);

    /**
     *  按权属统计 基本农田面积
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/jbnt/xzqdm")
    Object analysisJbntByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf,@RequestParam("cgly") String cgly);
    /**
     *  查询基本农田面积现状统计表
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/yjjbnt/bar/xzqdm")
    Object analysisYjjbntBarByXzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf,@RequestParam("cgly") String cgly);

    /**
     * 基本农田历年变化
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/yjjbnt/lnbh")
    Object analysisJbntlnbh(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf,@RequestParam("cgly") String cgly);

    /**
     *  按权属统计 耕地
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdzzlx/gdmj")
    Object analysisGdzzlxGdmj(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf,@RequestParam("cgly") String cgly);
    /**
     * 查询耕地现状统计表
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdxx/xzqdm")
    Object analysisGdxxByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf,@RequestParam("cgly") String cgly);
    /**
     * 查询耕地细化调查
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdxhdc/xzqdm")
    Object analysisGdxhdcByxzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 导出Excel
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/jkhf/excel")
    Object analysisJkhfByXzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);

    /**
     * 获取耕地其它情况
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/gdqtqk")
    Object gdqtqk(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询耕地保护情况
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdbhqk")
    Object analysisGdbhqk(@RequestParam("xzqdm") String xzqdm, @RequestParam(value = "nf", required = false) String nf, @RequestParam("cgly") String cgly);
    /**
     * 构建耕地优先用现化中的集合
     * @param xzqdm 行政区代码
     * @param nf 年度
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdzzlx/gdmj/xzqdm")
    Object analysisGdzzlxGdmjByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询并构建农用地集合
     * @param xzqdm 行政区代码
     * @param nf 年度
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/sdl/nyd/xzqdm")
    Object analysisNydByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询农用地面积
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/sdl/nyd/ktzmj")
    Object analysisNydktzmjByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询建设用地历年变化
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/ysydej/lnbh")
    Object analysisjsydlnbh(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询建设用地饼图
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/jsyd/pie/xzqdm")
    Object analysisJsydPieByXzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询建设用地
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/jsyd/xzqdm")
    Object analysisJsydByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);    /**
     * 查询土地利用现状
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tdlyxz")
    Object analysisTdlyxz(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 按行政区代码查询三调数据
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/sdl/xzqdm")
    Object analysisCzcgkydsdlByxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询三调数据
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/sdl")
    Object analysisCzcgkydsdl(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询三调数据明细
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/sdl/czcxx")
    Object analysisCzcgkydsdlxx(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 按行政区查询分布状况
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/xzqdm")
    Object analysisCzcdydfbzkbyxzqdm(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询历年变化趋势
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/czcgkyd/lnbh")
    Object analysisCzcdydjnbhqs(@RequestParam("xzqdm") String xzqdm,@RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    
    
    /**
     * 土地利用现状
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdlyxzyj")
    Object analysisSSjTdlyxzyj(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam(value = "nf", required = false) String nf, @RequestParam("cgly") String cgly);

    /**
     * 行政区统计表 地类明细
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdlyxzyjsdl/xzqdm")
    Object analysisSSjTdlyxzyjSdlByXzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 根据行政区代码查询耕地情况
     * @param xzqdm 行政区代码
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/gdqk/xzqdm")
    Object analysisGdqkByxzqdm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 大屏查询耕地情况
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/bigscreen/gdqk")
    Object bigScreenGdqk(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 大屏查询耕地规模
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/bigscreen/gdgm")
    Object bigScreenGdgm(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询图斑
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/jkhf")
    Object analysisJkhf(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 查询行政区的三调地类统计
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdlyxzyjsdl")
    Object analysisSSjTdlyxzyjSdl(@RequestParam("xzqdm") String xzqdm, @RequestParam("sfdz") boolean sfdz, @RequestParam(value = "nf", required = false) String nf, @RequestParam("cgly") String cgly);

    /**
     * 获取面积
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/getPewyxzmj")
    Object getPewyxzmj(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);

    /**
     * 大屏获取耕地优应用现化
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/bigscreen/gyydxh")
    Object bigScreenGyydxh(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);

    /**
     * 大屏获取林地优应用现化
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/bigscreen/lqydxh")
    Object bigScreenLqydxh(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);

    /**
     * 大屏获取优应用现化
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/bigscreen/fqydxh")
    Object bigScreenFqydxh(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 土地利用现状Excel
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/tddc/tdlyxzyj/excel")
    Object analysisSSjTdlyxzyjForExcel(@RequestParam("xzqdm") String xzqdm, @RequestParam("nf") String nf, @RequestParam("cgly") String cgly);
    /**
     * 耕地保护专题图
     *
     * @param xzqdm 行政区编码
     * @param csnf 初始年份
     * @param xznf 现状年份
     */
    @GetMapping(value = "/resource-statistic/rest/analysis/ztt/gdbh")
    Object analysisZttGdbh(@RequestParam("xzqdm") String xzqdm,@RequestParam("csnf") String csnf,@RequestParam("xznf")String xznf);
}
