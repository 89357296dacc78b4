package cn.syvatec.gtcc.gis.data.analysis.service;

import cn.syvatec.gtcc.gis.core.analyze.utils.EnumUtils;
import cn.syvatec.gtcc.gis.data.analysis.model.analysisCommon;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface GISService {

    /**
     *土地利用现状分析
     * @param dataSource
     * @param geometry
     * @param returnField
     * @return
     */
    Map tdlyxzAnalysis(String dataSource, String geometry, String returnField);

    /**
     *土地利用现状分析
     * @param dataSource
     * @param geometry
     * @param returnField
     * @param origngeometry
     * @return
     */
    Map tdlyxzAnalysis(String dataSource, String geometry, String returnField, String origngeometry);



    List<Map> tdlyxzAnalysisMulti(List<Map> geometry, String returnField, String origngeometry);



    /**
     *土地利用现状分析baseMap
     * @param geometry
     * @param baseMap
     * @param unit
     * @param isIntersect
     * @return
     */
    List<Map> processXzAnalysis(List<Map> geometry, Map baseMap, EnumUtils.UNIT unit, boolean isIntersect);



    /**
     * 土地利用现状表
     * @param dataSource
     * @param geometry
     * @param isTabelHead
     * @return
     */
    Map landUseAnalysis(String dataSource, String geometry, boolean isTabelHead);

    /**
     * 规划条件分析
     * @param dataSource
     * @param geometry
     * @param origngeometry
     * @param whereFields
     * @param returnField
     * @return
     */
    String tdghscAnalysis2(String dataSource, String geometry,  String origngeometry ,String[] whereFields, String returnField);





    /**
     * 规划条件分析结果
     *
     * @param dataList
     * @param geometry
     * @param origngeometry
     * @return 指标类型、指标项、结果
     */
    Map  tdghscResult(String dataList, String geometry, String origngeometry);

    Map tdghscAnalysis2(String dataSource, String geometry, String[] whereFields, String returnField);

    Map tdghscResult(Map dataMap, String origngeometry);

    Map tdghscResultExport(Map dataMap, String geometry, String origngeometry);

    List<?> tdghscAnalysis(String dataSource, String geometry, String origngeometry, String[] whereFields, String returnField);

    LinkedHashMap tdghscExcelData(Map dataMap);

    /**
     *可行性分析
     * @param queryGeometry
     * @param unit
     * @param origngeometry
     * @param whereFields
     * @return
     */
    LinkedHashMap disasAnalysis(List<Map> queryGeometry, EnumUtils.UNIT unit, String origngeometry, String whereFields);

    /**
     * 适宜性 灾害指标量化
     * @param geojson
     * @param unit
     * @param gtfs
     * @param whereFields
     * @return
     */
    Map czsjgdAnalysis(String geojson, EnumUtils.UNIT unit, String gtfs, String whereFields);

    /**
     * 选址分析
     * @param queryGeometry
     * @param unit
     * @param gtfs
     * @param whereFields
     * @return
     */
    List centerAnalysis(List<Map> queryGeometry, EnumUtils.UNIT unit, String gtfs, String whereFields);

    /**
     *土地利用现状分析
     * @param dataSource
     * @param geometry
     * @param returnField
     * @return
     */
    Map landFarmAnalyze(String dataSource, String geometry, String returnField);

    /**
     * 空间图层分析
     * @param geometry
     * @param targetGeo
     * @param dataSource
     * @param flag
     */
    List<Map> analysis(String geometry, String targetGeo, String dataSource, String flag);

    Map analysisResult(List<Map> idList, String geometry, String dataSource, String targetGeo, boolean isDistinct);

    List<LinkedHashMap> analysisExcelData(List layerSack);


    List<LinkedHashMap> analysisExcelList(List dataList);


    Map analysisCommon(analysisCommon[]analysisCommons);

    Map handleGhscResult(Map dataMap);

    List<Map> handleGhscExport(Map<String, List<Map>>params);

    List<Map> handleTdlyxzExport(Map<String, List<Map>>params);
}
