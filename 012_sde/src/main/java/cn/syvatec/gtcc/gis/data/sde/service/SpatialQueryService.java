package cn.syvatec.gtcc.gis.data.sde.service;

import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;

import com.vividsolutions.jts.geom.Geometry;

import java.util.List;
import java.util.Map;

import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * 数据访问层
 *
 */
public interface SpatialQueryService {

    /*****************************************START 图层相关*******************************************/

    /**
     * 获取图层的空间参考系
     *
     * @param datasource 数据源
     * @param layerName  图层
     */
    public CoordinateReferenceSystem getLayerCRS(String layerName, String datasource);

    public Map<String, Object> getQueryTableStats(String pTableName, String geometryColumn, String datasource);
    /*****************************************END   图层相关*******************************************/

    /*****************************************START 查询图像返回JTS数据格式*******************************************/

    /**
     * 按照条件查询
     *
     * @param layerName  图层英文名
     * @param where      图层查询条件
     * @param columns    返回字段
     * @param hasGeo     是否返回几何数据
     * @param dataSource
     * @return
     */
    public DefaultFeatureCollection queryToJts(String layerName, String where, String[] columns, boolean hasGeo, String dataSource);

    /**
     * 按照条件查询
     *
     * @param layerName  图层英文名
     * @param where      图层查询条件
     * @param columns    返回字段
     * @param hasGeo     是否返回几何数据
     * @param dataSource
     * @return
     */
    public FeatureCollection query(String layerName, String where, String[] columns, boolean hasGeo, String dataSource);

    /**
     * 按照条件查询
     *
     * @param layerName    图层英文名
     * @param where        图层查询条件
     * @param columns      返回字段
     * @param hasGeo       是否返回几何数据
     * @param filterMethod
     * @return
     */
    public FeatureCollection query(String layerName, String where, String[] columns, boolean hasGeo, int filterMethod, String dataSource);

    /**
     * 空间查询
     *
     * @param layerName 图层名称
     * @param geometry  geojson格式的要素   Feature Geometry都可以。
     * @param columns   查询字段
     * @param dataSource
     * @param filterMethod
     */
    public DefaultFeatureCollection queryToJts(String layerName, String geometry, String[] columns, String dataSource, int filterMethod);

    /**
     * 空间查询
     *
     * @param layerName 图层名称
     * @param geometry  geojson格式的要素   Feature Geometry都可以。
     * @param columns   查询字段
     * @param dataSource
     * @param filterMethod
     */
    public FeatureCollection query(String layerName, String geometry, String[] columns, String dataSource, int filterMethod);

    /**
     * 空间查询(不包含缓冲)
     *
     * @param layerName 图层名称
     * @param geometry  geojson格式的要素   Feature Geometry都可以。
     * @param where     属性查询
     * @param columns   查询字段
     */
    public DefaultFeatureCollection queryToJts(String layerName, String geometry, String where, String[] columns, String dataSource, int filterMethod);

    /**
     * 空间查询(不包含缓冲)
     *
     * @param layerName 图层名称
     * @param geometry  geojson格式的要素   Feature Geometry都可以。
     * @param columns   查询字段
     * @param dataSource
     * @param filterMethod
     */
    public FeatureCollection query(String layerName, String geometry, String where, String[] columns, String dataSource, int filterMethod);

    /*****************************************END   查询图像返回JTS数据格式*******************************************/

    public String[] getLayerColumns(String layerName, String dataSource);

    /**
     * 获取图层字段的类型
     *
     * @param layerName  图层enName
     * @param dataSource 数据源标识
     * @return 图层字段的类型 字段名 :  字段类型
     */
    public Map<String, Object> getLayerColumnsType(String layerName, String dataSource);

    /**
     * 查询
     *
     * @param layerName 图层英文名字
     * @param feature   查询要素
     * @param columns   查询字段
     * @param where     查询条件
     * @return
     */
    public List<?> query(String layerName, SimpleFeature feature, String[] columns, String where);

    /**
     * 查询
     *
     * @param layerName 图层英文名字
     * @param geoJson   查询要素geoJson类型数据
     * @param columns   查询字段
     * @return
     */
    public List<?> query(String layerName, String geoJson, String[] columns, String where);

    /**
     * 根据面获取面最大空间参考系
     */
    public CoordinateReferenceSystem getCrsByGeoPoint(Geometry geometry);

    /**
     * 根据Geometry获取行政区代码
     *
     * @param geometry 几何体
     * @return 行政区代码
     */
    String getRegionCodeByGeometry(Geometry geometry);
}
