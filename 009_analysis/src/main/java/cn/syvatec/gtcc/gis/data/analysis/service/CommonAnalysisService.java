package cn.syvatec.gtcc.gis.data.analysis.service;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName CommonAnalysisService
 * @Description 实现共有算法
 */
public interface CommonAnalysisService {
    /**
     * 进行数据分析
     *
     * @param regionCode   行政区划编码
     * @param dltb         地类图斑
     * @param year         年份
     * @param intersectExtent 分析范围
     * @return 分析数据List
     */
    List<Map> analysis(String regionCode, String dltb, String year, String intersectExtent);

    /**
     * 处理分析结果数据
     *
     * @param regionCode   行政区划编码
     * @param dltb         地类图斑
     * @param year         年份
     * @param needExtent   是否需要范围字段信息
     * @param dataList     分析结果
     * @return 结果Map
     */
    Map analysisResult(List<Map> dataList, String regionCode, String dltb, String year, boolean needExtent);

    /**
     * 根据Excel数据分析数据
     *
     * @param excelData Excel数据
     * @return 数据List
     */
    List<LinkedHashMap> analysisExcelData(List excelData);

    /**
     * 合并数据，实现一个对象名下多地类&多权属单位&多宗
     * 实现一个宗地数据会汇聚为一个一行数据，合并权利人名称、地类、权属单位、面积等信息
     *
     * @param excelList Excel复杂数据
     * @return 数据List
     */
    List<LinkedHashMap> analysisExcelList(List excelList);
}
