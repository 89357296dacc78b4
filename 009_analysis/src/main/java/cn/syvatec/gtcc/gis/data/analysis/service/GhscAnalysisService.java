/*
 * Declares analysis operations as signatures only: some produce results as a String, Map or List
 * from string arguments and a condition array, others take a Map and return a converted Map, with
 * Excel formatting returning an insertion-ordered LinkedHashMap.
 */
package cn.syvatec.gtcc.gis.data.analysis.service;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface GhscAnalysisService {

    /**
     * Overload returning a String; the Map-returning variant of the same name takes four
     * arguments, including a year in place of unit, sign and analysisType.
     */
    String tdghscAnalysis2(String resId, String unit, String sign, String[] condition, String analysisType);

    /**
     * @function 土地规划类用地分布情况分析结果数据
     * @param resId
     * @return
     */
    Map tdghscResult(String resId,String area1,String cellsize);

    Map tdghscAnalysis2(String rs1,  String area, String[] condition, String year);

    /**
     * @function 土地规划类用地分析转换结果
     */
    Map tdghscResult(Map ghscAnalyisResult,String type);
    /**
     * @function 土地规划类用地分析转换结果
     */
    Map tdghscResultExport(Map ghscAnalyisResult,String cellSize,String gcgh);

    /**
     * @function 一期土地规划类用地分布情况分析结果数据
     */
    List<?> tdghscAnalysis(String resId, String unit, String sign, String[] condition, String analysisType);

    /**
     * @function excel导出格式化数据
     */
    LinkedHashMap tdghscExcelData(Map tdghscResult);


}
