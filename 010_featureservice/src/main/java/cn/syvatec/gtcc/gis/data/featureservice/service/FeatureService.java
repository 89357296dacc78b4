package cn.syvatec.gtcc.gis.data.featureservice.service;

import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface FeatureService {

    /**
     * 新增要素
     * @param agsJson
     * @return
     */
    JSONObject insert(String dataSource,String layerId,String agsJson);

    /**
     * 删除要素
     * @param layerId
     * @param objectIds
     * @param where
     * @return
     */
    JSONObject delete(String dataSource,String layerId,String objectIds,String where);

    /**
     * 更新要素
     * @param json
     * @param isGeoJson
     * @return
     */
    JSONObject update(String dataSource,String layerId,String json,boolean isGeoJson);

    /**
     * 前端图层查询
     * @param layerId
     * @param where
     * @param objectIds
     * @param geometry
     * @param outFields
     * @param returnGeometry
     * @return
     */
    JSONObject query(String dataSource, String layerId, String where, String objectIds, String geometry, String outFields, boolean returnGeometry);

    /**
     * 获取图层空间参考
     * @param layerName
     * @param dataSource
     * @return
     */
    CoordinateReferenceSystem getLayerCRS(String layerName, String dataSource);

    /**
     * 获取要素图层属性统计
     * @param layerName
     * @param where
     * @param dataSource
     * @return
     */
    Map<String, Object> getQueryTableStats(String layerName, String where, String dataSource);

    /**
     * 查询要素信息
     * @param layerName
     * @param where
     * @param columns
     * @param returnGeometry
     * @param dataSource
     * @return
     */
    FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource);

    /**
     * 当前用户读取数据内容
     * @param layerName
     * @param where
     * @param columns
     * @param returnGeom
     * @param limit
     * @param dataSource
     * @return
     */
    FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeom, int limit, String dataSource);

    /**
     * 通过空间查询数据
     * @param layerName
     * @param wkt
     * @param columns
     * @param dataSource
     * @param filterMethod
     * @param withGeom
     * @return
     */
    FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod, boolean withGeom);

    FeatureCollection query(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod);

    /**
     * 获取图层查询字段
     *
     * @param layerName
     * @param dataSource
     * @return
     */
    public String[] getLayerColumns(String layerName, String dataSource);

    /**
     * 添加要素
     *
     * @param layerName
     * @param columns
     * @param dataSource
     * @return
     */
    public String insert(String layerName, Map<String, Object> columns, String dataSource);

    /**
     * 修改要素
     *
     * @param layerName
     * @param primaryKey
     * @param columns
     * @param dataSource
     * @return
     */
    public boolean update(String layerName, String primaryKey, Map<String, Object> columns, String dataSource);

    /**
     * 删除要素
     *
     * @param layerName
     * @param primaryKey
     * @param dataSource
     * @return
     */
    public boolean delete(String layerName, String primaryKey, String dataSource);

    /**
     * 获取图层列名和 对应java字段类型
     * @param layerName
     * @param dataSource
     * @return
     */
    Map<String, Object> getLayerColumnsType(String layerName,String dataSource);

    /**
     * 检查图层是否存在
     * @param user
     * @param layerName
     * @return
     */
    boolean checkLayer(String user, String layerName);
}
