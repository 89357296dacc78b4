package cn.syvatec.gtcc.gis.data.sde.service;

import java.util.List;
import java.util.Map;

/**
 * 空间数据分析服务
 */
public interface SpatialAnalyseService {

    /**
     * 单图层空间查询导出shp文件
     *
     * @param aLayerName   图层英文名称
     * @param fileName     默认下载文件名
     * @param columns      查询字段
     * @param where        查询条件
     * @param dataSource   数据源唯一标识
     * @param spatialType
     * @param featureCollection
     * @param folderPath
     * @param filterMethod
     * @return 返回Storage
     */
    public Map<String, Object> spatialQueryForDownload(String aLayerName, String fileName, String[] columns, String where, String dataSource, String spatialType, String featureCollection, String folderPath, int filterMethod);

    public List<Map<String, Object>> spatialQueryForDownload(String[] layerName, String[] fileNames, String[] columns, Map<String, Object> whereMap, String dataSource, String spatialType, String featureCollection, String folderPath, int filterMethod);

    public Map<String, Object> attributeQueryForDownload(String aLayerName, String fileName, String[] columns, String where, String dataSource, String folderPath);

    public List<Map<String, Object>> attributeQueryForDownload(String[] layerName, String[] fileNames, String[] columns, Map<String, Object> whereMap, String dataSource, String folderPath);

    /**
     *  检查兴趣集是否在行政边界内
     * 入参：   layerName   ： 行政区空间图层英文名
     *           pLayerName ： 空间图层英文名
     *           dataSource : 数据源ID
     *           geometry ： geojson格式兴趣集数据
     *           where ：行政区查询条件
     *           fieldName ：字段名
     *           areaTolerance  ： 面积超出行政边界容差（单图形的面积）关于大小值的解释：兴趣集坐标系越偏，值就要越大。
     *           geoArea：  兴趣集总面积
     *           defaultSr  ：上面兴趣集边界的坐标系
     * 出参：   true:在行政边界内
     *            false:不在，或者面积超出行政边界
     */
    public boolean inBound(Map params);

}
