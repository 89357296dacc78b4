/*
 * Runs spatial analyses against a remote GIS portal and its geoprocessing (GP) servers, then reads
 * the results from database tables. The caller's GeoJSON is exported to a shapefile, uploaded and
 * published as a hosted layer, and its backing table name is then polled from the admin endpoint
 * (getInputLayerInfo). For each configured target layer, a GaTask on the injected pool submits a
 * join job, waits for it, finds the table of the join output, and runs an intersect job. The
 * public analyses then query the derived tables through GaMapper, convert rows to GeoJSON where
 * needed, and in a finally block delete the layers they published. Every portal request except the
 * token request itself adds a token from getToken.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.analyze.utils.EnumUtils;
import cn.syvatec.gtcc.gis.core.exception.JSONMessageException;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.analysis.config.ArcGISGaConfig;
import cn.syvatec.gtcc.gis.data.analysis.config.CustomConfig;
import cn.syvatec.gtcc.gis.data.analysis.entity.DLTB;
import cn.syvatec.gtcc.gis.data.analysis.entity.XZDW;
import cn.syvatec.gtcc.gis.data.analysis.mapper.GaMapper;
import cn.syvatec.gtcc.gis.data.analysis.service.ArcGISGaService;
import cn.syvatec.gtcc.gis.data.analysis.service.GISManager;
import cn.syvatec.gtcc.gis.data.analysis.support.BaseLogger;
import cn.syvatec.gtcc.support.http.HttpRequest;
import cn.syvatec.gtcc.utils.ArrayUtils;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.vividsolutions.jts.geom.Geometry;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import joptsimple.internal.Strings;

import org.apache.commons.collections.MapUtils;
import org.geotools.referencing.CRS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Implements DisposableBean so that destroy can shut down the injected pool when the Spring
 * context closes.
 */
@Service
public class ArcGISGaServiceImpl extends BaseLogger implements ArcGISGaService, DisposableBean {
    private final ArcGISGaConfig gaConfig;
    /**
     * Holds only f=json. Requests either copy it (Maps.newHashMap(fmtParam)) or putAll it into a
     * fresh map, so this shared map is never changed after construction.
     */
    private Map fmtParam;

    // 空间分析tag
    private static final String GA_TAG = "geo_analytic";
    /**
     * Used both as the request parameter name and as the key read from the generateToken response.
     */
    private static final String GA_TOKEN = "token";

    @Autowired
    private ExecutorService pool;
    @Autowired
    private CustomConfig customConfig;
    @Autowired
    private GISManager gisManager;
    @Autowired
    private GaMapper gaMapper;

    /**
     * Lazily filled by getPGeometry and keyed by the two-digit prefix of a centroid's rounded X.
     * This way CRS.decode runs once per prefix rather than once per feature.
     */
    private Map<String, CoordinateReferenceSystem> coordinatesDM = Maps.newHashMap();
    private JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();
    private BaseConverter baseConverter = new BaseConverter();

    @Autowired
    public ArcGISGaServiceImpl(ArcGISGaConfig gaConfig) {
        this.gaConfig = gaConfig;
        fmtParam = Maps.newHashMap();
        fmtParam.put("f", "json");
    }

    /**
     * Posts the configured user name and password to generateToken. The token is bound to the
     * configured IP as referer, with expiration 60. The method takes no arguments, so every call
     * maps to the same tokenCache entry, and the portal is asked again only when that entry is
     * absent. If the response has no token key, the result is null.
     */
    @Override
    @Cacheable("tokenCache")
    public String getToken() {
        String url = gaConfig.getPortal().getRestUrl().concat("generateToken");
        Map data = Maps.newHashMap();
        String ip = gaConfig.getIp();
        data.put("referer", ip);
        data.put("client", "referer");
        data.put("expiration", 60);
        data.put("f", "json");
        data.put("username", gaConfig.getPortal().getUserName());
        data.put("password", gaConfig.getPortal().getPassword());
        Map ret = HttpRequest.sendHttpsJSON(url, data);
        return MapUtils.getString(ret, GA_TOKEN);
    }

    @Override
    public List searchItems(String fileName) {
        List list = Lists.newArrayListWithCapacity(1);
        String url = gaConfig.getPortal().getRestUrl().concat("search");
        Map data = Maps.newHashMap();
        data.put(GA_TOKEN, getToken());
        data.put("sortField", "created");
        data.put("sortOrder", "desc");
        // The result is capped at the 50 newest matching items, so an older item with the right
        // title is not returned.
        data.put("num", 50);
        data.put("q", "Shapefile AND tags: ".concat(GA_TAG));
        data.putAll(fmtParam);
        Map ret = HttpRequest.sendHttpsJSON(url, data);
        List items = (List) ret.get("results");
        if (isNotNull(items) && !items.isEmpty()) {
            // Keeps only items whose title equals fileName ignoring case. When nothing matches,
            // the method returns an empty list, never null.
            Collection<Map> filterRet = Collections2.filter(items, item -> MapUtils.getString((Map) item, "title").equalsIgnoreCase(fileName));
            if (!filterRet.isEmpty()) {
                Iterator<Map> iterator = filterRet.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }
            }
        }
        return list;
    }

    /**
     * Deletes an item owned by the configured user through content/users/{user}/items/{id}/delete.
     * The method returns the response's success flag, or false when that flag is absent.
     */
    @Override
    public boolean deleteItem(String itemId) {
        String url = gaConfig.getPortal().getRestUrl().concat("content/users/") +
                gaConfig.getPortal().getUserName() + "/items/" + itemId + "/delete";
        Map data = Maps.newHashMap(fmtParam);
        data.put(GA_TOKEN, getToken());
        Map ret = HttpRequest.sendHttpsJSON(url, data);
        return MapUtils.getBooleanValue(ret, "success", false);
    }

    /**
     * Sends the file as a multipart addItem request, titled with its file name, tagged GA_TAG and
     * typed Shapefile. The new item id is returned only when success is true; any other reply
     * throws with the raw response text.
     */
    @Override
    public String uploadItem(File file) {
        String url = gaConfig.getPortal().getRestUrl().concat("content/users/") +
                gaConfig.getPortal().getUserName() + "/addItem";
        Map data = Maps.newHashMap(fmtParam);
        data.put(GA_TOKEN, getToken());
        data.put("title", file.getName());
        data.put("tags", GA_TAG);
        data.put("type", "Shapefile");

        String retStr = HttpRequest.multiPartRequest(url, data, file);

        Map retMap = JSON.parseObject(retStr, Map.class);
        boolean succeed = MapUtils.getBooleanValue(retMap, "success", false);
        if (succeed) {
            return MapUtils.getString(retMap, "id");
        } else {
            throw new RuntimeException("upload item error:" + retStr);
        }

    }

    /**
     * Publishes the uploaded shapefile item, overwriting an existing service, into spatial
     * reference wkid sr. Only the first entry of services is examined. If it carries an error key,
     * the whole response is thrown; otherwise its serviceurl is returned.
     */
    @Override
    public String publishItem(String itemId, String sr) {
        Assert.notNull(itemId, "item cannot be null");
        String url = gaConfig.getPortal().getRestUrl().concat("content/users/") +
                gaConfig.getPortal().getUserName() + "/publish";
        Map data = Maps.newHashMap(fmtParam);
        data.put(GA_TOKEN, getToken());
        data.put("overwrite", true);
        data.put("fileType", "Shapefile");
        data.put("itemID", itemId);
        Map crs = Maps.newHashMap();
        crs.put("wkid", sr);
        data.put("publishParameters", generatePublishParams(crs));
        Map retMap = HttpRequest.sendHttpsJSON(url, data);
        String servicesStr = "services";
        String error = "error";
        if (((Map) ((List) retMap.get(servicesStr)).get(0)).containsKey(error)) {
            throw new RuntimeException("publish item error: " + JSON.toJSONString(retMap));
        }
        List<Map> services = (List) retMap.get("services");
        Map service = services.get(0);
        return MapUtils.getString(service, "serviceurl");
    }

    /**
     * Each call draws a new UUID for the service name, so repeated publishes get distinct service
     * names. targetSR is nested as the given wkid map inside the serialized JSON string.
     */
    private String generatePublishParams(Map crs) {
        Map map = Maps.newHashMap();
        map.put("name", UUIDGenerator.generate());
        map.put("copyrightText", "demo-org");
        map.put("targetSR", crs);
        return JSON.toJSONString(map);
    }

    /**
     * Turns a layer URL into its admin URL and polls until the admin info yields a table name.
     * Failed polls are 500 ms apart. After success it sleeps another 2 s before returning. GaTask
     * and getInputLayerInfo call it right after publishing a layer or finishing a join.
     */
    @Override
    public String getFeaturelayerTblName(String featurelayer) {
        String tblName = "";
        boolean flag = false;
        int requestCount = 0;//请求次数
        // Drops the last two characters, expecting a one-digit layer suffix. Example:
        // .../rest/services/Hosted/abc/FeatureServer/0 becomes
        // .../rest/services/Hosted/abc/FeatureServer. Splitting on rest/ and rebuilding then gives
        // .../admin/services/Hosted/abc.FeatureServer.
        String url = featurelayer.substring(0, featurelayer.length() - 2);
        String[] urlArr = url.split("rest/");
        url = urlArr[0].concat("admin/").concat(urlArr[1].replace("/FeatureServer", ".FeatureServer"));
        Map map = Maps.newHashMap();
        map.put(GA_TOKEN, getToken());
        map.put("f", "json");
        // A status of error counts as a failed attempt and the loop continues. Any other reply is
        // read as success and ends the loop.
        do {
            Map resultMap = HttpRequest.sendHttpsJSON(url, map);
            JSONObject resultJson = (JSONObject) JSON.toJSON(resultMap);
            if (resultJson.containsKey("status") && resultJson.getString("status").equals("error")) {
                requestCount++;
                logger.debug("未获取到图层表名称：" + resultJson.getJSONArray("messages").getString(0));
            } else {
                // The name comes from jsonProperties.layers["0"].adminLayerInfo.tableName, that
                // is, from the first layer of the service only.
                tblName = resultJson.getJSONObject("jsonProperties").getJSONObject("layers").getJSONObject("0").getJSONObject("adminLayerInfo").getString("tableName");
                flag = true;
            }
            try {
                TimeUnit.MILLISECONDS.sleep(500);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        } while (!flag && requestCount <= 100);
        // requestCount passes 100 only when the loop ended without success. For example, 101 error
        // replies in a row leave requestCount at 101, which throws here.
        int count = 100;
        if (requestCount > count) {
            throw new RuntimeException("【获取图层表名称异常】:" + featurelayer);
        }
        try {
            TimeUnit.MILLISECONDS.sleep(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return tblName;
    }

    /**
     * gp服务状态是否完成,完成输出文件地址,未完成接着轮询
     *
     * @param type  gp服务类型
     * @param jobId gp服务任务jobid
     * @return GP 服务结果地址
     */
    public String pollGpState(String type, String jobId) throws Exception {
        // The type picks the task endpoint. join uses the GA server's GP URL, overlay uses the SP
        // server's GP URL, and intersect uses the SP server's IsGp URL. Any other type throws
        // before any request is made.
        boolean flag = false;
        String url;
        switch (type) {
            case "join":
                url = gaConfig.getGaServer().getGpServer().concat(EnumUtils.GP_TASKS.JoinFeatures.getTask());
                break;
            case "overlay":
                url = gaConfig.getSpServer().getGpServer().concat(EnumUtils.GP_TASKS.OverlayLayers.getTask());
                break;
            case "intersect":
                url = gaConfig.getSpServer().getIsGpServer().concat(EnumUtils.GP_TASKS.IntersectAll.getTask());
                break;
            default:
                throw new RuntimeException("【不支持该GP类型!】");
        }
        // The status URL is {task}/jobs/{jobId}. On success a result path is appended: join gives
        // .../jobs/{id}/results/output, intersect gives .../results/Intersect_Layer, and overlay
        // gives .../results/outputLayer.
        url = url.concat("/jobs/").concat(jobId);
        Map params = Maps.newHashMap();
        params.put("f", "json");
        params.put(GA_TOKEN, getToken());
        // Polls once a second with no cap on attempts. Cancelling, Cancelled, TimedOut and Failed
        // throw with the full response. Submitted, Waiting and Executing log and poll again.
        // Succeeded ends the loop with a result URL. Any other mapped status also ends the loop,
        // but returns the bare job URL with no result path.
        do {
            Map resultMap = HttpRequest.sendHttpsJSON(url, params);
            JSONObject resultJson = (JSONObject) JSON.toJSON(resultMap);
            String jobStatus = resultJson.getString("jobStatus");
            switch (EnumUtils.GP_JOB_STATUS.getByValue(jobStatus)) {
                case Cancelling:
                case Cancelled:
                case TimedOut:
                case Failed:
                    logger.info(MessageFormat.format("gp任务类型[{0}] 任务ID[{1}] 异常: {2} ", type, jobId, resultJson));
                    throw new RuntimeException(MessageFormat.format("gp任务类型[{0}] 任务ID[{1}] 异常: {2} ", type, jobId, resultJson));
                case Succeeded:
                    flag = true;
                    if ("join".equals(type)) {
                        url = url.concat("/results/output");
                    } else {
                        if ("intersect".equals(type)) {
                            url = url.concat("/results/Intersect_Layer");
                        } else {
                            url = url.concat("/results/outputLayer");
                        }
                    }
                    break;
                case Submitted:
                case Waiting:
                case Executing:
                    logger.info(MessageFormat.format("gp任务类型[{0}] 任务ID[{1}] 当前状态: {2} ", type, jobId, jobStatus));
                    break;
                default:
                    flag = true;
                    break;
            }
            // The one-second sleep also runs after a terminal status, so each successful wait
            // lasts at least one second longer.
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        } while (!flag);
        return url;
    }

    /**
     * Fetches the result resource with a token. A reply containing error throws with the whole
     * response. Otherwise the reply is returned re-serialized as a JSON string. The first
     * non-error reply ends the loop, after a 1 s pause.
     */
    public String pollResult(String url) throws Exception {
        String result = "";
        boolean flag = false;
        Map params = Maps.newHashMap();
        params.put(GA_TOKEN, getToken());
        params.put("f", "json");
        do {
            Map resultMap = HttpRequest.sendHttpsJSON(url, params);
            JSONObject resultJson = (JSONObject) JSON.toJSON(resultMap);
            if (resultJson.containsKey("error")) {
                throw new RuntimeException(JSON.toJSONString(resultMap));
            } else {
                flag = true;
                result = JSON.toJSONString(resultMap);
            }
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        } while (!flag);
        return result;
    }

    /**
     * 创建Join要素对象图层
     *
     * @param featurelayer 空间分析图层url
     * @param targetlayer  数据配置图层url
     * @return Join要素输出图层
     */
    public String join(String featurelayer, String targetlayer) throws Exception {
        // In GaTask, targetlayer is the configured source layer and featurelayer is the published
        // input. Each target feature is therefore joined one-to-one with the input features it
        // intersects. The output name gets a fresh UUID so parallel jobs do not clash.
        String url = gaConfig.getGaServer().getGpServer().concat(EnumUtils.GP_TASKS.JoinFeatures.getTask()).concat("/submitJob");
        String joinResultUrl;
        Map params = Maps.newHashMap();
        // Layer parameters are JSON objects built by string concatenation, holding only the url.
        params.put("targetLayer", "{\"url\":\"" + targetlayer + "\"}");
        params.put("joinLayer", "{\"url\":\"" + featurelayer + "\"}");
        params.put("joinOperation", "JoinOneToOne");
        params.put("spatialRelationship", "Intersects");
        params.put("outputName", "join".concat(UUIDGenerator.generate()));
        params.put("context", "{\"dataStore\":\"relational\"}");
        params.put("f", "json");
        params.put(GA_TOKEN, getToken());
        Map resultMap = HttpRequest.sendHttpsJSON(url, params);
        JSONObject resultJson = (JSONObject) JSON.toJSON(resultMap);
        // A submit error throws its message at once, so no polling starts for a job that was never
        // created.
        if (resultJson.containsKey("error")) {
            throw new RuntimeException(resultJson.getJSONObject("error").getString("message"));
        }
        // The flow is: job status, then results/output, then the result JSON. Its value.url is the
        // URL of the join output layer, which GaTask resolves to a table name.
        joinResultUrl = pollGpState("join", resultJson.getString("jobId"));
        String joinOutputResult = pollResult(joinResultUrl);
        return JSON.parseObject(joinOutputResult).getJSONObject("value").getString("url");
    }


    /**
     * 源图层和相交分析图层进行相交分析
     *
     * @param tblName       入参图层表名
     * @param targetTblName 关联结果图层表名
     * @return 相交分析结果图层
     */
    public String intersect(String tblName, String targetTblName) throws Exception {
        // Passes table names, not URLs. It blocks until the IntersectAll job succeeds, then
        // returns the result URL. GaTask discards that URL and relies only on the call returning.
        String url = gaConfig.getSpServer().getIsGpServer().concat(EnumUtils.GP_TASKS.IntersectAll.getTask()).concat("/submitJob");
        Map params = Maps.newHashMap();
        params.put("FeatureLayer", tblName);
        params.put("LayerName", targetTblName);
        params.put(GA_TOKEN, getToken());
        params.put("f", "json");
        JSONObject resultJson = (JSONObject) JSON.toJSON(HttpRequest.sendHttpsJSON(url, params));
        String inserctResultUrl = pollGpState("intersect", resultJson.getString("jobId"));
        return inserctResultUrl;
    }

    /**
     * 删除图层
     */
    @Override
    public Map deleteLayers(List<String> layerUrls) {
        // Takes the service name from the text between Hosted/ and /FeatureServer. Example:
        // .../Hosted/join12/FeatureServer/0 gives join12, which is posted to
        // {featureHost}/join12.FeatureServer/delete. Empty entries are skipped. A failure on one
        // URL is logged and does not stop the rest. The map holds the raw response text for each
        // URL.
        Map map = Maps.newHashMap();
        layerUrls.forEach(p -> {
            if (!StringUtils.isEmpty(p)) {
                try {
                    // The +7 skips the six letters of Hosted plus the following slash.
                    int start = p.indexOf("Hosted") + 7;
                    int end = p.indexOf("/FeatureServer");
                    String itemId = p.substring(start, end);
                    String deleteUrl = gaConfig.getSpServer().getFeatureHost().concat("/" + itemId).concat(".FeatureServer/delete");
                    Map params = Maps.newHashMap();
                    params.put("f", "json");
                    params.put(GA_TOKEN, getToken());
                    String result = HttpRequest.sendHttps(deleteUrl, params);
                    map.put(p, result);
                    logger.info(p.concat(":").concat(result));
                } catch (Exception e) {
                    logger.error(e.getLocalizedMessage());
                }
            }
        });
        return map;
    }

    /**
     * 构造土地利用分析结果
     */
    private Map tdlyxzGaResult(String dltbTblName, String xzdwTblName) {
        // Each join table name expands to three sde tables through getTblNameLst, and the rows of
        // all three are concatenated. A null or empty name contributes nothing. The map always
        // holds both keys, possibly with empty lists.
        List<String> dltbTblNameLst = getTblNameLst(dltbTblName);
        List<String> xzdwTblNameLst = getTblNameLst(xzdwTblName);
        List<DLTB> dltbResults = Lists.newArrayList();
        List<XZDW> xzdwResults = Lists.newArrayList();
        if (!StringUtils.isEmpty(dltbTblName)) {
            dltbTblNameLst.forEach(t ->
                    dltbResults.addAll(gaMapper.excuteTdlyDltb(t))
            );
        }

        if (!StringUtils.isEmpty(xzdwTblName)) {
            xzdwTblNameLst.forEach(t ->
                    xzdwResults.addAll(gaMapper.excuteTdlyXzdw(t))
            );
        }

        Map map = Maps.newHashMap();
        map.put("dltb_result", dltbResults);
        map.put("xzdw_result", xzdwResults);
        return map;
    }

    /**
     * 将JSONArray转换为Geojson对象
     *
     * @param os jsonarray对象
     * @return FeatureCollection对象
     */
    private FeatureCollection getGeoJson(JSONArray os) {
        // Each row becomes a Feature. A geom column is read as WKT, reprojected by getPGeometry,
        // and removed so it does not also appear as a property. Rows without geom get no geometry.
        // Any failing row aborts the whole collection with a RuntimeException carrying only the
        // message.
        FeatureCollection fs = new FeatureCollection();
        List<Feature> lstFeature = new ArrayList<>();
        os.forEach(o -> {
            try {
                JSONObject jo = (JSONObject) o;
                Feature f = new Feature();
                f.setType("Feature");
                if (jo.containsKey("geom")) {
                    f.setGeometry(getPGeometry(jtsGeometryHelper.readWKT(((JSONObject) o).getString("geom"))));
                    jo.remove("geom");
                }
                f.setProperties(mapKeyUpperCase((Map) jo.toJavaObject(Map.class)));
                lstFeature.add(f);
            } catch (Exception ex) {
                throw new RuntimeException(ex.getLocalizedMessage());
            }
        });
        fs.setFeatures(lstFeature);
        return fs;
    }

    @Override
    public Feature.Geometry getPGeometry(Geometry geometry) {
        // The source CRS comes from the first two digits of the centroid's rounded X. Example: X
        // 39512345.6 rounds to 39512346, giving prefix 39, which customConfig maps to an EPSG
        // code. The result is reprojected to EPSG:4490. An unmapped prefix, or a rounded X with a
        // single digit (substring fails), surfaces as JSONMessageException.
        try {
            String s = String.valueOf(Math.round(geometry.getCentroid().getX()));
            String p = s.substring(0, 2);
            if (!coordinatesDM.containsKey(p)) {
                String dmCode = customConfig.getCoordinatesDM().get(p);
                if (StringUtils.isEmpty(dmCode)) {
                    throw new JSONMessageException("投影坐标系未能找到：" + p);
                } else {
                    coordinatesDM.put(p, CRS.decode("EPSG:" + dmCode));
                }
            }
            Geometry pGeometry = jtsGeometryHelper.project(geometry, coordinatesDM.get(p), CRS.decode("EPSG:4490"));
            return baseConverter.convertToGeometry(pGeometry);
        } catch (Exception ex) {
            throw new JSONMessageException(ex.getLocalizedMessage());
        }
    }


    /**
     * Keys differing only in case collide. The value iterated last wins, in the input map's
     * iteration order.
     */
    private Map mapKeyUpperCase(Map<String, Object> oMap) {
        Map newMap = Maps.newHashMap();
        for (String key : oMap.keySet()) {
            newMap.put(key.toUpperCase(), oMap.get(key));
        }
        return newMap;
    }

    @Override
    public List<String> getLayerCoums(String layerName) {
        // Reads the configured layer's metadata and returns its field names in lower case. Only a
        // layer whose name is a key in the layers config is accepted; any other throws.
        if (gaConfig.getLayers().containsKey(layerName)) {
            Map map = Maps.newHashMap();
            map.put("f", "json");
            map.put(GA_TOKEN, getToken());
            Map result = HttpRequest.sendHttpsJSON(gaConfig.getLayers().get(layerName), map);
            if (result.containsKey("error")) {
                throw new JSONMessageException("图层配置有误：" + MapUtils.getMap(result, "error"));
            } else {
                List<String> lst = Lists.newArrayList();
                ((JSONArray) MapUtils.getObject(result, "fields")).forEach(p -> {
                    lst.add(((JSONObject) p).getString("name").toLowerCase());
                });
                String geometryType = MapUtils.getString(result, "geometryType");
                // Polylines drop only shape_leng and add the fragment " shape_length1 shape_length
                // ". Every other geometry type drops shape_leng and shape_area and adds "
                // shape_area1 shape_area ". The fragments are single list entries with their
                // surrounding spaces.
                if ("esriGeometryPolyline".equals(geometryType)) {
                    lst.remove("shape_leng");
                    lst.add(" shape_length1 shape_length ");
                } else {
                    lst.remove("shape_leng");
                    lst.remove("shape_area");
                    lst.add(" shape_area1 shape_area ");
                }
                return lst;
            }
        } else {
            throw new JSONMessageException("尚未配置该图层！");
        }
    }

    /**
     * 根据输入表名获取叠加分析表 sde.{表名}2363 sde.{表名}2364 sde.{表名}2365
     */
    @Override
    public List<String> getTblNameLst(String inputTblName) {
        // Strips everything up to the last dot before adding the suffixes. Example:
        // db.owner.join_ab gives sde.join_ab2363, sde.join_ab2364 and sde.join_ab2365. A null or
        // empty name yields an empty, mutable list.
        ArrayList<String> tblLst = Lists.newArrayList();
        if (Strings.isNullOrEmpty(inputTblName)) {
            return tblLst;
        }
        String tblName = inputTblName.substring(inputTblName.lastIndexOf('.') + 1);
        String tblName1 = "sde." + tblName + "2363";
        String tblName2 = "sde." + tblName + "2364";
        String tblName3 = "sde." + tblName + "2365";
        tblLst.add(tblName1);
        tblLst.add(tblName2);
        tblLst.add(tblName3);
        return tblLst;
    }

    private Map getInputLayerInfo(String geoJson) {
        // The steps must run in order, because each needs the previous result: export, upload
        // (item id), publish (service URL), then table name. The /0 suffix targets the first
        // layer, and getFeaturelayerTblName strips it again. The temp folder is deleted even on
        // failure, and errors are rethrown with only their message.
        Map result = Maps.newHashMap();
        File tempFolder = FileUtil.createTempDir(customConfig.getTempPath());
        try {
            File shpFile = gisManager.getJtsGeometry().exportToShp(geoJson, CRS.decode("EPSG:4490"), tempFolder.getAbsolutePath());
            //shp上传发布图层
            String itemId = uploadItem(shpFile);
            String inputUrl = publishItem(itemId, customConfig.getGeoCode()) + "/0";
            //获取相交分析图层表名
            String inputTbl = getFeaturelayerTblName(inputUrl);
            result.put("url", inputUrl);
            result.put("tblName", inputTbl);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getLocalizedMessage());
        } finally {
            FileUtil.deleteDir(tempFolder);
        }
        return result;
    }

    /**
     * 土地利用分析
     */
    @Override
    public Map landUseAnalysis(String year, String geoJson) {
        // Both DLTB_H_{year} and XZDW_H_{year} must be configured; for example, year 2020 needs
        // DLTB_H_2020 and XZDW_H_2020. The input is published once and two GaTasks run in parallel
        // against it. Their marks key the join table names passed to tdlyxzGaResult.
        Map layers = gaConfig.getLayers();
        List<String> dlayers = Lists.newArrayList();
        List errMsgs = new ArrayList();
        if (layers.containsKey("DLTB_H_" + year) && layers.containsKey("XZDW_H_" + year)) {
            try {
                Map inputLayerInfo = getInputLayerInfo(geoJson);
                String inputUrl = MapUtils.getString(inputLayerInfo, "url");
                String inputTbl = MapUtils.getString(inputLayerInfo, "tblName");
                String dltbUrl = MapUtils.getString(layers, "DLTB_H_" + year);
                String xzdwUrl = MapUtils.getString(layers, "XZDW_H_" + year);
                // The input layer is recorded before the joins start, so the finally block deletes
                // it even when a join fails.
                dlayers.add(inputUrl);
                //空间关联获取地类图斑相交图层/行政单位相交图层
                Map joinTbl = Maps.newHashMap();
                ListeningExecutorService executorService = MoreExecutors.listeningDecorator(pool);
                List<ListenableFuture<Map>> futures = Lists.newArrayList();
                futures.add(executorService.submit(new GaTask(inputUrl, inputTbl, dltbUrl, "dltbJoinTbl")));
                futures.add(executorService.submit(new GaTask(inputUrl, inputTbl, xzdwUrl, "xzdwJoinTbl")));
                // allAsList fails as soon as any task fails. get() then throws, and the catch
                // block runs.
                ListenableFuture<List<Map>> resultsFuture = Futures.allAsList(futures);
                Futures.addCallback(resultsFuture, new FutureCallback<List<Map>>() {
                    @Override
                    public void onSuccess(@Nullable List<Map> maps) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        errMsgs.add(throwable.getMessage());
                    }
                });
                // 回调可能在 get() 返回之后才执行，结果取自 get()
                for (Map map : resultsFuture.get()) {
                    joinTbl.put(MapUtils.getString(map, "mark"), MapUtils.getString(map, "tblName", ""));
                    dlayers.add(MapUtils.getString(map, "layerUrl", ""));
                }
                //处理相交结果
                return tdlyxzGaResult(MapUtils.getString(joinTbl, "dltbJoinTbl"), MapUtils.getString(joinTbl, "xzdwJoinTbl"));
            } catch (Exception e) {
                String throwMsg = "";
                // Uses the callback's collected messages when there are any. Otherwise it logs the
                // caught exception's own message. Either way, callers only see the generic busy
                // message.
                if (errMsgs.size() > 0) {
                    throwMsg = ArrayUtils.listToString(errMsgs, ",");
                } else {
                    throwMsg = e.getLocalizedMessage();
                }
                logger.error(throwMsg, e);
                throw new RuntimeException("当前分析繁忙，请稍候再试！");
            } finally {
                // Entries that came back as empty strings (no layerUrl) are skipped by
                // deleteLayers.
                deleteLayers(dlayers);
            }
        } else {
            throw new RuntimeException("无相关图层信息！");
        }
    }

    /**
     * 国土空间关联分析
     */
    @Override
    public Map ghscGaAnalysis(String layerType, String year, String geoJson) {
        // With an empty layerType, every GHSC constant must have a layer named {name}_E_{year};
        // otherwise only {layerType}_E_{year} is required. A missing layer throws
        // JSONMessageException before anything is uploaded.
        Map layers = gaConfig.getLayers();
        List errMsgs = new ArrayList();
        List<String> dlayers = Lists.newArrayList();
        List<String> layerNames = Lists.newArrayList();//根据年份和类型生产图层名称
        if (StringUtils.isEmpty(layerType)) {
            for (EnumUtils.GHSC g : EnumUtils.GHSC.values()) {
                String layerName = g.name() + "_E_" + year;
                if (!layers.containsKey(layerName)) {
                    throw new JSONMessageException("暂未配置相关图层信息：" + layerName);
                } else {
                    layerNames.add(layerName);
                }
            }
        } else {
            String layerName = layerType + "_E_" + year;
            if (!layers.containsKey(layerName)) {
                throw new JSONMessageException("暂未配置相关图层信息：" + layerName);
            } else {
                layerNames.add(layerName);
            }
        }

        // Layer checks happen before the try, so configuration errors reach the caller as they
        // are. Errors from here on become the busy message, and the layers published so far are
        // deleted.
        try {
            Map inputLayerInfo = getInputLayerInfo(geoJson);
            String inputUrl = MapUtils.getString(inputLayerInfo, "url");
            String inputTbl = MapUtils.getString(inputLayerInfo, "tblName");
            dlayers.add(inputUrl);
            //空间关联获取相交图层
            Map joinTbl = Maps.newHashMap();
            ListeningExecutorService executorService = MoreExecutors.listeningDecorator(pool);
            List<ListenableFuture<Map>> futures = Lists.newArrayList();
            //开启线程去进行数据表关联
            layerNames.forEach(layerName -> {
                futures.add(executorService.submit(new GaTask(inputUrl, inputTbl, MapUtils.getString(layers, layerName), layerName + "Tbl")));
            });
            ListenableFuture<List<Map>> resultsFuture = Futures.allAsList(futures);
            Futures.addCallback(resultsFuture, new FutureCallback<List<Map>>() {
                @Override
                public void onSuccess(@Nullable List<Map> maps) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                    errMsgs.add(throwable.getMessage());
                }
            });
            // 回调可能在 get() 返回之后才执行，结果取自 get()
            for (Map map : resultsFuture.get()) {
                joinTbl.put(MapUtils.getString(map, "mark"), MapUtils.getString(map, "tblName", ""));
                dlayers.add(MapUtils.getString(map, "layerUrl", ""));
            }
            //处理相交结果
            Map map = Maps.newHashMap();
            // Splitting on _E_ recovers the enum name; for example, TDYTQ_E_2020 gives TDYTQ. A
            // layerType that is not a GHSC constant makes valueOf throw here, which ends in the
            // busy message. Results are keyed by each constant's label.
            layerNames.forEach(layerName -> {
                EnumUtils.GHSC ghsc = EnumUtils.GHSC.valueOf(layerName.split("_E_")[0]);
                map.put(ghsc.getLabel(), ghscGaResult(MapUtils.getString(joinTbl, layerName + "Tbl"), ghsc));
            });
            return map;
        } catch (Exception ex) {
            String throwMsg = "";
            if (errMsgs.size() > 0) {
                throwMsg = ArrayUtils.listToString(errMsgs, ",");
            } else {
                throwMsg = ex.getLocalizedMessage();
            }
            logger.error(throwMsg, ex);
            throw new RuntimeException("当前分析繁忙，请稍候再试！");
        } finally {
            deleteLayers(dlayers);
        }
    }

    /**
     * 土地规划管制类型空间关联分析
     */
    private String ghscGaResult(String tblName, EnumUtils.GHSC type) {
        // Runs the GaMapper query that matches the type on each of the three derived tables. Rows
        // are returned as FeatureCollection JSON, or as a literal empty collection. With an empty
        // tblName the switch is skipped, so even an unlisted type returns the empty collection.
        List<String> tblNames = getTblNameLst(tblName);
        List result = Lists.newArrayList();
        if (!StringUtils.isEmpty(tblName)) {
            switch (type) {
                case TDYTQ:
                    tblNames.forEach(t ->
                            result.addAll(gaMapper.excuteTdytq(t))
                    );
                    break;
                case JSYDGZQ:
                    tblNames.forEach(t ->
                            result.addAll(gaMapper.excuteJsydgzq(t))
                    );
                    break;
                case GHJBNTTZ:
                    tblNames.forEach(t ->
                            result.addAll(gaMapper.excuteGhjbnttz(t))
                    );
                    break;
                case MZZDJSXM:
                    tblNames.forEach(t ->
                            result.addAll(gaMapper.excuteMzzdjsxm(t))
                    );
                    break;
                default:
                    throw new JSONMessageException("传入土地用途总体规划审查类型有误！");
            }
        }
        if (result.size() > 0) {
            return getGeoJson((JSONArray) JSON.toJSON(result)).toJson();
        } else {
            return "{\"type\":\"FeatureCollection\",\"features\":[]}";
        }
    }

    private String intersectResult(String tblName, String columns) {
        // Runs excuteAll with the caller's columns text on each derived table. It returns an empty
        // FeatureCollection when the name is empty or no rows match.
        List<String> tblNames = getTblNameLst(tblName);
        List<JSONObject> tblResult = Lists.newArrayList();
        if (!StringUtils.isEmpty(tblName)) {
            tblNames.forEach(t ->
                    tblResult.addAll(gaMapper.excuteAll(t, columns))
            );
        }
        if (tblResult.size() > 0) {
            return getGeoJson((JSONArray) JSON.toJSON(tblResult)).toJson();
        } else {
            return "{\"type\":\"FeatureCollection\",\"features\":[]}";
        }
    }

    @Override
    public String intersectGa(String layerName, String geoJson, String columns) {
        List errMsgs = new ArrayList();
        List<String> dlayers = Lists.newArrayList();
        String layerUrl = gaConfig.getLayers().get(layerName);
        Map inputLayerInfo = getInputLayerInfo(geoJson);
        String inputUrl = MapUtils.getString(inputLayerInfo, "url");
        String inputTbl = MapUtils.getString(inputLayerInfo, "tblName");
        dlayers.add(inputUrl);
        Map joinTbl = Maps.newHashMap();
        try {
            //空间关联获取相交图层
            List<ListenableFuture<Map>> futures = Lists.newArrayList();
            ListeningExecutorService executorService = MoreExecutors.listeningDecorator(pool);
            futures.add(executorService.submit(new GaTask(inputUrl, inputTbl, layerUrl, layerName + "Tbl")));
            ListenableFuture<List<Map>> resultsFuture = Futures.allAsList(futures);
            Futures.addCallback(resultsFuture, new FutureCallback<List<Map>>() {
                @Override
                public void onSuccess(@Nullable List<Map> maps) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                    errMsgs.add(throwable.getMessage());
                }
            });
            // 回调可能在 get() 返回之后才执行，结果取自 get()
            for (Map map : resultsFuture.get()) {
                joinTbl.put(MapUtils.getString(map, "mark"), MapUtils.getString(map, "tblName", ""));
                dlayers.add(MapUtils.getString(map, "layerUrl", ""));
            }
            //处理相交结果
            return intersectResult(MapUtils.getString(joinTbl, layerName + "Tbl"), columns);
        } catch (Exception ex) {
            String throwMsg = "";
            if (errMsgs.size() > 0) {
                throwMsg = ArrayUtils.listToString(errMsgs, ",");
            } else {
                throwMsg = ex.getLocalizedMessage();
            }
            logger.error(throwMsg, ex);
            throw new RuntimeException("当前分析繁忙，请稍候再试！");
        } finally {
            deleteLayers(dlayers);
        }
    }

    /**
     * Shuts down the injected pool when the context closes. Tasks already submitted still run, but
     * new submits are rejected.
     */
    public void destroy() throws Exception {
        pool.shutdown();
    }

    /**
     * Runs the per-layer chain on the pool: join, resolve the join table, then intersect. The
     * returned map carries mark, tblName and layerUrl. Callers use tblName for queries and
     * layerUrl for deletion.
     */
    class GaTask implements Callable<Map> {
        private String inputUrl;
        private String inputTbl;
        private String sourceUrl;
        private String mark;

        public GaTask(String inputUrl, String inputTbl, String sourceUrl, String mark) {
            this.inputUrl = inputUrl;
            this.inputTbl = inputTbl;
            this.sourceUrl = sourceUrl;
            this.mark = mark;
        }

        @Override
        public Map call() throws Exception {
            Map map = Maps.newHashMap();
            // The published input is the join layer and sourceUrl is the target, matching join's
            // parameter order.
            String joinUrl = join(inputUrl, sourceUrl);
            String joinTbl = "";
            // layerUrl is set only when join returned a URL. tblName stays empty otherwise, and
            // callers then query nothing for this mark.
            if (!StringUtils.isEmpty(joinUrl)) {
                joinTbl = getFeaturelayerTblName(joinUrl);
                map.put("layerUrl", joinUrl);
            }
            if (!StringUtils.isEmpty(joinTbl)) {
                // Blocks until the intersect job succeeds, so tblName is returned only after the
                // intersect has finished. The job's result URL is not used.
                intersect(inputTbl, joinTbl);
            }
            map.put("mark", mark);
            map.put("tblName", joinTbl);
            return map;
        }
    }
}
