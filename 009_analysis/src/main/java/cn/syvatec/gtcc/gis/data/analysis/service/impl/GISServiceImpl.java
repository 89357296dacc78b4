/*
 * Runs land analyses on named layers. The analysis methods intersect or query a layer through
 * GISCoreServiceImpl, turn the returned SimpleFeatures into maps with upper-cased keys plus an
 * AREA or LENGTH measure, and reshape those maps into results or export rows. Land-use analysis
 * subtracts each linear feature's length times width from the parcels it lies on, then totals by
 * land class. handleTdlyxzExport repeats that arithmetic on results fetched earlier from
 * ArcGISGaService. analysis, analysisResult and the two Excel methods form a chain, each reading
 * the keys the previous one wrote.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.analyze.utils.EnumUtils;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.data.analysis.model.analysisCommon;
import cn.syvatec.gtcc.gis.data.analysis.service.ArcGISGaService;
import cn.syvatec.gtcc.gis.data.analysis.service.GISService;
import cn.syvatec.gtcc.gis.data.analysis.support.BaseLogger;
import cn.syvatec.gtcc.gis.data.analysis.support.Constant;
import cn.syvatec.gtcc.gis.data.analysis.support.ListUtils;
import com.alibaba.fastjson.JSON;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.opengis.feature.simple.SimpleFeature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 土地分析：图层经 gis-sde 查询，与分析范围求交后按面积（平方米，换算到所需单位）统计。
 * 现状图层为 DLTB_H_{年份或行政区}、XZDW_H_{…}，规划图层为 {图层类型}_E_{年份}
 */
@Service
public class GISServiceImpl extends BaseLogger implements GISService {
    /**
     * Key under which toMaps, featureCollection and czsjgdAnalysis store a feature's area, and
     * which the land-use summary and analysisResult read back.
     */
    private static final String AREA = "AREA";

    @Autowired
    private GISCoreServiceImpl gisCoreService;

    @Autowired
    private ArcGISGaService arcGISGaService;

    /**
     * Turns SimpleFeatures into property maps or GeoJSON Feature objects, and JTS geometries into
     * GeoJSON geometry objects; one instance is shared by all calls on this service.
     */
    private final BaseConverter baseConverter = new BaseConverter();

    /**
     * 土地利用现状：按年份或行政区定位现状图层
     */
    @Override
    public Map tdlyxzAnalysis(String key, String geometry, String dataSource) {
        // Both layer names end in the same key, so the parcel layer and the linear-feature layer
        // always come from the same year or district.
        return tdlyxzAnalysis("DLTB" + Constant.LAYER_MIDDLE_FIX_H + key, "XZDW" + Constant.LAYER_MIDDLE_FIX_H + key, geometry, dataSource);
    }

    /**
     * 土地利用现状：地类图斑与范围相交的面积，扣除压在图斑上的线状地物（长度 × 宽度 KD，
     * 跨两个图斑时各扣一半），线状地物面积计入它自己的地类；按地类汇总
     */
    @Override
    public Map tdlyxzAnalysis(String dltb, String xzdw, String geometry, String dataSource) {
        Geometry range = gisCoreService.toGeometry(geometry);
        // Parcels carry the AREA of their intersected part; linear features get LENGTH instead,
        // because their area comes from length times the KD width below.
        List<Map> tbs = toMaps(gisCoreService.intersect(dltb, range, null, dataSource), true);
        List<Map> xzdws = toMaps(gisCoreService.intersect(xzdw, range, null, dataSource), false);
        for (Map xz : xzdws) {
            // Example: LENGTH 100 and KD 2 give 200. A missing KD reads as 0, so that feature then
            // adds and subtracts nothing.
            double area = MapUtils.getDoubleValue(xz, "LENGTH") * MapUtils.getDoubleValue(xz, "KD");
            xz.put(AREA, area);
            // A non-blank KCTBBH2 means the feature lies on two parcels. With 200 from above,
            // parcels KCTBBH1 and KCTBBH2 each lose 100; otherwise KCTBBH1 alone loses the full
            // 200.
            boolean both = StringUtils.isNotBlank(MapUtils.getString(xz, "KCTBBH2"));
            deduct(tbs, MapUtils.getString(xz, "KCTBBH1"), both ? area / 2 : area, AREA);
            if (both) {
                deduct(tbs, MapUtils.getString(xz, "KCTBBH2"), area / 2, AREA);
            }
        }
        // The list holds the same map objects as tbs, so the deductions already made show up in
        // the per-class summary, which adds parcel and linear-feature areas keyed by DLMC.
        List<Map> all = new ArrayList<>(tbs);
        all.addAll(xzdws);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dltb", tbs);
        result.put("xzdw", xzdws);
        result.put("summary", ListUtils.groupSumByField(all, "DLMC", AREA));
        // The total is the area of the whole analysis range, not the sum of the intersected parts.
        result.put("total", gisCoreService.getGeoArea(range, null));
        return result;
    }

    /**
     * Subtracts area from the areaKey value of the first map whose TBBH equals tbbh, then stops. A
     * blank tbbh, or one that matches no parcel, changes nothing.
     */
    private static void deduct(List<Map> tbs, String tbbh, double area, String areaKey) {
        for (Map tb : tbs) {
            if (StringUtils.isNotBlank(tbbh) && tbbh.equals(MapUtils.getString(tb, "TBBH"))) {
                tb.put(areaKey, MapUtils.getDoubleValue(tb, areaKey) - area);
                return;
            }
        }
    }

    @Override
    public List<Map> tdlyxzAnalysisMulti(List<Map> geometry, String returnField, String origngeometry) {
        throw new UnsupportedOperationException("tdlyxzAnalysisMulti");
    }

    @Override
    public List<Map> processXzAnalysis(List<Map> geometry, Map baseMap, EnumUtils.UNIT unit, boolean isIntersect) {
        throw new UnsupportedOperationException("processXzAnalysis");
    }

    /**
     * 国安（GeoAnalytics）土地利用现状分析：图斑与线状地物的相交结果（按地类的统计由 handleTdlyxzExport 做）
     */
    @Override
    public Map landUseAnalysis(String year, String geometry, boolean statics) {
        return arcGISGaService.landUseAnalysis(year, geometry);
    }

    /**
     * 指定规划图层的审查：相交部分及其面积，GeoJSON 要素集合
     */
    @Override
    public String tdghscAnalysis2(String layerType, String year, String geometry, String[] fields, String dataSource) {
        // The layer name joins type and year with the planning infix. The collection is serialized
        // to a GeoJSON string here, so callers receive text rather than objects.
        return featureCollection(layerType + Constant.LAYER_MIDDLE_FIX_E + year, geometry, fields, dataSource).toJson();
    }

    @Override
    public Map tdghscResult(String dataList, String geometry, String origngeometry) {
        throw new UnsupportedOperationException("tdghscResult");
    }

    /**
     * 土地规划审查：四类规划图层（土地用途区、建设用地管制区、规划基本农田调整、重点建设项目）各自的相交结果
     */
    @Override
    public Map tdghscAnalysis2(String year, String geometry, String[] fields, String dataSource) {
        Map<String, Object> result = new LinkedHashMap<>();
        // One entry per GHSC constant in declaration order, keyed by its label and holding that
        // layer's GeoJSON string; fields and dataSource apply to every layer alike.
        for (EnumUtils.GHSC ghsc : EnumUtils.GHSC.values()) {
            result.put(ghsc.getLabel(), tdghscAnalysis2(ghsc.name(), year, geometry, fields, dataSource));
        }
        return result;
    }

    @Override
    public Map tdghscResult(Map dataMap, String origngeometry) {
        throw new UnsupportedOperationException("tdghscResult");
    }

    @Override
    public Map tdghscResultExport(Map dataMap, String geometry, String origngeometry) {
        throw new UnsupportedOperationException("tdghscResultExport");
    }

    @Override
    public List<?> tdghscAnalysis(String dataSource, String geometry, String origngeometry, String[] whereFields, String returnField) {
        throw new UnsupportedOperationException("tdghscAnalysis");
    }

    @Override
    public LinkedHashMap tdghscExcelData(Map dataMap) {
        throw new UnsupportedOperationException("tdghscExcelData");
    }

    /**
     * 灾害分析：按各图层的分析类型（czsjgd、center、其余为一般压盖）分别分析，结果以图层名为键
     */
    @Override
    public LinkedHashMap disasAnalysis(List<Map> layers, EnumUtils.UNIT unit, String dataSource, String geometry) {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        // A layer whose analysisType is center goes to centerAnalysis; any other value, including
        // czsjgd or none, goes to the overlay analysis. A repeated layer name overwrites the
        // earlier entry.
        for (Map layer : layers) {
            String layerName = MapUtils.getString(layer, "analysisLayerName");
            String type = MapUtils.getString(layer, "analysisType");
            if ("center".equals(type)) {
                result.put(layerName, centerAnalysis(Collections.singletonList(layer), unit, dataSource, geometry));
            } else {
                result.put(layerName, czsjgdAnalysis(layerName, unit, dataSource, geometry));
            }
        }
        return result;
    }

    /**
     * 压盖分析：压盖的要素（属性与压盖面积）及压盖总面积，面积为所给单位
     */
    @Override
    public Map czsjgdAnalysis(String layerName, EnumUtils.UNIT unit, String dataSource, String geometry) {
        // AREA comes back in square metres and is then scaled by the unit's ratio, so with ratio r
        // an overlap of 25000 m² is stored as 25000 × r. The total is summed after scaling and is
        // in the same unit.
        List<Map> features = toMaps(gisCoreService.intersect3(layerName, geometry, null, dataSource), true);
        features.forEach(f -> f.put(AREA, MapUtils.getDoubleValue(f, AREA) * unit.getRatio()));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("features", features);
        result.put("area", ListUtils.getSumByField(features, AREA));
        result.put("unit", unit.getAlias());
        return result;
    }

    /**
     * 中心分析：各图层中包含分析范围中心点的要素属性
     */
    @Override
    public List centerAnalysis(List<Map> layers, EnumUtils.UNIT unit, String dataSource, String geometry) {
        // The range is reduced once to its centroid, and each layer is queried with that point
        // rather than with the range.
        Geometry center = gisCoreService.toGeometry(geometry).getCentroid();
        List<Map> result = new ArrayList<>();
        for (Map layer : layers) {
            String layerName = MapUtils.getString(layer, "analysisLayerName");
            for (Map properties : toMaps(gisCoreService.query(layerName, center, null, dataSource), false)) {
                properties.put("layerName", layerName);
                result.add(properties);
            }
        }
        return result;
    }

    /**
     * 耕地（基本农田）占用分析：占用的要素与占用面积（平方米）
     */
    @Override
    public Map landFarmAnalyze(String geometry, String layerName, String dataSource) {
        return czsjgdAnalysis(layerName, EnumUtils.UNIT.SQUARE, dataSource, geometry);
    }

    /**
     * 通用分析：与范围相交的要素属性（只取 outFields，* 或空为全部）、相交面积与相交部分的 GeoJSON
     */
    @Override
    public List<Map> analysis(String layerName, String geometry, String outFields, String dataSource) {
        // A blank value or the asterisk passes null fields to intersect3; any other value is split
        // into field names.
        String[] fields = StringUtils.isBlank(outFields) || Constant.ASTERISK.equals(outFields) ? null : outFields.split(Constant.DEFAULTSEPARATOR);
        List<?> features = gisCoreService.intersect3(layerName, geometry, fields, dataSource);
        List<Map> result = toMaps(features, true);
        // Index i pairs each map with the feature it came from, which holds because toMaps keeps
        // list order. The geometry is the intersected part, round-tripped through a JSON string so
        // the map holds plain parsed JSON instead of a converter object.
        for (int i = 0; i < result.size(); i++) {
            Geometry part = (Geometry) ((SimpleFeature) features.get(i)).getDefaultGeometry();
            result.get(i).put("geometry", JSON.parse(JSON.toJSONString(baseConverter.convertToGeometry(part))));
        }
        return result;
    }

    /**
     * 通用分析结果：info 为每个要素（标题、别名后的属性、面积），general 为范围面积、压盖面积与要素数
     */
    @Override
    public Map analysisResult(List<Map> list, String titleField, String fieldAlias, String geometry, boolean isDistinct) {
        // fieldAlias is a JSON object mapping property keys to display names. Keys without an
        // alias keep their own name, and a blank string means no aliases.
        Map<String, String> alias = StringUtils.isBlank(fieldAlias) ? new LinkedHashMap<>() : JSON.parseObject(fieldAlias, LinkedHashMap.class);
        List<Map> info = new ArrayList<>();
        for (Map item : list) {
            Map<String, Object> row = new LinkedHashMap<>();
            // Property keys were upper-cased in toMaps, so the title field is upper-cased to
            // match; a null titleField gives a null title.
            row.put("title", item.get(titleField == null ? null : titleField.toUpperCase()));
            Map<String, Object> properties = new LinkedHashMap<>();
            for (Object key : item.keySet()) {
                if (!"geometry".equals(key) && !AREA.equals(key)) {
                    properties.put(alias.getOrDefault(key, String.valueOf(key)), item.get(key));
                }
            }
            row.put("properties", properties);
            row.put("area", item.get(AREA));
            row.put("geometry", item.get("geometry"));
            info.add(row);
        }
        Map<String, Object> general = new LinkedHashMap<>();
        // geoArea is the whole range, area is the sum of all overlaps and count is the number of
        // overlapping features, so area over geoArea is the covered share.
        general.put("geoArea", gisCoreService.getGeoArea(geometry, null));
        general.put("area", ListUtils.getSumByField(list, AREA));
        general.put("count", list.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("info", info);
        result.put("general", general);
        return result;
    }

    /**
     * 导出用的汇总行：按标题合计面积
     */
    @Override
    public List<LinkedHashMap> analysisExcelData(List info) {
        // Rows are grouped by title text in first-seen order, and a null title groups under the
        // string null. Example: titles A, A, B with areas 1, 2, 5 give A with 3.0 and count 2,
        // then B with 5.0 and count 1.
        Map<String, LinkedHashMap> rows = new LinkedHashMap<>();
        for (Object o : info) {
            Map item = (Map) o;
            String title = String.valueOf(item.get("title"));
            LinkedHashMap row = rows.computeIfAbsent(title, t -> {
                LinkedHashMap r = new LinkedHashMap();
                r.put("名称", t);
                r.put("面积", 0.0);
                r.put("个数", 0);
                return r;
            });
            row.put("面积", MapUtils.getDoubleValue(row, "面积") + MapUtils.getDoubleValue(item, "area"));
            row.put("个数", MapUtils.getIntValue(row, "个数") + 1);
        }
        return new ArrayList<>(rows.values());
    }

    /**
     * 导出用的明细行：标题、各属性与面积
     */
    @Override
    public List<LinkedHashMap> analysisExcelList(List info) {
        List<LinkedHashMap> rows = new ArrayList<>();
        for (Object o : info) {
            Map item = (Map) o;
            LinkedHashMap row = new LinkedHashMap();
            row.put("名称", item.get("title"));
            // Properties are copied after the name and before the area, so a property named 名称
            // replaces the title and one named 面积 is replaced by the area.
            row.putAll((Map) item.get("properties"));
            row.put("面积", item.get("area"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * 多图层通用分析，结果以衍生图层名（未给时为图层名）为键
     */
    @Override
    public Map analysisCommon(analysisCommon[] params) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (analysisCommon param : params) {
            // Results are keyed by analysisName when given, else by layerName; two params with the
            // same key leave only the later result.
            String name = StringUtils.isBlank(param.getAnalysisName()) ? param.getLayerName() : param.getAnalysisName();
            result.put(name, analysis(param.getLayerName(), param.getGeometry(), param.getOutFields(), param.getDataSource()));
        }
        return result;
    }

    /**
     * 国安规划审查结果（各类的 GeoJSON 要素集合）按类统计：要素数与 SHAPE_AREA 合计
     */
    @Override
    public Map handleGhscResult(Map dataMap) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Object key : dataMap.keySet()) {
            Object value = dataMap.get(key);
            // Each value may be a GeoJSON string or an already parsed structure. A parsed
            // structure is serialized first, so both kinds go through FeatureCollection.fromJson.
            FeatureCollection fc = FeatureCollection.fromJson(value instanceof String ? (String) value : JSON.toJSONString(value));
            List<Map> properties = new ArrayList<>();
            for (Feature feature : fc.getFeatures()) {
                properties.add(feature.getProperties());
            }
            // For each key the result holds the bare property maps, which is the shape
            // handleGhscExport takes to count features and sum SHAPE_AREA.
            result.put(String.valueOf(key), properties);
        }
        return result;
    }

    /**
     * 各类规划审查结果的导出行：类别、要素数、面积
     */
    @Override
    public List<Map> handleGhscExport(Map<String, List<Map>> params) {
        List<Map> rows = new ArrayList<>();
        params.forEach((label, list) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", label);
            row.put("count", list.size());
            row.put("area", ListUtils.getSumByField(list, "SHAPE_AREA"));
            rows.add(row);
        });
        return rows;
    }

    /**
     * 国安土地利用现状结果按地类汇总：地类名称与面积（图斑 SHAPE_AREA，线状地物长度 × 宽度，同 tdlyxz 从所压图斑中扣除）
     */
    @Override
    public List<Map> handleTdlyxzExport(Map<String, List<Map>> params) {
        List<Map> tbs = new ArrayList<>();
        for (Object o : params.getOrDefault("dltb_result", new ArrayList<>())) {
            // JSON.toJSON turns each element, bean or map, into a JSON map, so its keys can be
            // read the same way.
            Map tb = (Map) JSON.toJSON(o);
            Map row = row(MapUtils.getString(tb, "DLMC"), MapUtils.getDoubleValue(tb, "SHAPE_AREA"));
            row.put("TBBH", MapUtils.getString(tb, "TBBH"));
            tbs.add(row);
        }
        // all is filled with the parcel rows before the linear-feature loop but holds the same map
        // objects, so deductions made inside the loop still reach the grouped totals.
        List<Map> all = new ArrayList<>(tbs);
        for (Object o : params.getOrDefault("xzdw_result", new ArrayList<>())) {
            Map xz = (Map) JSON.toJSON(o);
            // These results use a lower-case length key, unlike the LENGTH that toMaps writes. The
            // split over KCTBBH1 and KCTBBH2 then works as in tdlyxzAnalysis, with the same
            // halving.
            double area = MapUtils.getDoubleValue(xz, "length") * MapUtils.getDoubleValue(xz, "KD");
            all.add(row(MapUtils.getString(xz, "DLMC"), area));
            boolean both = StringUtils.isNotBlank(MapUtils.getString(xz, "KCTBBH2"));
            deduct(tbs, MapUtils.getString(xz, "KCTBBH1"), both ? area / 2 : area, "area");
            if (both) {
                deduct(tbs, MapUtils.getString(xz, "KCTBBH2"), area / 2, "area");
            }
        }
        List<Map> rows = new ArrayList<>();
        ((Map<Object, Object>) ListUtils.groupSumByField(all, "name", "area")).forEach((name, area) -> rows.add(row(String.valueOf(name), (Double) area)));
        return rows;
    }

    private static Map row(String name, double area) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("area", area);
        return row;
    }

    /**
     * 图层与范围相交，要素带 AREA（平方米）属性
     */
    private FeatureCollection featureCollection(String layerName, String geometry, String[] fields, String dataSource) {
        FeatureCollection fc = new FeatureCollection();
        // Unlike in toMaps, properties are not upper-cased here; only AREA, taken from the
        // intersected geometry, is added.
        for (Object o : gisCoreService.intersect3(layerName, geometry, fields, dataSource)) {
            SimpleFeature sf = (SimpleFeature) o;
            Feature feature = baseConverter.convertToFeature(sf);
            feature.getProperties().put(AREA, gisCoreService.getGeoArea(sf.getDefaultGeometry(), null));
            fc.getFeatures().add(feature);
        }
        return fc;
    }

    /**
     * 要素的属性（键大写），withArea 时加 AREA（平方米），否则加 LENGTH（米）
     */
    private List<Map> toMaps(List<?> features, boolean withArea) {
        List<Map> maps = new ArrayList<>();
        for (Object o : features) {
            SimpleFeature sf = (SimpleFeature) o;
            Map<String, Object> map = new LinkedHashMap<>();
            // Keys are upper-cased so that later lookups such as DLMC, TBBH and KCTBBH1 match
            // whatever case the layer uses. Two keys that differ only in case collapse into one,
            // and the later one wins.
            baseConverter.getPropertiesMap(sf).forEach((k, v) -> map.put(k.toUpperCase(), v));
            Geometry part = (Geometry) sf.getDefaultGeometry();
            if (withArea) {
                map.put(AREA, gisCoreService.getGeoArea(part, null));
            } else {
                map.put("LENGTH", gisCoreService.lineLength(part));
            }
            maps.add(map);
        }
        return maps;
    }
}
