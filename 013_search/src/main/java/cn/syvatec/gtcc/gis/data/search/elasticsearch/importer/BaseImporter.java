/*
 * Imports geographic features into Elasticsearch in bulk and reports how many were indexed. Each
 * feature is turned into a map with a fresh id, upper-cased property keys and added TITLE and
 * REGION_CODE entries, then gathered into batches of the configured bulk size. Each batch is
 * posted to the bulk endpoint; the response is parsed for failed items, and those are simplified
 * more strongly and sent once more. The domain FeatureCollection overload hands off to the
 * GeoTools overload when simplification is requested, since only that path simplifies up front.
 * Both return a map with "total" (features sent) and "count" (features indexed), while
 * importFeature sends one GeoJSON feature with a single PUT.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.importer;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.data.search.config.RestClientConfig;
import cn.syvatec.gtcc.utils.UUIDGenerator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.simplify.DouglasPeuckerSimplifier;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestClient;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseImporter {

    protected RestClient restClient;
    protected RestClientConfig clientConfig;

    /**
     * Set up by init with a date format; used to read bulk responses.
     */
    private ObjectMapper mapper = new ObjectMapper();

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final String ERRORS = "errors";
    private final String ERROR = "error";
    private final String ITEMS = "items";
    /**
     * Used on retry when the caller did not ask for simplification.
     */
    private final double DEFAULT_TOLERANCE = 0.0001;//默认容差

    /**
     * Empty query-parameter map passed to every request.
     */
    private Map<String, String> emptyMap = Collections.emptyMap();

    private BaseConverter baseConverter = new BaseConverter();

    /**
     * Jackson configs are immutable, so each with(...) result must be stored back through
     * setConfig or the date format is lost.
     */
    private void init() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DeserializationConfig dc = mapper.getDeserializationConfig();
        dc = dc.with(df);
        mapper.setConfig(dc);
        SerializationConfig sc = mapper.getSerializationConfig();
        sc = sc.with(df);
        mapper.setConfig(sc);
    }

    public BaseImporter(RestClient restClient, RestClientConfig clientConfig) {
        init();
        this.restClient = restClient;
        this.clientConfig = clientConfig;
    }

    /**
     * 导入要素集
     *
     * @param index
     * @param type
     * @param fc
     * @param simplify
     * @param distanceTolerance
     * @param titleField
     * @param xzqField
     */
    public Map<String, Object> importFeatureCollection(String index, String type, FeatureCollection fc, boolean simplify, double distanceTolerance, String titleField, String xzqField) throws IOException {


        // Null or empty input returns total 0 and count 0 without any request.
        Map<String, Object> result = createDefaultMap();
        if (fc == null || fc.getFeatures() == null || fc.getFeatures().size() == 0)
            return result;
        // Simplification exists only in the GeoTools overload, so the features are converted and
        // the whole import runs there.
        if (simplify) {
            org.geotools.feature.FeatureCollection sfc = baseConverter.convertToSimpleFeatureCollection(fc);
            return importFeatureCollection(index, type, sfc, simplify, distanceTolerance,titleField,xzqField);
        }
        // Must be positive; a bulk size of 0 makes the % checks below throw ArithmeticException.
        int bulkSize = clientConfig.getBulkSize();
        int count = 0;
        int successCount = 0;
        List<Map> features = new ArrayList<Map>();
        for (int i = 0; i < fc.getFeatures().size(); i++) {
            Map geoMap = baseConverter.convertToMap((Feature) fc.getFeatures().get(i),false);
            // A new random id on every call, so importing the same data twice creates duplicate
            // documents.
            geoMap.put("id","Feature_"+UUIDGenerator.generate());
            Map propertiesMap = (Map) geoMap.get("properties");
            // Upper-casing keys makes the titleField/xzqField lookup case-insensitive: titleField
            // "name" with a property "Name" sets TITLE to that value; a blank or absent field
            // gives "".
            propertiesMap = mapKeyUpper(propertiesMap);
            propertiesMap.put("TITLE",!StringUtils.isEmpty(titleField) && propertiesMap.containsKey(titleField.toUpperCase()) ? propertiesMap.get(titleField.toUpperCase()) : "");
            propertiesMap.put("REGION_CODE",!StringUtils.isEmpty(xzqField) && propertiesMap.containsKey(xzqField.toUpperCase()) ? propertiesMap.get(xzqField.toUpperCase()) : "");
            geoMap.put("properties",propertiesMap);
            count++;
            features.add(geoMap);
            // Flush each full batch: with bulkSize 500 and 1200 features, batches of 500 and 500
            // go here and the last 200 go below.
            if (count % bulkSize == 0) {
                successCount += commitImport(index, type, features, simplify, distanceTolerance);
                features.clear();
            }
        }
        // Sends the partial last batch; when count is a multiple of bulkSize, the list is already
        // empty.
        if (count % bulkSize != 0) {
            successCount += commitImport(index, type, features, simplify, distanceTolerance);
        }
        result.put("total", count);
        result.put("count", successCount);
        return result;
    }

    /**
     * 导入要素集
     *
     * @param index
     * @param type
     * @param fc
     * @param simplify
     * @param distanceTolerance
     * @param titleField
     * @param xzqField
     * @return
     */
    public Map<String, Object> importFeatureCollection(String index, String type, org.geotools.feature.FeatureCollection fc, boolean simplify, double distanceTolerance, String titleField, String xzqField) throws IOException {
        int bulkSize = clientConfig.getBulkSize();
        Map<String, Object> result = createDefaultMap();
        // A CRS that is set but not geographic makes the whole import return zeros; a null CRS is
        // accepted as is.
        CoordinateReferenceSystem crs = fc.getSchema().getCoordinateReferenceSystem();
        if (crs != null && !(crs instanceof GeographicCRS)) {
            return result;
        }

        FeatureIterator fi = fc.features();
        int count = 0;
        int successCount = 0;
        List<Map> features = new ArrayList<Map>();
        while (fi.hasNext()) {
            SimpleFeature sf = (SimpleFeature) fi.next();
            Geometry geo = (Geometry) sf.getDefaultGeometry();
            // Features with no points are logged and skipped, and are not counted in total.
            if (geo == null || geo.getNumPoints() <= 0) {
                logger.info("Geometry为空，" + baseConverter.getFjson().toString(sf));
                continue;
            }

            // Only line and polygon types are simplified; if simplifying leaves no points, the
            // original geometry is kept.
            if (simplify && canBeSimplify(geo)) {
                DouglasPeuckerSimplifier simplifier = new DouglasPeuckerSimplifier(geo);
                simplifier.setDistanceTolerance(distanceTolerance);
                Geometry simplifyResultGeometry = simplifier.getResultGeometry();
                if (simplifyResultGeometry != null && simplifyResultGeometry.getNumPoints() > 0) {
                    sf.setDefaultGeometry(simplifyResultGeometry);
                } else {
                    logger.info("调用简化结果后geometry会为空，" + baseConverter.getFjson().toString(sf));
                }
            }
            Map geoMap = baseConverter.convertToMap(sf, false);
            // The id is the source feature id followed by a random UUID.
            geoMap.put("id", sf.getID() + UUIDGenerator.generate());
            Map propertiesMap = (Map) geoMap.get("properties");
            propertiesMap = mapKeyUpper(propertiesMap);
            propertiesMap.put("TITLE", !StringUtils.isEmpty(titleField) && propertiesMap.containsKey(titleField.toUpperCase()) ? propertiesMap.get(titleField.toUpperCase()) : "");
            propertiesMap.put("REGION_CODE", !StringUtils.isEmpty(xzqField) && propertiesMap.containsKey(xzqField.toUpperCase()) ? propertiesMap.get(xzqField.toUpperCase()) : "");
            geoMap.put("properties", propertiesMap);
            count++;
            features.add(geoMap);
            if (count % bulkSize == 0) {
                successCount += commitImport(index, type, features, simplify, distanceTolerance);
                features.clear();
            }
        }
        if (count % bulkSize != 0) {
            successCount += commitImport(index, type, features, simplify, distanceTolerance);
        }
        fi.close();
        result.put("total", count);
        result.put("count", successCount);
        return result;
    }

    /**
     * 返回默认的Map
     *
     * @return
     */
    private Map<String, Object> createDefaultMap() {
        // Starting result, so every early return still holds both keys.
        Map<String, Object> result = new HashMap<String, Object>(2);
        result.put("total", 0);
        result.put("count", 0);
        return result;
    }

    /**
     * 提交要素列表
     *
     * @param index
     * @param type
     * @param features
     * @param simplify
     * @param distanceTolerance
     */
    private int commitImport(String index, String type, List<Map> features, boolean simplify, double distanceTolerance) throws IOException {
        HttpEntity entity = new NStringEntity(createBulkEntity1(index, type, features), ContentType.APPLICATION_JSON);
        try {
            Response response = restClient.performRequest("POST", "/_bulk?refresh", emptyMap, entity, new Header[0]);
            // logImportError picks out the failed features, and processImportError retries them
            // and returns how many still fail.
            return features.size() - processImportError(index, type, logImportError(response, features), simplify, distanceTolerance);
        } catch (Exception e) {
            logger.error("ElasticSearch处理数据时发生异常", e);
        }
        return 0;
    }

    /**
     * 将map的key转大写
     *
     * @param map
     * @return
     */
    private Map mapKeyUpper(Map map) {
        // A fastjson JSONObject is used so the map serializes straight to JSON later.
        JSONObject resultMap = new JSONObject();
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Keys that differ only in case, such as "name" and "NAME", collapse into one, and the
            // entry iterated last wins.
            resultMap.put(String.valueOf(entry.getKey()).toUpperCase(), entry.getValue());
        }
        return resultMap;
    }

    /**
     * 处理导入的反馈信息
     * json格式如下
     * ```
     * {
     * "took": 4,
     * "errors": false,
     * "items": [
     * {
     * "index": {
     * "_index": "test",
     * "_type": "type1",
     * "_id": "1",
     * "_version": 1,
     * "result": "created",
     * "_shards": {
     * "total": 2,
     * "successful": 1,
     * "failed": 0
     * },
     * "created": true,
     * "status": 201
     * }
     * }
     * ]
     * }
     * ```
     *
     * @param response
     * @return
     */
    private List<Map> logImportError(Response response, List<Map> features) {
        List<Map> list = new ArrayList<Map>();
        try {
            String resultJson = EntityUtils.toString(response.getEntity());
            JsonNode rootNode = mapper.readValue(resultJson, JsonNode.class);
            if (rootNode.has(ERRORS) && rootNode.has(ITEMS) && rootNode.get(ERRORS).booleanValue()) {
                ArrayNode itmsNode = (ArrayNode) rootNode.get(ITEMS);
                for (int i = 0; i < itmsNode.size(); i++) {
                    Iterator<JsonNode> iterator = itmsNode.get(i).elements();
                    while (iterator.hasNext()) {
                        JsonNode node = iterator.next();
                        if (node.has(ERROR)) {//包含error字段
                            logger.error("导入数据bulk操作时存在错误" + node.get(ERROR).toString() + "\n导入数据内容：" + JSON.toJSONString(features.get(i)));
                            list.add(features.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("解析bulk反馈结果时发生错误", e);
        }
        return list;
    }

    /**
     * 处理导入出错的几何对象，对其进行简化，然后再次尝试插入，若再失败，则抛弃
     *
     * @param features
     * @return
     */
    private int processImportError(String index, String type, List<Map> features, boolean simplify, double distanceTolerance) {
        int errCount = 0;
        if (CollectionUtils.isEmpty(features)) return errCount;
        // Example: a caller tolerance of 0.0001 with simplify on becomes 0.0002 on retry; with
        // simplify off, 0.0001 is used.
        if (simplify == true)
            distanceTolerance = distanceTolerance * 2;
        else
            distanceTolerance = DEFAULT_TOLERANCE;
        List<Map> tempList = new ArrayList<Map>();
        for (Map feature : features) {
            Geometry geometry;
            try {
                // The geometry is rebuilt from the map's GeoJSON, because the feature now exists
                // only as a map.
                geometry = baseConverter.convertToJtsGeometry(JSON.toJSONString(feature.get("geometry")));
                // Geometries that cannot be simplified, such as points, are resent unchanged.
                if (canBeSimplify(geometry)) {
                    DouglasPeuckerSimplifier simplifier = new DouglasPeuckerSimplifier(geometry);
                    simplifier.setDistanceTolerance(distanceTolerance);
                    Geometry simplifyResultGeometry = simplifier.getResultGeometry();
                    if (simplifyResultGeometry != null && simplifyResultGeometry.getNumPoints() > 0) {
                        geometry = simplifyResultGeometry;
                    } else {
                        // A simplification that leaves no points is counted as failed and not
                        // resent.
                        errCount++;
                        continue;
                    }
                }
                // Parsed back into a JSON object so the geometry serializes as nested JSON and not
                // as a quoted string.
                feature.put("geometry", JSON.parse(baseConverter.getGjson().toString(geometry)));
                tempList.add(feature);
            } catch (IOException e) {
                logger.error("json转JTS Geometry发生错误",e);
                errCount++;
            }
        }
        // Only one retry is made; features that fail it are added to errCount through another
        // logImportError pass.
        if (CollectionUtils.isNotEmpty(tempList)) {
            try {
                HttpEntity entity = new NStringEntity(createBulkEntity1(index, type, tempList), ContentType.APPLICATION_JSON);
                Response response = restClient.performRequest("POST", "/_bulk?refresh", emptyMap, entity, new Header[0]);
                errCount += logImportError(response, tempList).size();
            } catch (Exception e) {
                logger.error("ElasticSearch处理数据时发生异常", e);
            }
        }
        return errCount;
    }

    /**
     * 判断一个geometry是否可以简化
     *
     * @param geometry
     * @return
     */
    private boolean canBeSimplify(Geometry geometry) {
        // True for polygons and lines, including subtypes of LineString; false for points,
        // multipoints and geometry collections.
        return (geometry instanceof Polygon) || (geometry instanceof MultiPolygon) || (geometry instanceof LineString) || (geometry instanceof MultiLineString);
    }

    /**
     * 生成批量要素一次性提交的实体
     *
     * @param index
     * @param type
     * @param featureList
     * @return
     */
    private String createBulkEntity(String index, String type, List<SimpleFeature> featureList) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (SimpleFeature feature : featureList) {

            // Bulk NDJSON body: an action line naming index, type and _id, then the feature's
            // GeoJSON, each ending with a newline, as the bulk API requires.
            sb.append(String.format("{\"index\":{\"_index\":\"%s\",\"_type\":\"%s\",\"_id\":\"%s\"}}\n%s\n",
                    index, type, feature.getID(), baseConverter.getFjson().toString(feature)));
        }
        return sb.toString();
    }

    /**
     * 生成批量要素一次性提交的实体
     *
     * @param index
     * @param type
     * @param featureList
     * @return
     */
    private String createBulkEntity1(String index, String type, List<Map> featureList) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map feature : featureList) {

            // The map's "id" becomes the document _id ("" if absent), and the whole map, id
            // included, is sent as the document body.
            sb.append(String.format("{\"index\":{\"_index\":\"%s\",\"_type\":\"%s\",\"_id\":\"%s\"}}\n%s\n",
                    index, type, MapUtils.getString(feature, "id", ""), JSON.toJSONString(feature)));
        }
        return sb.toString();
    }

    /**
     * 导入GeoJson文件
     *
     * @param index
     * @param type
     * @param geoJson
     */
    protected void importFeature(String index, String type, String geoJson) {
        // Missing client or blank arguments return silently, without an error.
        if (restClient == null || StringUtils.isEmpty(index) || StringUtils.isEmpty(type) || StringUtils.isEmpty(geoJson))
            return;
        try {
            // The GeoJSON is parsed and written out again, and the parsed feature's id becomes the
            // document id in the PUT path.
            SimpleFeature sf = baseConverter.getFjson().readFeature(geoJson);
            String json = baseConverter.getFjson().toString(sf);
            HttpEntity entity = new NStringEntity(json, ContentType.APPLICATION_JSON);
            restClient.performRequest("PUT", "/" + index + "/" + type + "/" + sf.getID(), emptyMap, entity, new Header[0]);
        } catch (IOException e) {
            // The failure is only logged; the caller gets no sign that the document was not
            // stored.
            logger.error("导入GeoJson数据到elasticsearch时发生异常", e);
        }


    }
}
