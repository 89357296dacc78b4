/*
 * Exposes GIS analysis operations over HTTP under /rest/analysis, each handler passing its request
 * parameters to one of four injected clients and returning that client's result. Most handlers
 * catch any exception and rethrow it as a JSONMessageException that carries only the localized
 * message, so the original exception type and stack trace stay on the server side. The publish
 * handler is the one place where two clients are chained: geometry is first turned into a zipped
 * shapefile by the transform client, and the encoded archive is then published by the analysis
 * client.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.gis.core.exception.JSONMessageException;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.clients.gis.analysis.GISAnalysisClient;
import cn.syvatec.gtcc.clients.gis.analysis.GISMiscClient;
import cn.syvatec.gtcc.clients.gis.data.search.GeoJsonTransformClient;
import cn.syvatec.gtcc.clients.gis.sde.SdeClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/rest/analysis")
public class GISAnalysisController {
    /**
     * The clients are final and assigned once in the constructor, and the controller keeps no
     * other state, so requests share nothing through this class.
     */
    private final GISAnalysisClient gisAnalysisClient;
    private final GISMiscClient gisMiscClient;
    private final GeoJsonTransformClient geoJsonTransformClient;
    private final SdeClient sdeClient;

    @Autowired
    public GISAnalysisController(GISAnalysisClient analysisClient,
                                 GISMiscClient gisMiscClient,
                                 GeoJsonTransformClient geoJsonTransformClient,
                                 SdeClient sdeClient) {
        // The constructor parameter is named analysisClient but is stored in gisAnalysisClient,
        // which every analysis handler below calls.
        this.gisAnalysisClient = analysisClient;
        this.gisMiscClient = gisMiscClient;
        this.geoJsonTransformClient = geoJsonTransformClient;
        this.sdeClient = sdeClient;
    }

    /**
     * 拓扑检查
     *
     * @param geometry
     * @return
     */
    @PostMapping("/geoCheck")
    public String geoTopoCheck(@RequestParam String geometry) {
        try {
            // The client's string is returned unchanged; geometry is a required parameter, so
            // Spring rejects a request without it before this body runs.
            return gisMiscClient.geoTopoCheck(geometry);
        } catch (Exception e) {
            throw new JSONMessageException(e.getLocalizedMessage());
        }
    }

    /**
     * 根据空间数据，查询面积
     *
     * @return 要素面积
     */
    @PostMapping("/geoArea")
    public double geoArea(@RequestParam(name = "geometry") String geometry,
                          @RequestParam(defaultValue = "4610") String crs) {
        try {
            // crs defaults to 4610 when the caller omits it; geometry and crs are both forwarded
            // as raw strings, so any parsing or validation happens in the client.
            return gisMiscClient.geoArea(geometry, crs);
        } catch (Exception e) {
            throw new JSONMessageException(e.getLocalizedMessage());
        }
    }

    /**
     * 地块规划三调调查
     *
     * @param layerType
     * @param year
     * @param geometry
     * @param outFields
     * @param dataSource 数据来源直辖市/省/市/县全路径
     * @param unit       面积单位，默认 SQUARE
     * @return
     */
    @PostMapping("/tdghsc")
    public Map tdghscAnalysis(@RequestParam(value = "layerType", defaultValue = "") String layerType,
                              @RequestParam(value = "year", defaultValue = "2020") String year,
                              @RequestParam(name = "geometry") String geometry,
                              @RequestParam(value = "outFields", defaultValue = "*") String outFields,
                              @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource,
                              @RequestParam(value = "unit", defaultValue = "SQUARE", required = false) String unit) {
        try {
            // Omitted parameters arrive with their defaults rather than null: layerType "", year
            // "2020", outFields "*", dataSource "" and unit "SQUARE".
            return gisAnalysisClient.tdghsc(layerType, year, geometry, outFields, dataSource, unit);
        } catch (Exception e) {
            throw new JSONMessageException(e.getLocalizedMessage());
        }
    }

    /**
     * 土地利用现状分析
     *
     * @param dltb
     * @param xzdw
     * @param regionCode 行政区代码
     * @param year       年度
     * @param geometry
     * @param dataSource
     * @return
     */
    @PostMapping("/tdlyxz")
    public Map tdlyxzAnalysis(@RequestParam(value = "dltb", required = false) String dltb,
                              @RequestParam(value = "xzdw", required = false) String xzdw,
                              @RequestParam(value = "regionCode", required = false) String regionCode,
                              @RequestParam(value = "year", required = false) String year,
                              @RequestParam(value = "geometry", required = true) String geometry,
                              @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource) {
        try {
            // dltb, xzdw, regionCode and year have no default, so each is null when absent, while
            // dataSource becomes "" and geometry must be present.
            return gisAnalysisClient.tdlyxz(dltb, xzdw, regionCode, year, geometry, dataSource);
        } catch (Exception e) {
            throw new JSONMessageException(e.getLocalizedMessage());
        }
    }

    /**
     * 通用分析
     *
     * @param layerName  分析图层名称
     * @param geometry   分析要素
     * @param outFields  展示字段
     * @param titleField 图层标题
     * @param fieldAlias 字段别名
     * @param dataSource 数据来源直辖市/省/市/县全路径
     * @return
     */
    @PostMapping("/analysis")
    public Map analysis(@RequestParam(name = "layerName") String layerName,
                        @RequestParam(name = "geometry") String geometry,
                        @RequestParam(name = "outFields") String outFields,
                        @RequestParam(name = "titleField") String titleField,
                        @RequestParam(name = "fieldAlias") String fieldAlias,
                        @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource) {
        try {
            // Every parameter except dataSource is required; a missing layerName, geometry,
            // outFields, titleField or fieldAlias fails the request before the client is called.
            return gisAnalysisClient.common(layerName, geometry, outFields, titleField, fieldAlias, dataSource);
        } catch (Exception e) {
            throw new JSONMessageException(e.getLocalizedMessage());
        }
    }

    /**
     * 相交分析
     *
     * @param layerName  分析图层名称
     * @param geometry   分析要素
     * @param outFields  展示字段
     * @param dataSource 数据来源直辖市/省/市/县全路径
     * @return
     */
    @PostMapping("/intersect")
    public Map intersect(@RequestParam(name = "layerName") String layerName,
                         @RequestParam(name = "geometry") String geometry,
                         @RequestParam(value = "outFields", defaultValue = "*") String outFields,
                         @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource) {
        try {
            // outFields falls back to "*" and dataSource to "" when not given.
            return gisAnalysisClient.intersect(layerName, geometry, outFields, dataSource);
        } catch (Exception e) {
            throw new JSONMessageException(e.getLocalizedMessage());
        }
    }

    /**
     * 空间查询
     *
     * @return
     */
    @RequestMapping("/query/space")
    FeatureCollection query(@RequestParam(name = "layerName") String layerName,
                            @RequestParam(name = "wkt") String wkt,
                            @RequestParam(name = "columns", required = false) String[] columns,
                            @RequestParam(value = "dataSource", defaultValue = "") String dataSource) {
        try {
            // Mapped with @RequestMapping and no method, so any HTTP method reaches it; columns
            // binds to a String array and is null when the caller sends none.
            return sdeClient.query(layerName, wkt, columns, dataSource);
        } catch (Exception ex) {
            throw new JSONMessageException(ex.getLocalizedMessage());
        }
    }

    @PostMapping("/publishGaLayer")
    public String publish2GA(@RequestBody String params) {
        try {
            // The body is read as raw JSON text; a body that is not a JSON object makes parsing
            // fail, and that failure is rethrown below like any other.
            JSONObject jobj = JSON.parseObject(params);
            // The geometry member is read as a string and converted by the transform client into
            // the bytes of a zipped shapefile.
            byte[] zipFile = geoJsonTransformClient.toShpZip(jobj.getString("geometry"));

            JSONObject jsonObject = new JSONObject();
            // The archive is Base64-encoded so it can travel inside a JSON string field, and sr is
            // copied from the request body unchanged.
            jsonObject.put("file", Base64.getEncoder().encodeToString(zipFile));
            jsonObject.put("sr",jobj.getString("sr"));

            // The JSON text goes to the analysis client, and its string result, the published
            // layer URL, is returned as-is.
            String layerUrl = gisAnalysisClient.publishToGa(jsonObject.toJSONString());
            return layerUrl;
        } catch (Exception e) {
            throw new JSONMessageException(e.getLocalizedMessage());
        }
    }

    /**
     * 检查空间信息的合法性
     *
     * @param params {"geoJson":{"type":"FeatureCollection","features":[{"type":"Feature","properties":{},"geometry":{"type":"Polygon","coordinates":[[[113.777924,22.611503],
     *               [113.79374,22.61134],[113.794502,22.601851],[113.802173,22.600247],[113.805679,22.604737],[113.80162,22.61452],[113.816575,22.615719],[113.81496,22.597443],[113.97789,22.600519],[114.008456,22.599703],[114.064214,22.578353],[114.735724,22.883763],
     *               [113.777924,22.611503]]]},"id":0}]},"sr":4610}
     * @return {
     * "code": 1,  0 表示不合法 1：表示合法
     * "msg": "该图形可能存在自相交，不合法！"
     * }
     */
    @PostMapping("/checkGeoJson")
    public Map checkGeoJson(@RequestBody Map params) {
        try {
            // The body map is forwarded untouched; as the doc above shows, the result carries code
            // 1 for a valid shape or 0 for an invalid one, plus msg. Failures here become a plain
            // RuntimeException, unlike the other handlers in this class.
            return gisMiscClient.checkGeoJson(params);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getLocalizedMessage());
        }
    }
}
