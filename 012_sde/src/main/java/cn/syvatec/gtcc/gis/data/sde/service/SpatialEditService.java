package cn.syvatec.gtcc.gis.data.sde.service;

import java.util.Map;

/**
 * 空间要素编辑服务
 */
public interface SpatialEditService {

    /**
     * 插入空间要素 属性构建wkt
     *
     * @param layerName  图层英文名称
     * @param attributes 要素属性 必须包含geoJson字段，值为geojson字符串
     * @param dataSource 数据源唯一标识
     * @return 返回SQL
     */
    public String insert(String layerName, Map<String, Object> attributes, String dataSource);

    /**
     * 插入空间要素--geoType= geojson 属性由feature构建
     *
     * @param layerName  图层英文名称
     * @param feature    要素信息  type geojson字符串
     * @param needMergeFeature    添加空间要素是否需要合并要素
     * @param dataSource 数据源唯一标识
     * @return 返回SQL
     */
    public String insert2(String layerName, String feature, boolean needMergeFeature, String dataSource);

    /**
     * 插入空间要素--geoType= geojson
     *
     * @param layerName  图层英文名称
     * @param feature    要素信息  type geojson字符串
     * @param dataSource 数据源唯一标识
     * @return 返回SQL
     */
    public String insert2(String layerName, String feature, String dataSource);

    /**
     * 修改空间要素 属性构建wkt
     *
     * @param layerName  图层英文名称
     * @param where      查询条件
     * @param attributes 要素属性 必须包含geoJson字段，值为geojson字符串
     * @param dataSource 数据源唯一标识
     * @return 修改成功返回true 修改失败返回false
     */
    public boolean update(String layerName, String where, Map<String, Object> attributes, String dataSource);

    /**
     * 修改空间要素 属性由wkt构建
     *
     * @param layerName  图层英文名称
     * @param where      查询条件
     * @param geoJson    geoJson信息
     * @param dataSource 数据源唯一标识
     * @return 修改成功返回true 修改失败返回false
     */
    public boolean update(String layerName, String where, String geoJson, String dataSource);

    /**
     * 修改空间要素 属性由wkt构建
     *
     * @param layerName  图层英文名称
     * @param where      查询条件
     * @param geoJson    geoJson信息
     * @param dataSource 数据源唯一标识
     * @return 修改成功返回true 修改失败返回false
     */
    public boolean update2(String layerName, String where, String geoJson, String dataSource);
    /**
     * 删除空间要素 根据obectId
     *
     * @param layerName  图层英文名称
     * @param objectId   专题图唯一标识
     * @param dataSource 数据源唯一标识
     * @return 删除成功返回true 删除失败返回false
     */
    public boolean delete(String layerName, String objectId, String dataSource);

    /**
     * <p>根据 where 条件删除几何图形</p>
     *
     * @param layerName  图层英文名
     * @param where      查询条件
     * @param dataSource 数据来源
     * @return boolean
     */
    public boolean deleteByWhere(String layerName, String where, String dataSource);
}
