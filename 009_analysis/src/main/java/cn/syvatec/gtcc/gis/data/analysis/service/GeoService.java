package cn.syvatec.gtcc.gis.data.analysis.service;

import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.data.analysis.model.BMarkGeometry;
import cn.syvatec.gtcc.gis.data.analysis.model.GeoBoundingBox;
import cn.syvatec.gtcc.gis.data.analysis.model.GeoFile;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：空间服务接口
 *
 */
public interface GeoService {

    /**
     * 根据条件查询featureCollection
     * @param tblName 表名
     * @param where   条件
     * @param fields   返回列
     * @return
     */
    FeatureCollection query(String tblName, String where, String fields, boolean projectTo, String simplifyGeo) throws Exception;

    List query(String tblName, String where, String fields, String tblAlias) throws Exception;

    /**
     * geoJson写入数据库
     * @param tblName
     * @param geoJson
     * @param isMultiPolygon 存储为单部件还是多部件
     * @return json格式数据对象的string或主键id
     */
    String insert(String tblName, String geoJson, boolean isMultiPolygon, String fields) throws Exception;

    String insert(String tblName, String geoJson, boolean isMultiPolygon, boolean projFromWgs84, String fields) throws Exception;

    String insert(String tblName, List<BMarkGeometry> geometries, boolean isMultiPolygon, String fields) throws Exception;


    /**
     * 上传文件写入数据库
     * @param tblName
     * @param geoFile
     * @param isMultiPolygon 存储为单部件还是多部件
     * @return 根据不同的写入方式返回主键id或导入结果
     */
    String insert(String tblName, GeoFile geoFile, boolean isMultiPolygon, String fields) throws Exception;

    /**
     * 更新数据库中的图形
     * @param tblName
     * @param id
     * @param geoJson
     * @return
     * @throws Exception
     */
    boolean update(String tblName, String id, String geoJson, String fields) throws Exception;

    /**
     * 更新数据库中的图形数据和属性
     * @param tblName
     * @param id
     * @param geoJson 要求和数据库存储的shape字段同名
     * @return
     * @throws Exception
     */
    boolean update2(String tblName, String id, String geoJson, String fields) throws Exception;

    boolean update(String tblName, String id, BMarkGeometry geometry, String fields) throws Exception;

    /**
     * 上传文件写入数据库
     * @param tblName
     * @param id
     * @param geoFile
     * @return
     * @throws Exception
     */
    boolean update(String tblName, String id, GeoFile geoFile, String fields) throws Exception;

    /**
     * 根据id或where条件删除图形, id优先级较高
     * @param tblName
     * @param id
     * @param where
     * @return
     * @throws Exception
     */
    boolean delete(String tblName, String id, String where) throws Exception;

    /**
     * 数据库中入库后的图形与传入的图形做求交操作,返回交集shape JSON字符串
     * @param tblName
     * @param geoJson
     * @param fields
     * @param partialMatch
     * @return
     * @throws Exception
     */
    String intersect(String tblName, String geoJson, String fields, String partialMatch) throws Exception;

    List<?> intersect2(String tblName, String geoJson, String fields, String partialMatch) throws Exception;

    /**
     * 数据库中入库后的图形与传入图形求交操作,返回交集feature的属性字符串
     * @param tblName
     * @param geometries
     * @param fields
     * @return
     * @throws Exception
     */
    List intersect(String tblName, List<BMarkGeometry> geometries, String fields, String partialMatch) throws Exception;

    /**
     * 数据库中入库后的图形与传入图形求交操作,返回交集feature的属性字符串
     * @param tblName
     * @param geoFile
     * @return
     * @throws Exception
     */
    List intersect(String tblName, GeoFile geoFile, String fields, String partialMatch) throws Exception;

    /**
     * 传入的图形多边形差集操作
     * @param tblName
     * @param geoJson
     * @param fields
     * @param partialMatch
     * @return
     * @throws Exception
     */
    String difference(String tblName, String geoJson, String fields, String partialMatch) throws Exception;


    /**
     * 土地规划条件分析
     * @param queryTbl
     * @param geoJson
     * @param fields
     * @param partialMatch
     * @return
     */
    Map tdghsc(String queryTbl, String geoJson, String fields, String partialMatch) throws Exception;


    /**
     * 土地利用现状分析
     * @param queryTbl
     * @param geoJson 如果为"",返回整个queryTbl数据,否则queryTbl与geoJson求交集
     * @param fields
     * @param partialMatch
     * @return
     * @throws Exception
     */
    Map tdlyxz(String queryTbl, String geoJson, String fields, String partialMatch) throws Exception;

    /**
     * 多要素同时分析要素属性(区县,镇,村名)
     * @param analysisParams
     * @param partialMatch
     * @return
     */
    Map<String, Object> multiAnalyze(List<Map> analysisParams, String partialMatch);

    String toGeoJSON(GeoFile geoFile) throws Exception;

    String toGeoJSON(BMarkGeometry geometry) throws Exception;

    String toGeoJSON(List<BMarkGeometry> geometries) throws Exception;

    String toGeoJSON(Object shape) throws Exception;

    /**
     * 一个feature的json string转BMarkGeometry
     * @param geoJson
     * @return
     * @throws Exception
     */
    BMarkGeometry geoJson2BMark(String geoJson) throws  Exception;

    List<BMarkGeometry> fc2BMark(String fcJson) throws  Exception;

    /**
     * 解析featureCollection string为对象feature or featureCollection
     * @param geoJson
     * @return
     */
    Object readGeoJSON(String geoJson) throws Exception;

    /**
     * 扩展geoJSON属性
     * @param geoJson
     * @param props 请保证props和geoJson不存在重复的属性名,否则将会被覆盖
     * @return
     */
    String extendProps(String geoJson, Map<String, ?> props) throws Exception;

    String findTopoError(String jsonData) throws Exception;

    String project(String geometry, String sourceCrs, String targetCrs) throws Exception;

    BMarkGeometry project(BMarkGeometry bMarkGeometry, String sourceCrs, String targetCrs) throws Exception;

    /**
     * 获取图形的面积
     * @param bMarkGeometry
     * @param targetCrs
     * @return
     * @throws Exception
     */
    double getBMarkArea(BMarkGeometry bMarkGeometry, String targetCrs) throws Exception;

    /**
     * 读取shp文件中的坐标，并插入geoJSON中
     * @param tblName
     * @param geoJSON
     * @param shpPath shp文件地址
     * @param where
     * @param isInsert
     * @return
     */
    String insertShpCoordinates(String tblName, String geoJSON, String shpPath, String where, boolean isInsert) throws Exception;

    /**
     * 将图层导成shp
     * @param tblName 图层表名
     * @return 当前系统目录下生成的shp文件
     * @throws Exception
     */
    File exportToShp(String tblName) throws Exception;

    /**
     * 将图层导成shp
     * @param tblName 图层表名
     * @param where 过滤条件
     * @param fields 要转的字段
     * @param shpName 导出的shp的名称
     * @param shpType 导出的shp的类型
     * @return 当前系统目录下生成的shp文件
     * @throws Exception
     */
    File exportToShp(String tblName, String where, String fields, String[] shpName, String shpType) throws Exception;

    String map2SimpleFeature(Map<String, Object> data, String shpName, String geometryType);

    String list2FeatureCollection(List<Map<String, Object>> dataList, String shpName, String geometryType);


    GeoBoundingBox getLayerExtent(String tblName, String type);

    GeoBoundingBox getLayerExtent(String tblName, String where, String type);

    public String getdefaultProjectedCrs();
}
