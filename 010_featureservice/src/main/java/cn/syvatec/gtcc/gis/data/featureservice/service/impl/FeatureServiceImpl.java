/*
 * Carries out feature insert, delete, update, query, statistics and layer-metadata calls against
 * ArcGIS REST feature-service layer URLs taken from configuration. Each operation resolves a layer
 * URL through getUrl from a data source and layer name, appends an operation suffix, and sends a
 * form map through RestTemplateRequest, returning the parsed JSON. The map-based insert, update
 * and delete build on the raw JSON methods: they turn a WKT SHAPE value into Esri geometry, and
 * update and delete first query the feature by object id to confirm it exists. Queries default to
 * GeoJSON output, which is then mapped onto FeatureCollection.
 */
package cn.syvatec.gtcc.gis.data.featureservice.service.impl;

import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.featureservice.config.UrlsConfig;
import cn.syvatec.gtcc.gis.data.featureservice.domain.EsriFieldType;
import cn.syvatec.gtcc.gis.data.featureservice.domain.StatisticType;
import cn.syvatec.gtcc.gis.data.featureservice.domain.StatisticsParam;
import cn.syvatec.gtcc.gis.data.featureservice.domain.esriGeometryType;
import cn.syvatec.gtcc.gis.data.featureservice.event.FeatureServiceException;
import cn.syvatec.gtcc.gis.data.featureservice.service.FeatureService;
import cn.syvatec.gtcc.gis.data.featureservice.support.Arcgis2GeoJsonUtils;
import cn.syvatec.gtcc.gis.data.featureservice.support.RestTemplateRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeatureServiceImpl implements FeatureService {

    private static final Logger log = LoggerFactory.getLogger(FeatureServiceImpl.class);

    /**
     * Supplies the default data source and a nested map of data source to layer name to layer
     * service URL, read by getUrl.
     */
    @Autowired
    private UrlsConfig urlsConfig;

    /**
     * Sends the GET and POST requests and returns each response body as a JSONObject.
     */
    @Autowired
    private RestTemplateRequest restTemplateRequest;

    /**
     * Operation suffixes appended to a layer URL; FJSON asks the server for JSON metadata instead
     * of HTML.
     */
    private static final String ADDFEATURES = "/addFeatures";
    private static final String DELETEFEATURES = "/deleteFeatures";
    private static final String UPDATEFEATURES = "/updateFeatures";
    private static final String QUERY = "/query";
    private static final String FJSON = "?f=json";

    /**
     * Single helper shared by all methods for WKT to GeoJSON conversion and spatial reference
     * parsing.
     */
    private JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    /**
     * Resolves a layer's service URL; a null or empty data source falls back to the default one,
     * e.g. getUrl(null, "roads") with default "db1" returns urls["db1"]["roads"]. It throws
     * DETECT_LAYER if either the data source or the layer is not configured, so callers never
     * receive null.
     */
    private String getUrl(String dataSource,String layerName){
        if(Strings.isNullOrEmpty(dataSource)){
            dataSource = urlsConfig.getDefaultDb();
        }

        Map<String,String> dsMap = urlsConfig.getUrls().get(dataSource);
        if(dsMap != null){
            String url = dsMap.get(layerName);
            if(url != null) return url;
        }

        throw new FeatureServiceException(FeatureServiceException.Method.DETECT_LAYER,"请检查数据源与图层配置！");
    }

    @Override
    public JSONObject insert(String dataSource,String layerName, String agsJson) {
        // agsJson is expected to be an array of Esri features; rollbackOnFailure asks the server
        // to undo the whole batch if any feature fails.
        String url = getUrl(dataSource,layerName).concat(ADDFEATURES);
        Map map = Maps.newHashMap();
        map.put("f","json");
        map.put("features",JSON.parse(agsJson));
        map.put("gdbVersion", "SDE.DEFAULT");
        map.put("returnEditMoment", true);
        map.put("rollbackOnFailure", true);
        return restTemplateRequest.post(url,map);
    }

    @Override
    public JSONObject delete(String dataSource,String layerName, String objectIds, String where) {
        String url = getUrl(dataSource, layerName).concat(DELETEFEATURES);
        Map map = Maps.newHashMap();
        map.put("f","json");
        map.put("where",where);
        map.put("objectIds",objectIds);
        return restTemplateRequest.post(url,map);
    }

    @Override
    public JSONObject update(String dataSource,String layerName, String json, boolean isGeoJson) {
        String url = getUrl(dataSource, layerName).concat(UPDATEFEATURES);
        Object o;
        // GeoJSON input is converted to Esri features first; otherwise the text must parse to a
        // JSON array or the cast throws ClassCastException.
        if (isGeoJson) {
            o = Arcgis2GeoJsonUtils.geojsonToArcGIS(JSON.parseObject(json), null);
        } else {
            o = (JSONArray) JSON.parse(json);
        }
        Map map = Maps.newHashMap();
        map.put("f","json");
        map.put("features", o);
        map.put("gdbVersion", "SDE.DEFAULT");
        map.put("returnEditMoment", true);
        map.put("rollbackOnFailure", true);
        return restTemplateRequest.post(url,map);
    }

    /**
     * Core intersects query shared by every query overload and by update and delete; outType
     * selects the response format ("geojson" or "json"). Any failure, including an unconfigured
     * layer from getUrl, is rewrapped as a QUERY FeatureServiceException carrying the original
     * message.
     */
    public JSONObject query(String dataSource, String layerName, String where, String objectIds, String geometry, String outFields, boolean returnGeometry,String outType) {
        try {
            // url处理
            String url = getUrl(dataSource, layerName).concat(QUERY);

            JSON arcgisJson = null;
            String geometryType = null;
            // geometry is a GeoJSON string; it is converted to Esri geometry and its GeoJSON
            // "type" is mapped to the Esri geometry type name. When it is null or empty both
            // values stay null and are sent as such.
            if (!Strings.isNullOrEmpty(geometry)) {
                arcgisJson = Arcgis2GeoJsonUtils.geojsonToArcGIS(JSON.parseObject(geometry), null);
                geometryType = esriGeometryType.getEsriType(JSON.parseObject(geometry).getString("type"));
            }
            // 构建请求参数
            Map map = Maps.newHashMap();
            map.put("f",outType);
            map.put("where",where);
            map.put("objectIds",objectIds);
            map.put("geometry",arcgisJson);
            map.put("geometryType",geometryType);
            // Coordinates are returned with at most 8 decimal places.
            map.put("geometryPrecision",8);
            map.put("spatialRel", "esriSpatialRelIntersects");
            map.put("outFields",outFields);
            map.put("returnGeometry",returnGeometry);
            map.put("outSR",4490);
            map.put("returnIdsOnly",false);
            map.put("returnCountOnly",false);

            return restTemplateRequest.post(url, map);
        } catch (Exception ex) {
            throw new FeatureServiceException(FeatureServiceException.Method.QUERY, ex.getLocalizedMessage());
        }
    }

    /**
     * Asks for GeoJSON and turns an "error" key in the response into a logged SPATIAL_QUERY
     * exception, so callers only ever see successful responses.
     */
    @Override
    public JSONObject query(String dataSource, String layerName, String where, String objectIds, String geometry, String outFields, boolean returnGeometry) {
        JSONObject featureInfo = query(dataSource, layerName, where, objectIds, geometry, outFields, returnGeometry, "geojson");
        if (featureInfo.containsKey("error")) {
            log.error(featureInfo.toJSONString());
            throw new FeatureServiceException(FeatureServiceException.Method.SPATIAL_QUERY, featureInfo.toJSONString());
        }
        return featureInfo;
    }

    @Override
    public CoordinateReferenceSystem getLayerCRS(String layerName, String dataSource) {
        // url处理
        String featureUrl = getUrl(dataSource, layerName);
        // Drops the last path segment to reach the parent service, e.g. ".../FeatureServer/0"
        // becomes ".../FeatureServer?f=json", and reads its spatialReference.
        String serverUrl = featureUrl.substring(0, featureUrl.lastIndexOf('/')).concat(FJSON);
        JSONObject serverInfo = restTemplateRequest.get(serverUrl);
        JSONObject spatialReference = serverInfo.getJSONObject("spatialReference");
        // wkid is preferred over wkt; null is returned when neither is present.
        if (spatialReference.containsKey("wkid")) {
            return jtsGeometryHelper.parseUndefineSR(spatialReference.getString("wkid"));
        } else if (spatialReference.containsKey("wkt")) {
            return jtsGeometryHelper.parseUndefineSR(spatialReference.getString("wkt"));
        }
        return null;
    }

    /**
     * Asks the server for count, max and min of OBJECTID over the rows matching where and returns
     * them keyed by lower-cased statistic name.
     */
    @Override
    public Map<String, Object> getQueryTableStats(String layerName, String where, String dataSource) {
        Map result = Maps.newHashMap();
        // url处理
        String url = getUrl(dataSource, layerName).concat(QUERY);
        // 统计方式
        String[] statisticsTypes = new String[]{"count", "max", "min"};
        // 构造统计参数
        List<StatisticsParam> outStatistics = Lists.newArrayList();
        for (String statisticsType : statisticsTypes) {
            // Each statistic's output field name is its own type name, so the response attributes
            // carry keys for count, max and min.
            outStatistics.add(new StatisticsParam(StatisticType.getType(statisticsType), "OBJECTID", statisticsType));
        }
        // 构建请求参数
        Map map = Maps.newHashMap();
        map.put("outStatistics", JSON.toJSON(outStatistics));
        map.put("where", where);
        map.put("f","json");

        // 发送请求
        JSONObject requestResult = restTemplateRequest.post(url,map);
        // 异常处理
        if (requestResult.containsKey("error")) {
            // The server's error object becomes the exception payload.
            throw new FeatureServiceException(FeatureServiceException.Method.STATISTICS, requestResult.getJSONObject("error"));
        }
        // 结果处理
        JSONObject statisticsResult = requestResult.getJSONArray("features").getJSONObject(0).getJSONObject("attributes");
        for (String key : statisticsResult.keySet()) {
            // Keys are lower-cased so callers can rely on "count", "max" and "min" whatever case
            // the server returns; getLongValue turns null into 0, e.g.
            // {"COUNT":120,"MAX":340,"MIN":1} becomes {count=120, max=340, min=1}.
            result.put(key.toLowerCase(), statisticsResult.getLongValue(key));
        }
        return result;
    }

    @Override
    public FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, String dataSource) {
        // 确定要返回的列
        String outFields = getOutFiedlds(columns);
        // 要素查询
        JSONObject featureInfo = query(dataSource, layerName, where, null, null, outFields, returnGeometry);
        // 结果处理
        if (featureInfo.containsKey("error")) {
            throw new FeatureServiceException(FeatureServiceException.Method.QUERY, "查询失败请检查查询参数!");
        }
        // The GeoJSON response is mapped field by field onto FeatureCollection.
        return featureInfo.toJavaObject(FeatureCollection.class);
    }

    @Override
    public FeatureCollection query(String layerName, String where, String[] columns, boolean returnGeometry, int limit, String dataSource) {
        // 确定要返回的列
        String outFields = getOutFiedlds(columns);
        // 要素查询
        JSONObject featureInfo = query(dataSource, layerName, where, null, null, outFields, returnGeometry);
        // The limit is applied after the full result is fetched: with limit 10 and 25 features
        // only the first 10 are kept, and limit 0 or below keeps all.
        JSONArray limitFeatures = featureInfo.getJSONArray("features");
        if (limit > 0 && limitFeatures != null && limitFeatures.size() > limit) {
            featureInfo.put("features", new JSONArray(limitFeatures.subList(0, limit)));
        }
        return featureInfo.toJavaObject(FeatureCollection.class);
    }

    @Override
    public FeatureCollection query(String layerName, String wkt, String[] columns, String dataSource, int filterMethod, boolean returnGeometry) {
        // 确定要返回的列
        String outFields = getOutFiedlds(columns);
        // 要素查询
        JSONObject featureInfo = query(dataSource, layerName, null, null, jtsGeometryHelper.wkt2GeoJson(wkt), outFields, returnGeometry);
        return featureInfo.toJavaObject(FeatureCollection.class);
    }

    @Override
    public FeatureCollection query(String layerName, String wkt, String where, String[] columns, String dataSource, int filterMethod) {
        // 确定要返回的列
        String outFields = getOutFiedlds(columns);
        // 要素查询
        JSONObject featureInfo = query(dataSource, layerName, where, null, jtsGeometryHelper.wkt2GeoJson(wkt), outFields, true);
        return featureInfo.toJavaObject(FeatureCollection.class);
    }

    /**
     * 构建列名参数
     * @param columns
     * @return
     */
    private String getOutFiedlds(String[] columns) {
        // "*" asks for every field when columns is null or empty; otherwise names are
        // comma-joined, e.g. {"NAME","AREA"} gives "NAME,AREA".
        String outFields = "*";
        if (columns != null && columns.length > 0) {
            outFields = String.join(",", columns);
        }
        return outFields;
    }

    @Override
    public String[] getLayerColumns(String layerName, String dataSource) {
        // 查询URL
        String url = getUrl(dataSource, layerName).concat(FJSON);
        // Reads the layer metadata and collects each field's name in the order the server lists
        // them.
        JSONObject layerInfo = restTemplateRequest.get(url);
        JSONArray fields = layerInfo.getJSONArray("fields");
        List<String> columns = Lists.newArrayList();

        for (int i = 0; i < fields.size(); i++) {
            String fieldName = fields.getJSONObject(i).getString("name");
            columns.add(fieldName);
        }
        return columns.toArray(new String[columns.size()]);
    }



    /**
     * Builds one Esri feature from a flat column map and returns the new objectId from the server.
     * The caller's map is changed: wkt2AgsJson adds a "geometry" entry when SHAPE is present.
     */
    @Override
    public String insert(String layerName, Map<String, Object> columns, String dataSource) {
        JSONArray features = new JSONArray();
        JSONObject addFeature = new JSONObject();
        // 构造要素的空间属性
        wkt2AgsJson(columns);
        // Fails when SHAPE is absent or null and the caller gave no ready-made "geometry" entry.
        if (!columns.containsKey("geometry")) {
            throw new FeatureServiceException(FeatureServiceException.Method.INSERT, "无空间(geometry)字段！");
        }
        addFeature.put("geometry", columns.get("geometry"));
        // 构造要素的属性
        addFeature.put("attributes", new JSONObject());
        // Every key other than geometry is copied into attributes as is.
        for (Map.Entry<String, Object> entry : columns.entrySet()) {
            if ("geometry".equals(entry.getKey())) {
                continue;
            }
            addFeature.getJSONObject("attributes").put(entry.getKey(), entry.getValue());
        }
        // 发送请求
        JSONObject insertResult = insert(dataSource, layerName, features.fluentAdd(addFeature).toJSONString());
        // 异常处理
        if (insertResult.isEmpty() || insertResult.containsKey("error")) {
            throw new FeatureServiceException(FeatureServiceException.Method.INSERT, insertResult.getJSONObject("error"));
        }
        // 返回新增的要素ID（objectID）
        return insertResult.getJSONArray("addResults").getJSONObject(0).getString("objectId");
    }

    /**
     * Updates one feature by object id and reports failure as false rather than throwing, except
     * when the id holds a comma or the feature does not exist.
     */
    @Override
    public boolean update(String layerName, String primaryKey, Map<String, Object> columns, String dataSource) {
        // A comma would let objectIds match several features, so only a single id is accepted.
        if (primaryKey.contains(",")) {
            throw new FeatureServiceException(FeatureServiceException.Method.UPDATE, "primaryKey error【" + primaryKey + "】");
        }
        // 查询原始数据
        JSONObject featureInfo = query(dataSource, layerName, null, primaryKey, null, "*", true, "json");
        if (featureInfo.isEmpty() || featureInfo.getJSONArray("features").isEmpty()) {
            throw new FeatureServiceException(FeatureServiceException.Method.UPDATE, primaryKey + "不存在！");
        }
        // 构造要素的数据
        wkt2AgsJson(columns);
        // arcgisRESTful修改数据需要原始数据和新数据结合
        JSONObject updateFeature = featureInfo.getJSONArray("features").getJSONObject(0);
        if (columns.containsKey("geometry")) {
            updateFeature.put("geometry", columns.get("geometry"));
        }

        // Only attributes that already exist on the feature and appear in columns are sent; other
        // keys in columns are dropped. Example: stored {OBJECTID, NAME, AREA} with columns
        // {NAME:"x", FOO:1} sends {NAME:"x", OBJECTID:7}.
        JSONObject oAttributes = updateFeature.getJSONObject("attributes");
        JSONObject nAttributes = new JSONObject();
        for (String key : oAttributes.keySet()) {
            if (columns.containsKey(key)) {
                nAttributes.put(key, columns.get(key));
            }
        }
        // OBJECTID tells updateFeatures which row to change; a non-numeric primaryKey throws
        // NumberFormatException here.
        nAttributes.put("OBJECTID", Integer.parseInt(primaryKey));
        updateFeature.put("attributes", nAttributes);

        // 发送请求
        JSONObject updataResult = update(dataSource, layerName, new JSONArray().fluentAdd(updateFeature).toJSONString(), false);
        // 异常处理
        if (updataResult.isEmpty() || updataResult.containsKey("error")
                || !updataResult.getJSONArray("updateResults").getJSONObject(0).getBooleanValue("success")) {
            log.info("update feature failed:" + updataResult.toJSONString());
            return false;
        }
        return true;
    }

    /**
     * 转换WKT为AgsJSON
     * @param columns
     */
    private Map wkt2AgsJson(Map columns) {
        // Converts WKT in SHAPE to GeoJSON and then to Esri geometry, storing it under "geometry"
        // in the same map it returns; a missing or null SHAPE leaves the map unchanged.
        if (columns.containsKey("SHAPE") && columns.get("SHAPE") != null) {
            columns.put("geometry", Arcgis2GeoJsonUtils.geojsonToArcGIS(JSON.parseObject(jtsGeometryHelper.wkt2GeoJson(MapUtils.getString(columns, "SHAPE"))), null));
        }
        return columns;
    }

    @Override
    public boolean delete(String layerName, String primaryKey, String dataSource) {
        // Same single-id rule as update, since the id is passed to the server as objectIds.
        if (primaryKey.contains(",")) {
            throw new FeatureServiceException(FeatureServiceException.Method.DELETE, "primaryKey error" + primaryKey);
        }
        // Existence check only, so geometry is not requested.
        JSONObject featureInfo = query(dataSource, layerName, null, primaryKey, null, "*", false, "json");
        if (featureInfo.isEmpty() || featureInfo.getJSONArray("features").isEmpty()) {
            throw new FeatureServiceException(FeatureServiceException.Method.DELETE, primaryKey + "不存在！");
        }
        JSONObject deleteInfo = delete(dataSource, layerName, primaryKey, null);
        // An empty response and a server error both yield false; only the error is logged.
        if (deleteInfo.isEmpty()) {
            return false;
        } else if (deleteInfo.containsKey("error")) {
            log.info(deleteInfo.getJSONObject("error").toJSONString());
            return false;
        }
        return true;
    }

    /**
     * Maps each field name from the layer metadata to the Java type EsriFieldType gives for its
     * Esri field type string.
     */
    @Override
    public Map<String,Object> getLayerColumnsType(String layerName, String dataSource) {
        // 查询URL
        String url = getUrl(dataSource, layerName).concat(FJSON);
        Map res = Maps.newHashMap();
        JSONObject layerInfo = restTemplateRequest.get(url);
        JSONArray fields = layerInfo.getJSONArray("fields");
        for (int i = 0; i < fields.size(); i++) {
            JSONObject field = fields.getJSONObject(i);
            String fieldName = field.getString("name");
            res.put(fieldName,EsriFieldType.getJavaType(field.getString("type")));
        }
        return res;
    }

    @Override
    public boolean checkLayer(String user, String layerName) {
        try{
            // user is used as the data source name, so a null or empty user checks the default
            // data source; any exception from getUrl means the layer is not configured.
            this.getUrl(user,layerName);
            return true;
        }catch (Exception ignored){
            return false;
        }
    }
}
