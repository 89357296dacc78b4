/*
 * Writes features to spatial layers through the SpatialDao held by SpatialManagerService. Callers
 * pass geometry as GeoJSON text under the key geoJson; insert and update swap it for WKT in the
 * SHAPE column before calling the dao. readFeatures turns Feature or FeatureCollection text into
 * such attribute maps. findIds turns a where clause into OBJECTID values, so update2 and
 * deleteByWhere can act one feature at a time. insert can also stamp the current time and a region
 * code, depending on InsertConfig.
 */
package cn.syvatec.gtcc.gis.data.sde.service.impl;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.sde.config.InsertConfig;
import cn.syvatec.gtcc.gis.data.sde.dao.SpatialDao;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialEditService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialManagerService;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialQueryService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vividsolutions.jts.geom.Geometry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 空间要素编辑：GeoJSON 转为图层的 SHAPE（WKT）与属性，经空间数据引擎写入
 */
@Service
public class SpatialEditServiceImpl implements SpatialEditService {
    /** 图层中的空间字段（WKT）与要素 ID 字段 */
    private static final String SHAPE = "SHAPE";
    private static final String OBJECTID = "OBJECTID";
    private static final String GEOJSON = "geoJson";

    @Autowired
    private SpatialManagerService spatialManagerService;
    @Autowired
    private SpatialQueryService spatialQueryService;
    @Autowired
    private InsertConfig insertConfig;

    private JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    /**
     * Looked up on each call rather than stored, so every operation uses whatever dao the manager
     * holds at that moment.
     */
    private SpatialDao dao() {
        return spatialManagerService.getSpatialDao();
    }

    @Override
    public String insert(String layerName, Map<String, Object> attributes, String dataSource) {
        // Works on a copy so the caller's map keeps its geoJson entry and gets no SHAPE entry.
        Map<String, Object> columns = new HashMap<>(attributes);
        // The geometry is parsed before the geoJson key is removed. The same Geometry then
        // supplies both the WKT and the region lookup.
        Geometry geometry = (Geometry) jtsGeometryHelper.readUnTypeGeoJSON(MapUtils.getString(columns, GEOJSON));
        columns.remove(GEOJSON);
        columns.put(SHAPE, geometry.toText());
        // 按设置填写入库日期和所在行政区
        if (insertConfig.isDate()) {
            // The time is formatted in the JVM's default time zone as a 19-character text. A new
            // formatter is made each call because SimpleDateFormat is not thread-safe.
            columns.put(insertConfig.getDateField(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        if (insertConfig.isRegionCode()) {
            columns.put(insertConfig.getRegionField(), spatialQueryService.getRegionCodeByGeometry(geometry));
        }
        // The dao's return value is passed through unchanged; insert2 joins these values with
        // commas.
        return dao().insert(layerName, columns, dataSource);
    }

    /**
     * feature 为 GeoJSON 的 Feature 或 FeatureCollection；needMergeFeature 时把所有要素的图形合并为一个要素（属性取第一个），
     * 否则逐个插入，返回以逗号分隔的要素 ID
     */
    @Override
    public String insert2(String layerName, String feature, boolean needMergeFeature, String dataSource) {
        List<Map<String, Object>> features = readFeatures(feature);
        // Merging happens only for two or more features; a single feature is inserted as it is.
        if (needMergeFeature && features.size() > 1) {
            Geometry merged = null;
            for (Map<String, Object> one : features) {
                Geometry geometry = (Geometry) jtsGeometryHelper.readUnTypeGeoJSON(MapUtils.getString(one, GEOJSON));
                // Union is applied pairwise in list order: for A, B and C the result is (A∪B)∪C.
                merged = merged == null ? geometry : merged.union(geometry);
            }
            // The merged shape goes back to GeoJSON because insert parses it again. Only the first
            // feature's properties survive.
            features.get(0).put(GEOJSON, jtsGeometryHelper.wkt2GeoJson(merged.toText()));
            // The list is cut to a one-element view, so the loop below inserts just the merged
            // feature.
            features = features.subList(0, 1);
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> one : features) {
            ids.add(insert(layerName, one, dataSource));
        }
        // Ids 12 and 13 give "12,13"; an empty feature list gives an empty string.
        return StringUtils.join(ids, ",");
    }

    @Override
    public String insert2(String layerName, String feature, String dataSource) {
        return insert2(layerName, feature, false, dataSource);
    }

    @Override
    public boolean update(String layerName, String where, Map<String, Object> attributes, String dataSource) {
        Map<String, Object> columns = new HashMap<>(attributes);
        // SHAPE is written only when geoJson is present, so an update with attributes alone leaves
        // the stored shape unchanged.
        if (columns.containsKey(GEOJSON)) {
            columns.put(SHAPE, ((Geometry) jtsGeometryHelper.readUnTypeGeoJSON(MapUtils.getString(columns, GEOJSON))).toText());
            columns.remove(GEOJSON);
        }
        return dao().update(layerName, where, columns, dataSource);
    }

    /**
     * where 为要素 ID，geoJson 为 GeoJSON 的 Feature（图形与属性）
     */
    @Override
    public boolean update(String layerName, String where, String geoJson, String dataSource) {
        // Only the first feature is used; any further features in a FeatureCollection are ignored.
        return update(layerName, where, readFeatures(geoJson).get(0), dataSource);
    }

    /**
     * 按 where 条件找到要素，逐个修改为 geoJson（属性的 JSON，可含 geoJson 图形）；没有找到要素时为 false
     */
    @Override
    public boolean update2(String layerName, String where, String geoJson, String dataSource) {
        // Parsed once and reused for every id; that is safe because update copies the map before
        // changing it.
        Map<String, Object> attributes = JSON.parseObject(geoJson);
        List<String> ids = findIds(layerName, where, dataSource);
        // Starts false when nothing matches. The non-short-circuit &= still tries every id after a
        // failure, and the result stays false from then on.
        boolean updated = !ids.isEmpty();
        for (String id : ids) {
            // Each feature's OBJECTID value is passed as the where argument of the single-feature
            // update.
            updated &= update(layerName, id, attributes, dataSource);
        }
        return updated;
    }

    @Override
    public boolean delete(String layerName, String objectId, String dataSource) {
        return dao().delete(layerName, objectId, dataSource);
    }

    @Override
    public boolean deleteByWhere(String layerName, String where, String dataSource) {
        // Unlike update2, a where clause that matches nothing returns true.
        boolean deleted = true;
        for (String id : findIds(layerName, where, dataSource)) {
            // Every matched feature is attempted even after a delete fails; one failure makes the
            // result false.
            deleted &= dao().delete(layerName, id, dataSource);
        }
        return deleted;
    }

    private List<String> findIds(String layerName, String where, String dataSource) {
        List<String> ids = new ArrayList<>();
        // Only the OBJECTID column is requested, and each returned Feature's OBJECTID property
        // becomes one id string.
        for (Object feature : dao().query(layerName, where, new String[]{OBJECTID}, false, dataSource).getFeatures()) {
            ids.add(MapUtils.getString(((Feature) feature).getProperties(), OBJECTID));
        }
        return ids;
    }

    /** GeoJSON 的 Feature 或 FeatureCollection 转为属性表，图形放在 geoJson 中 */
    private List<Map<String, Object>> readFeatures(String geoJson) {
        JSONObject json = JSON.parseObject(geoJson);
        // Any type other than FeatureCollection is wrapped as one feature, so a lone Feature
        // yields a list of one map.
        JSONArray array = "FeatureCollection".equals(json.getString("type")) ? json.getJSONArray("features") : new JSONArray().fluentAdd(json);
        List<Map<String, Object>> features = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject feature = array.getJSONObject(i);
            Map<String, Object> attributes = new HashMap<>();
            // A feature without properties yields a map that holds only the geoJson entry.
            if (feature.getJSONObject("properties") != null) {
                attributes.putAll(feature.getJSONObject("properties"));
            }
            // Put after the properties, so a property named geoJson is overwritten by the geometry
            // text. A feature with no geometry throws a NullPointerException here.
            attributes.put(GEOJSON, feature.getJSONObject("geometry").toJSONString());
            features.add(attributes);
        }
        return features;
    }
}
