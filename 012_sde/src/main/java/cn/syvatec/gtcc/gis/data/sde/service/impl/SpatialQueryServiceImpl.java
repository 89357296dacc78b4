package cn.syvatec.gtcc.gis.data.sde.service.impl;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.sde.config.InsertConfig;
import cn.syvatec.gtcc.gis.data.sde.service.GeometryService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialManagerService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialQueryService;

import com.vividsolutions.jts.geom.Geometry;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

@Service
public class SpatialQueryServiceImpl implements SpatialQueryService {

    @Autowired
    private SpatialManagerService spatialManagerService;

    @Autowired
    private InsertConfig insertConfig;

    @Autowired
    private GeometryService geometryService;

    private JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    /**
     * 获取图层的坐标系
     *
     * @param layerName      图层名称
     * @param dataSource     数据源
     */
    @Override
    public CoordinateReferenceSystem getLayerCRS(String layerName, String dataSource){
        return spatialManagerService.getSpatialDao().getLayerCRS(layerName, dataSource);
    };

    /**
     * 获取空间查询统计信息
     */
    @Override
    public Map<String, Object> getQueryTableStats(String layerName, String where, String dataSource) {
        return spatialManagerService.getSpatialDao().getQueryTableStats(layerName, where, dataSource);
    }

    /**
     * 更加条件和字段查询数据
     *
     * @param layerName      图层名称
     * @param where          条件
     * @param columns        字段，null 表示查询全部字段
     * @param returnGeometry 是否返回空间数据信息
     * @param dataSource     数据源
     * @return 查询结果
     */
    @Override
    public FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource) {
        return spatialManagerService.getSpatialDao().query(layerName, where, columns, returnGeometry, dataSource);
    }

    /**
     * 更加条件和字段查询数据
     *
     * @param layerName      图层名称
     * @param where          条件
     * @param columns        字段，null 表示查询全部字段
     * @param returnGeometry 是否返回空间数据信息
     * @param dataSource     数据源
     * @return 查询结果
     */
    @Override
    public DefaultFeatureCollection queryToJts(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource) {
        return spatialManagerService.getSpatialDao().queryToJts(layerName, where, columns, returnGeometry, dataSource);
    }

    @Override
    public FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, int limit, String dataSource) {
        return spatialManagerService.getSpatialDao().query(layerName, where, columns, returnGeometry, limit, dataSource);

    }

    /**
     * 空间查询方法
     *
     * @param layerName    图层名称
     * @param wkt          查询空间范围
     * @param columns      返回字段，为null时返回所有字段
     * @param dataSource   数据源
     * @param filterMethod 空间过滤方式
     * @return 查询结果
     */
    @Override
    public DefaultFeatureCollection queryToJts(String layerName, String wkt, String[] columns, String dataSource, int filterMethod) {
        return spatialManagerService.getSpatialDao().queryToJts(layerName, wkt, columns, dataSource, filterMethod);
    }

    /**
     * 空间查询方法
     *
     * @param layerName    图层名称
     * @param wkt          查询空间范围
     * @param columns      返回字段，为null时返回所有字段
     * @param dataSource   数据源
     * @param filterMethod 空间过滤方式
     * @return 查询结果
     */
    @Override
    public FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod) {
        return spatialManagerService.getSpatialDao().query(layerName, wkt, columns, dataSource, filterMethod);
    }

    public FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod, boolean returnGeometry) {
        return spatialManagerService.getSpatialDao().query(layerName, wkt, columns, dataSource, filterMethod, returnGeometry);
    }

    /**
     * 空间查询方法
     *
     * @param layerName    图层名称
     * @param wkt          查询空间范围
     * @param where        条件
     * @param columns      返回字段，为null时返回所有字段
     * @param dataSource   数据源
     * @param filterMethod 空间过滤方式
     * @return 查询结果
     */
    @Override
    public DefaultFeatureCollection queryToJts(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod) {
        return spatialManagerService.getSpatialDao().queryToJts(layerName, wkt, where, columns, dataSource, filterMethod);
    }

    /**
     * 空间查询方法
     *
     * @param layerName    图层名称
     * @param wkt          查询空间范围
     * @param where        条件
     * @param columns      返回字段，为null时返回所有字段
     * @param dataSource   数据源
     * @param filterMethod 空间过滤方式
     * @return 查询结果
     */
    @Override
    public FeatureCollection query(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod) {
        return spatialManagerService.getSpatialDao().query(layerName, wkt, where, columns, dataSource, filterMethod);
    }

    /**
     * 获取字段信息
     * @param layerName 图层名称
     * @param dataSource 数据源
     * @return 所有字段名称
     */
    @Override
    public String[] getLayerColumns(String layerName, String dataSource) {
        return spatialManagerService.getSpatialDao().getLayerColumns(layerName, dataSource);
    }

    /**
     * 获取字段类型信息
     * @param layerName 图层名称
     * @param dataSource 数据源
     * @return 所有字段类型名称
     */
    @Override
    public Map<String, Object> getLayerColumnsType(String layerName, String dataSource) {
        return spatialManagerService.getSpatialDao().getLayerColumnsType(layerName, dataSource);
    }

    /**
     * 空间查询方法，必要时将要素图形投影到图层坐标系
     */
    @Override
    public List<?> query(String layerName, SimpleFeature feature, String[] columns, String dataSource) {
        CoordinateReferenceSystem layerCRS = spatialManagerService.getSpatialDao().getLayerCRS(layerName, dataSource);

        CoordinateReferenceSystem sourceCRS = feature.getFeatureType().getCoordinateReferenceSystem();
        Geometry geometry = (Geometry) feature.getDefaultGeometry();
        if (sourceCRS == null) {
            sourceCRS = geometry.getSRID() != 0 ? jtsGeometryHelper.getCRSBySRID(String.valueOf(geometry.getSRID())) : null;
        }

        if (sourceCRS != null && !sourceCRS.equals(layerCRS)) {
            geometry = jtsGeometryHelper.project(geometry, sourceCRS, layerCRS);
        }
        return query(layerName, geometry.toText(), columns, dataSource);
    }

    /**
     * 空间查询方法
     *
     * @param layerName  图层名称
     * @param wkt        查询空间范围
     * @param columns    返回字段，为null时返回所有字段
     * @param dataSource 数据源
     * @return 查询结果
     */
    @Override
    public List<?> query(String layerName, String wkt, String[] columns, String dataSource) {
        Assert.notNull(layerName, "layer.name.notnull");
        Assert.notNull(wkt, "query.geometry.notnull");

        return spatialManagerService.getSpatialDao().query(layerName, wkt, columns, dataSource);
    }

    @Override
    public CoordinateReferenceSystem getCrsByGeoPoint(Geometry geometry) {
        String regionCode = getRegionCodeByGeometry(geometry);
        if (StringUtils.isEmpty(regionCode)) {
            throw new RuntimeException("未获取到图形所在行政区代码！");
        }
        return geometryService.getCRSByRegionCode(regionCode);
    }

    @Override
    public String getRegionCodeByGeometry(Geometry geometry) {
        FeatureCollection featureCollection = query(insertConfig.getRegionLayer(), jtsGeometryHelper.getGeometryCenter(geometry).toText(), new String[]{insertConfig.getRegionField()}, insertConfig.getRegionDataSource(), 6, false);
        if (featureCollection.getFeatures().size() > 0) {
            return MapUtils.getString(((Feature) featureCollection.getFeatures().get(0)).getProperties(), insertConfig.getRegionField());
        }
        return null;
    }
}
