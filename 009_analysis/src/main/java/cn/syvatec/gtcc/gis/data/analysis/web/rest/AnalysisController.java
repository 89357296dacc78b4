/*
 * Serves REST endpoints under /gis/analysis that overlay a client GeoJSON geometry on configured
 * layers: planning review, land-use status, generic intersect, disaster, center, farmland and
 * multi-layer analyses. Each endpoint wraps the service output with the inherited result helper.
 * Most work goes to the GIS service obtained from GISManager, while GISCoreService supplies area
 * figures and CRS conversion. For planning review, land use and intersect, both the request's
 * useGa flag and the configured switch must be on, and the geometry's rough area must exceed the
 * configured limit. In that case the geometry is reprojected to the geographic CRS and sent down
 * the ArcGIS-backed Ga path instead. Each POST variant ending in 2 unpacks a JSON body and
 * forwards it to its request-parameter twin.
 */
package cn.syvatec.gtcc.gis.data.analysis.web.rest;

import cn.syvatec.gtcc.domain.gis.data.analysis.IntersectModel;
import cn.syvatec.gtcc.domain.gis.data.analysis.TdghscModel;
import cn.syvatec.gtcc.gis.data.analysis.model.TdlyxzModel;
import cn.syvatec.gtcc.gis.core.analyze.utils.EnumUtils;
import cn.syvatec.gtcc.gis.core.exception.JSONMessageException;
import cn.syvatec.gtcc.gis.data.analysis.config.ArcGISGaConfig;
import cn.syvatec.gtcc.gis.data.analysis.model.analysisCommon;
import cn.syvatec.gtcc.gis.data.analysis.support.Constant;
import cn.syvatec.gtcc.gis.data.analysis.service.GISCoreService;
import cn.syvatec.gtcc.gis.data.analysis.service.GISManager;
import cn.syvatec.gtcc.gis.data.analysis.service.GISService;
import cn.syvatec.gtcc.support.BaseController;

import cn.syvatec.gtcc.gis.data.analysis.config.CustomConfig;
import cn.syvatec.gtcc.gis.data.analysis.service.ArcGISGaService;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import joptsimple.internal.Strings;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.geotools.feature.FeatureCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 相交分析
 */

@RestController
@CrossOrigin
@RequestMapping("/gis/analysis")
public class AnalysisController extends BaseController {

    /**
     * Injected through the constructor, unlike the other collaborators, which are field-injected;
     * being final, it is assigned exactly once.
     */
    private final GISCoreService gisCoreService;

    @Autowired
    private GISManager gisManager;

    @Autowired
    private GISService gisService;

    /**
     * 国安对象配置
     */
    @Autowired
    private ArcGISGaConfig gaConfig;

    @Autowired
    public AnalysisController(GISCoreService gisCoreService) {
        this.gisCoreService = gisCoreService;
    }

    /**
     * 土地规划审查 当layer type 不为空时 指定图层表为图层表，否则根据年份定位图层表
     *
     * @param layerType  图层表
     * @param year       图层年份 范例：2016
     * @param geometry   图形json
     * @param outFields  返回字段
     * @param dataSource 数据源
     * @return
     */
    @RequestMapping("/tdghsc")
    public Map tdghscAnalysis(@RequestParam(value = "layerType", defaultValue = "") String layerType,
                              @RequestParam(value = "year", defaultValue = "2020") String year,
                              @RequestParam(value = "geometry") String geometry,
                              @RequestParam(value = "outFields", defaultValue = "*") String outFields,
                              @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource,
                              @RequestParam(value = "unit", defaultValue = "SQUARE", required = false) String unit,
                              @RequestParam(value = "useGa", defaultValue = "true") boolean feUserGa
    ) {
        try {
            // An outFields of "*" is passed downstream as null rather than as an array; otherwise,
            // for example, "a,b" becomes ["a","b"].
            String[] fields = "*".equals(outFields) ? null : outFields.split(Constant.DEFAULTSEPARATOR);
            // A non-blank layer type skips both the Ga branch and the year-based layer lookup;
            // year, fields and dataSource are still forwarded.
            if (StringUtils.isNotBlank(layerType)) {
                return result(gisManager.getGISService().tdghscAnalysis2(layerType, year, geometry, fields, dataSource));
            }
            // The geometry is parsed once, so that its approximate area can be compared with the
            // configured limit before anything else is decided.
            if (feUserGa && gaConfig.isUserGa()) {
                Object geo = gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry);
                double area = gisCoreService.getInaccurateArea(geo, null);
                // Only areas strictly above the limit take the Ga path: with a limit of 1000, an
                // area of exactly 1000 stays on the local path. The geometry is reprojected and
                // re-serialized before it is sent.
                if (area > gaConfig.getLimitArea()) {
                    geometry = gisManager.getJtsGeometry().toGeoJSON(gisCoreService.convertToGeoCrsGeoJSON(geo));
                    return result(gisManager.getArcGISService().ghscGaAnalysis(layerType, year, geometry));
                }
            }

            // Default route: the layer is located by year on the local GIS service.
            return result(gisManager.getGISService().tdghscAnalysis2(year, geometry, fields, dataSource));
        } catch (Exception e) {
            // Every failure is rethrown as a RuntimeException that carries only the message, so
            // the original exception is not attached as the cause.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    /**
     * 土地规划审查 当layer type 不为空时 指定图层表为图层表，否则根据年份定位图层表
     *
     * @param para POST传输参数
     * @return
     */
    @PostMapping("/tdghsc2")
    public Map tdghscAnalysis(@RequestBody Map para) {
        // MapUtils.getString returns null for absent keys, so a missing layerType, year,
        // dataSource or unit arrives as null rather than as the @RequestParam default. Only
        // outFields ("*") and useGa (true) get explicit fallbacks here.
        return tdghscAnalysis(MapUtils.getString(para, "layerType"),
                MapUtils.getString(para, "year"),
                MapUtils.getString(para, "geometry"),
                MapUtils.getString(para, "outFields", "*"),
                MapUtils.getString(para, "dataSource"),
                MapUtils.getString(para, "unit"),
                MapUtils.getBooleanValue(para, "useGa", true)
        );
    }

    /**
     * 土地利用现状
     *
     * @param dltb       dltb
     * @param xzdw       xzdw
     * @param regionCode 行政区代码
     * @param year       年份  2012\2016\2019\2020
     * @param geometry   图形json
     * @param dataSource 数据源
     * @param feUseGa    是否前端加入国安判断
     * @return
     */
    @RequestMapping("/tdlyxz")
    public Map tdlyxzAnalysis(@RequestParam(value = "dltb", required = false) String dltb,
                              @RequestParam(value = "xzdw", required = false) String xzdw,
                              @RequestParam(value = "regionCode", required = false) String regionCode,
                              @RequestParam(value = "year", required = false) String year,
                              @RequestParam(value = "geometry", required = true) String geometry,
                              @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource,
                              @RequestParam(value = "useGa", defaultValue = "true") boolean feUseGa) {
        // A blank regionCode falls back to year, so a request with only a year still takes the
        // region-code path.
        if (StringUtils.isBlank(regionCode)) {
            regionCode = year;
        }
        if (StringUtils.isNotBlank(regionCode)) {
            // Large geometries are reprojected and sent to landUseAnalysis with the year and a
            // false statistics flag; regionCode is not passed on this route.
            if (feUseGa && gaConfig.isUserGa()) {
                Object geo = gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry);
                double area = gisCoreService.getInaccurateArea(geo, null);
                if (area > gaConfig.getLimitArea()) {
                    geometry = gisManager.getJtsGeometry().toGeoJSON(gisCoreService.convertToGeoCrsGeoJSON(geo));
                    return result(gisManager.getGISService().landUseAnalysis(year, geometry, false));
                }
            }
            // Region-code route; if both regionCode and year are blank, the dltb and xzdw layer
            // names must both be supplied instead.
            return result(gisManager.getGISService().tdlyxzAnalysis(regionCode, geometry, dataSource));
        }
        if (StringUtils.isNotBlank(dltb) && StringUtils.isNotBlank(xzdw)) {
            return result(gisManager.getGISService().tdlyxzAnalysis(dltb, xzdw, geometry, dataSource));
        }
        // Thrown when neither a region code or year nor both layer names are present; the message
        // text is a key, not a sentence.
        throw new RuntimeException("analysis.tdlyxz.param.error");
    }

    /**
     * 土地利用现状
     *
     * @param param 请求参数
     * @return
     */
    @PostMapping("/tdlyxz2")
    public Map tdlyxzAnalysis(@RequestBody Map param) {
        // Absent keys become null, as in the planning-review POST variant; useGa defaults to true,
        // matching the GET form.
        return tdlyxzAnalysis(MapUtils.getString(param, "dltb"),
                MapUtils.getString(param, "xzdw"),
                MapUtils.getString(param, "regionCode"),
                MapUtils.getString(param, "year"),
                MapUtils.getString(param, "geometry"),
                MapUtils.getString(param, "dataSource"),
                MapUtils.getBooleanValue(param, "useGa", true)
        );
    }


    /**
     * 图层相交分析
     *
     * @param layerName   图层名
     * @param geometry    图形json
     * @param outFields   返回字段
     * @param dataSource  数据源
     * @param feUserArcGa 是否前端加入国安判断
     * @return
     */
    @RequestMapping("/intersect")
    public Map intersect(@RequestParam("layerName") String layerName,
                         @RequestParam("geometry") String geometry,
                         @RequestParam(value = "outFields", defaultValue = "*") String outFields,
                         @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource,
                         @RequestParam(value = "useGa", defaultValue = "true") boolean feUserArcGa
    ) {
        try {
            String[] fields = "*".equals(outFields) ? null : outFields.split(Constant.DEFAULTSEPARATOR);
            // The Ga route is considered only for layers listed among the configured intersect
            // layers. Such a layer must also have an address in the configured layer map, or the
            // request fails before the geometry is parsed.
            if (feUserArcGa && gaConfig.isUserGa() && gaConfig.getIntersectLayers().contains(layerName)) {
                if (!gaConfig.getLayers().containsKey(layerName)) {
                    logger.info("未配置相关图层地址：" + layerName);
                    // This is thrown inside the try, so the catch below re-wraps its message in
                    // the generic failure text.
                    throw new JSONMessageException("未配置相关分析图层地址！");
                }
                Object geo = gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry);
                double area = gisCoreService.getInaccurateArea(geo, null);
                if (area > gaConfig.getLimitArea()) {
                    geometry = gisManager.getJtsGeometry().toGeoJSON(gisCoreService.convertToGeoCrsGeoJSON(geo));
                    // The reprojected geometry, the original outFields string and a true final
                    // argument are packed into a model and handed to the intersectGa endpoint
                    // method.
                    return intersectGa(new IntersectModel(layerName, geometry, outFields, true));
                }
            }
            // Local route: the intersect rows are converted to a feature collection so they can be
            // serialized as GeoJSON.
            List results = gisCoreService.intersect3(layerName, geometry, fields, dataSource);

            FeatureCollection collection = gisManager.getJtsGeometry().list2FeatureCollection(results, null, null);
            // An empty result is answered with a literal empty FeatureCollection string instead of
            // serializing the empty collection.
            if (collection.isEmpty()) {
                return result("{\"type\":\"FeatureCollection\",\"features\":[]}");
            }
            return result(gisManager.getJtsGeometry().toFeatureJSON(collection));
        } catch (Exception e) {
            // Every failure, including the JSONMessageException raised above, is rewrapped with an
            // operation-failed prefix around the original message.
            throw new JSONMessageException(" 操作失败 : [ " + e.getLocalizedMessage() + " ] ");
        }
    }


    /**
     * 图层相交分析
     *
     * @param para 传输参数
     * @return
     */
    @PostMapping("/intersect2")
    public Map intersect(@RequestBody Map para) {
        // Same forwarding pattern: keys missing from the body become null, except outFields and
        // useGa, which get defaults.
        return intersect(
                MapUtils.getString(para, "layerName"),
                MapUtils.getString(para, "geometry"),
                MapUtils.getString(para, "outFields", "*"),
                MapUtils.getString(para, "dataSource"),
                MapUtils.getBooleanValue(para, "useGa", true)
        );
    }


    /**
     * 传入图形 分析其所压盖的图层
     *
     * @param geometry   图形
     * @param dataSource 分析数据源
     * @param unit       面积单位
     * @return
     */
    @PostMapping("/disaster")
    public Map disasterAnalysis(@RequestParam("geometry") String geometry,
                                @RequestParam(value = "dataSource", required = false) String dataSource,
                                @RequestParam(value = "unit", required = false, defaultValue = "SQUARE") String unit,
                                @RequestParam("analysisLayers") String analysisLayers//analysisLayers = [{"analysisType":"czsjgd","analysisLayerName":"czh_lslz"},{"analysisType":"normal","analysisLayerName":"HKDNFW"},{"analysisType":"center","analysisLayerName":"czsj"}]
    ) {
        // analysisLayers is a JSON array of objects with analysisType and analysisLayerName
        // fields, as in the inline example. The unit is upper-cased before the enum lookup, so
        // "square" works, while an unknown name makes valueOf throw IllegalArgumentException.
        List layers = JSON.parseObject(analysisLayers, List.class);
        LinkedHashMap result = gisManager.getGISService().disasAnalysis(layers, EnumUtils.UNIT.valueOf(unit.toUpperCase()), dataSource, geometry);
        // The total area of the input geometry is computed separately and returned under geoArea,
        // next to the per-layer result.
        double geoArea = gisCoreService.getGeoArea(gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry), null);
        Map map = new HashMap(2);
        map.put("result", result);
        map.put("geoArea", geoArea);
        return result(map);
    }


    /**
     * Single-layer variant of the disaster endpoint: it takes one layerName instead of a layer
     * list, but its response has the same result/geoArea shape.
     */
    @PostMapping("/czsjgd")
    public Map czsjgdAnalysis(@RequestParam("geometry") String geometry,
                              @RequestParam(value = "dataSource", required = false) String dataSource,
                              @RequestParam(value = "unit", required = false, defaultValue = "SQUARE") String unit,
                              @RequestParam("layerName") String analysisLayer) {
        Map result = gisManager.getGISService().czsjgdAnalysis(analysisLayer, EnumUtils.UNIT.valueOf(unit.toUpperCase()), dataSource, geometry);
        double geoArea = gisCoreService.getGeoArea(gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry), null);
        Map map = new HashMap(2);
        map.put("result", result);
        map.put("geoArea", geoArea);
        return result(map);
    }

    /**
     * Same request shape as the disaster endpoint, but the service returns a list; the response
     * again pairs that list with geoArea.
     */
    @PostMapping("/centerAnalysis")
    public Map centerAnalysis(@RequestParam("geometry") String geometry,
                              @RequestParam(value = "dataSource", required = false) String dataSource,
                              @RequestParam(value = "unit", required = false, defaultValue = "SQUARE") String unit,
                              @RequestParam("analysisLayers") String analysisLayers
                                                                                    //analysisLayers = [{"analysisType":"czsjgd","analysisLayerName":"czh_lslz"},{"analysisType":"normal","analysisLayerName":"HKDNFW"},{"analysisType":"center","analysisLayerName":"czsj"}]
    ) {
        List layers = JSON.parseObject(analysisLayers, List.class);
        List result = gisManager.getGISService().centerAnalysis(layers, EnumUtils.UNIT.valueOf(unit.toUpperCase()), dataSource, geometry);
        Map map = new HashMap(2);
        map.put("result", result);
        double geoArea = gisCoreService.getGeoArea(gisManager.getJtsGeometry().readUnTypeGeoJSON(geometry), null);
        map.put("geoArea", geoArea);
        return result(map);
    }

    /**
     * All three parameters are required, and the service output is wrapped as it is, with no area
     * figure added.
     */
    @PostMapping("/landFarmAnalysis")
    public Map landFarmAnalysis(@RequestParam("geometry") String geometry,
                                @RequestParam("layerName") String layerName,
                                @RequestParam("dataSource") String dataSource) {
        return result(gisManager.getGISService().landFarmAnalyze(geometry, layerName, dataSource));
    }

    /**
     * Unlike the other endpoints, this response map is built by hand and is not passed through
     * result().
     */
    @RequestMapping("/common")
    public Map analysis(@RequestParam("layerName") String layerName,
                        @RequestParam("geometry") String geometry,
                        @RequestParam("outFields") String outFields,
                        @RequestParam("titleField") String titleField,
                        @RequestParam("fieldAlias") String fieldAlias,
                        @RequestParam(value = "dataSource", defaultValue = "", required = false) String dataSource) {
        Map resultMap = new HashMap();
        List<Map> analysisResult = gisManager.getGISService().analysis(layerName, geometry, outFields, dataSource);
        // Only the info and general entries of the service result are copied. The info list is
        // also turned into two spreadsheet datasets, serialized as JSON strings, so clients
        // receive excelData and excelList as strings rather than as nested objects.
        Map result = gisManager.getGISService().analysisResult(analysisResult, titleField, fieldAlias, geometry, true);
        resultMap.put("info", result.get("info"));
        resultMap.put("general", result.get("general"));
        resultMap.put("excelData", JSON.toJSONString(gisManager.getGISService().analysisExcelData((List) result.get("info"))));
        resultMap.put("excelList", JSON.toJSONString(gisManager.getGISService().analysisExcelList((List) result.get("info"))));
        return resultMap;
    }

    /**
     * Runs every analysisCommon parameter object from the posted array in a single service call
     * and wraps the combined result.
     */
    @PostMapping("/multiSimple")
    public Map analysis(@RequestBody analysisCommon[] params) {
        return result(gisManager.getGISService().analysisCommon(params));
    }

    /**
     * 土地利用现状
     *
     * @param tdlyxzModel TdlyxzModel
     * @return Map
     */
    @PostMapping("/tdlyxzGa")
    public Map gaTdlyxzAnalysis(@RequestBody @Valid TdlyxzModel tdlyxzModel) {
        // @Valid enforces the model's constraints before this body runs. When statics is set, the
        // Ga land-use map is converted to export rows through the field-injected gisService, not
        // the one obtained from GISManager.
        try {
            Map gaMap = gisManager.getGISService().landUseAnalysis(tdlyxzModel.getYear(), tdlyxzModel.getGeometry(), tdlyxzModel.isStatics());
            if (tdlyxzModel.isStatics()) {
                List<Map> resultMap = gisService.handleTdlyxzExport(gaMap);
                return result(resultMap);
            } else {
                return result(gaMap);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    /**
     * 国安图层相交分析
     *
     * @param intersectModel intersectModel
     * @return Map
     */
    @PostMapping("/intersectGa")
    public Map intersectGa(@RequestBody @Valid IntersectModel intersectModel) {
        try {
            // Builds the SQL column list from the layer's known columns: "*" expands to every
            // column. Otherwise each requested name must exactly match a known column
            // (case-sensitive); for example, "a,b" against columns [a,b,c] gives "a,b", while
            // "a,x" is rejected.
            List<String> columns = gisManager.getArcGISService().getLayerCoums(intersectModel.getLayerName());
            String sqlColumns = "";
            if ("*".equals(intersectModel.getOutFields())) {
                sqlColumns = Strings.join(columns, ",");
            } else {
                String[] fields = intersectModel.getOutFields().split(",");
                for (String field : fields) {
                    if (!columns.contains(field)) {
                        throw new JSONMessageException("返回字段参数有误，请检查！");
                    }
                }
                sqlColumns = Strings.join(fields, ",");
            }
            // When geometry is requested, the shape column is appended as WKT under the alias
            // geom, the same name as Constant.GEOMETRY.
            if (intersectModel.isReturnGeometry()) {
                sqlColumns = sqlColumns.concat(" ,st_astext(shape) geom ");
            }
            return result(gisManager.getArcGISService().intersectGa(intersectModel.getLayerName(), intersectModel.getGeometry(), sqlColumns));
        } catch (Exception ex) {
            // Every failure, including the field-check error above, is rethrown with its message
            // only.
            throw new JSONMessageException(ex.getLocalizedMessage());
        }
    }

    /**
     * 土地规划审查
     *
     * @param model 请求参数
     * @return
     */
    @PostMapping("/tdghscGa")
    public Map tdghscGaAnalysis(@RequestBody @Valid TdghscModel model) {
        try {
            // With statics set, the raw Ga map is first reshaped by handleGhscResult and then
            // flattened into export rows; otherwise the raw map is returned.
            Map gaMap = gisManager.getArcGISService().ghscGaAnalysis(model.getLayerType(), model.getYear(), model.getGeometry());
            if (model.isStatics()) {
                Map resultMap = gisService.handleGhscResult(gaMap);
                List<Map> exportMap = gisService.handleGhscExport(resultMap);
                return result(exportMap);
            } else {
                return result(gaMap);
            }
        } catch (Exception ex) {
            throw new JSONMessageException(ex.getLocalizedMessage());
        }
    }

    /**
     * Supplies the root of the temporary directory that publishToGa works in.
     */
    @Autowired
    private CustomConfig customConfig;

    /**
     * 把 shapefile（{"file": zip 的 base64, "sr": 坐标系}）发布到 ArcGIS Portal，返回图层地址
     */
    @PostMapping("/publishToGa")
    public String publishToGa(@RequestBody String json) {
        // Expects a JSON body whose "file" holds a base64-encoded zip and whose "sr" holds the
        // spatial reference passed on to publishing.
        JSONObject params = JSON.parseObject(json);
        File folder = FileUtil.createTempDir(customConfig.getTempPath());
        try {
            // The decoded zip is written under a generated name inside the per-request temporary
            // folder.
            File zip = FileUtil.base64ToFile(params.getString("file"), folder.getPath(), UUIDGenerator.generate() + ".zip");
            ArcGISGaService ga = gisManager.getArcGISService();
            // Uploads the item first, then publishes the upload handle with the spatial reference;
            // "/0" is appended to the returned address.
            return ga.publishItem(ga.uploadItem(zip), params.getString("sr")) + "/0";
        } finally {
            // The temporary folder is deleted whether publishing succeeds or throws.
            FileUtil.deleteDir(folder);
        }
    }
}
