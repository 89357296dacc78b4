/*
 * Converts boundary-mark geometries (lists of marks, each with a qh value and x/y coordinates) to
 * and from JTS polygons and GeoJSON strings, computes their area, and sends them to layers through
 * SdeClient. The private toPolygon is the common outbound path. It groups marks by qh into closed
 * rings, makes the lowest qh the shell, and JTSGeometryHelper renders the polygon into a Feature,
 * a FeatureCollection or the geoJson property of an update. The inbound path reads GeoJSON text
 * through JTSGeometryHelper and GISCoreServiceImpl.toGeometry into a Polygon, whose rings addRing
 * flattens into marks numbered from J1. Apart from the injected clients, the only state is a JTS
 * helper and a GeometryFactory, created once per instance and reused by every call.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.clients.gis.sde.SdeClient;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.analysis.model.BMarkGeometry;
import cn.syvatec.gtcc.gis.data.analysis.model.GeoBoundingBox;
import cn.syvatec.gtcc.gis.data.analysis.model.GeoFile;
import cn.syvatec.gtcc.gis.data.analysis.service.GeoService;
import cn.syvatec.gtcc.gis.data.analysis.support.BaseLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections.MapUtils;
import org.opengis.referencing.crs.GeographicCRS;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 界址点几何：与 GeoJSON 互转、面积，经 gis-sde 写入图层
 */
@Service
public class GeoServiceImpl extends BaseLogger implements GeoService {

    /**
     * Remote client that performs the layer inserts and updates; each reply is a map read through
     * its success, msg and result keys.
     */
    @Autowired
    private SdeClient sdeClient;

    /**
     * Supplies the GeoJSON-to-JTS conversion used by geoJson2BMark and the geographic area
     * computation used by getBMarkArea.
     */
    @Autowired
    private GISCoreServiceImpl gisCoreService;

    /**
     * Writes JTS geometries as GeoJSON text, reads GeoJSON back and parses spatial reference
     * strings; one instance serves every call.
     */
    private final JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();
    /**
     * A default JTS GeometryFactory has a floating precision model and SRID 0, so polygons built
     * here carry no spatial reference of their own.
     */
    private final GeometryFactory factory = new GeometryFactory();

    /**
     * 界址点几何逐个写入图层，返回新要素 ID（逗号分隔）
     */
    @Override
    public String insert(String tblName, List<BMarkGeometry> geometries, boolean check, String dataSource) throws Exception {
        // Holds one id per geometry in input order, so the joined result lines up with the input
        // list.
        List<String> ids = new ArrayList<>();
        for (BMarkGeometry geometry : geometries) {
            // Each geometry is sent as its own Feature, so a list of n geometries makes n separate
            // insert calls.
            Map<String, Object> result = sdeClient.insert(tblName, toGeoJSON(geometry), check, dataSource);
            // A failed insert stops the loop and raises the service's msg text; this method does
            // not remove features already inserted for earlier list entries.
            if (!MapUtils.getBooleanValue(result, "success")) {
                throw new IllegalStateException(MapUtils.getString(result, "msg"));
            }
            ids.add(MapUtils.getString(result, "result"));
        }
        // For example, ids 12 and 13 give "12,13"; an empty input list gives an empty string.
        return String.join(",", ids);
    }

    /**
     * 按 where 找到的要素改为界址点几何（及其属性）
     */
    @Override
    public boolean update(String tblName, String where, BMarkGeometry geometry, String dataSource) throws Exception {
        // Null properties are treated as an empty map, so the update always sends at least the
        // geoJson key.
        JSONObject properties = new JSONObject(geometry.getProperties() == null ? new LinkedHashMap<>() : geometry.getProperties());
        // The polygon travels as GeoJSON text under the geoJson property, in the same JSON object
        // as the attribute values.
        properties.put("geoJson", jtsGeometryHelper.toGeoJSON(toPolygon(geometry)));
        // A null data source is sent as an empty string.
        Map<String, Object> result = sdeClient.update2(tblName, where, properties.toJSONString(), dataSource == null ? "" : dataSource);
        // True only when the call succeeded and the service's result flag is also true; a missing
        // key reads as false.
        return MapUtils.getBooleanValue(result, "success") && MapUtils.getBooleanValue(result, "result");
    }

    /**
     * 界址点几何转为 GeoJSON 的 Feature
     */
    @Override
    public String toGeoJSON(BMarkGeometry geometry) throws Exception {
        // The true argument makes fastjson keep insertion order, so the output lists type,
        // geometry and properties in that order.
        JSONObject feature = new JSONObject(true);
        feature.put("type", "Feature");
        // The helper returns text, which is parsed back so the geometry nests as a JSON object
        // rather than an escaped string.
        feature.put("geometry", JSON.parse(jtsGeometryHelper.toGeoJSON(toPolygon(geometry))));
        // Null properties become an empty object, so the Feature still has a properties member.
        feature.put("properties", geometry.getProperties() == null ? new LinkedHashMap<>() : geometry.getProperties());
        return feature.toJSONString();
    }

    /**
     * 多个界址点几何转为 GeoJSON 的 FeatureCollection
     */
    @Override
    public String toGeoJSON(List<BMarkGeometry> geometries) throws Exception {
        // Each Feature is built by the single-geometry overload and parsed back to an object
        // before being added; an empty list gives a collection with an empty features array.
        List<Object> features = new ArrayList<>();
        for (BMarkGeometry geometry : geometries) {
            features.add(JSON.parse(toGeoJSON(geometry)));
        }
        JSONObject fc = new JSONObject(true);
        fc.put("type", "FeatureCollection");
        fc.put("features", features);
        return fc.toJSONString();
    }

    /**
     * GeoJSON 的面（Feature 或几何）转为界址点几何：每个环一圈，点号 J1、J2…（不含闭合点）
     */
    @Override
    public BMarkGeometry geoJson2BMark(String geoJson) throws Exception {
        // Parsed here only to read a properties member; a bare geometry has none, and the result
        // then gets an empty map.
        JSONObject json = JSON.parseObject(geoJson);
        // The same text is read again through the helper, and GISCoreServiceImpl.toGeometry turns
        // that result into a JTS Geometry.
        Object value = jtsGeometryHelper.readUnTypeGeoJSON(geoJson);
        Geometry geometry = gisCoreService.toGeometry(value);
        // Only a single Polygon passes; a MultiPolygon, line or point is rejected, with its type
        // in the message.
        if (!(geometry instanceof Polygon)) {
            throw new IllegalArgumentException("界址点只支持面（Polygon）：" + geometry.getGeometryType());
        }
        Polygon polygon = (Polygon) geometry;
        List<BMarkGeometry.BMark> marks = new ArrayList<>();
        // The shell gets qh 1 and interior ring i gets qh i + 2, so holes are numbered 2, 3 and so
        // on in JTS order; toPolygon relies on the shell having the smallest qh.
        addRing(marks, polygon.getExteriorRing(), 1);
        for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
            addRing(marks, polygon.getInteriorRingN(i), i + 2);
        }
        BMarkGeometry bMark = new BMarkGeometry();
        bMark.setMarks(marks);
        bMark.setProperties(json.containsKey("properties") ? json.getJSONObject("properties") : new LinkedHashMap<>());
        return bMark;
    }

    /**
     * FeatureCollection 的每个要素转为界址点几何
     */
    @Override
    public List<BMarkGeometry> fc2BMark(String fcJson) throws Exception {
        List<BMarkGeometry> result = new ArrayList<>();
        // Each feature is serialized again and passed through geoJson2BMark, so one non-Polygon
        // feature aborts the whole conversion; output order follows the features array.
        for (Object feature : JSON.parseObject(fcJson).getJSONArray("features")) {
            result.add(geoJson2BMark(JSON.toJSONString(feature)));
        }
        return result;
    }

    /**
     * 界址点几何的面积（平方米）：坐标系 inSR 为地理坐标时先投影到所在 3 度带
     */
    @Override
    public double getBMarkArea(BMarkGeometry bMarkGeometry, String inSR) throws Exception {
        // The polygon is built first, so empty marks or a ring too short for JTS fail before the
        // CRS is examined.
        Polygon polygon = toPolygon(bMarkGeometry);
        // When inSR parses to a GeographicCRS, the polygon is handed to
        // GISCoreServiceImpl.getGeoArea with a null second argument. Any other CRS falls through
        // to the JTS planar area in the CRS's own units, with holes subtracted.
        if (jtsGeometryHelper.parseUndefineSR(inSR) instanceof GeographicCRS) {
            return gisCoreService.getGeoArea(polygon, null);
        }
        return polygon.getArea();
    }

    /**
     * Appends one mark per ring vertex and drops the last coordinate, because JTS rings repeat the
     * first point at the end; numbering restarts at J1 for every ring. Example: a shell
     * (0,0),(1,0),(1,1),(0,1),(0,0) gives four marks, J1 to J4, all with qh 1.
     */
    private static void addRing(List<BMarkGeometry.BMark> marks, LineString ring, int qh) {
        Coordinate[] coordinates = ring.getCoordinates();
        for (int i = 0; i < coordinates.length - 1; i++) {
            BMarkGeometry.BMark mark = new BMarkGeometry.BMark();
            mark.setJzdh("J" + (i + 1));
            mark.setQh(qh);
            mark.setX(coordinates[i].x);
            mark.setY(coordinates[i].y);
            marks.add(mark);
        }
    }

    /**
     * 按圈号成环：最小的圈号为外环，其余为内环
     */
    private Polygon toPolygon(BMarkGeometry geometry) {
        // TreeMap orders rings by ascending qh whatever order the marks arrive in; within a ring,
        // marks keep their list order, which becomes the vertex order.
        Map<Integer, List<Coordinate>> rings = new TreeMap<>();
        for (BMarkGeometry.BMark mark : geometry.getMarks()) {
            rings.computeIfAbsent(mark.getQh(), k -> new ArrayList<>()).add(new Coordinate(mark.getX(), mark.getY()));
        }
        List<LinearRing> linearRings = new ArrayList<>();
        for (List<Coordinate> ring : rings.values()) {
            // A ring whose last mark does not repeat the first is closed by appending a copy of
            // the first point, so marks may be given with or without the closing point. Example:
            // four distinct marks with qh 1 become a five-coordinate ring.
            if (!ring.get(0).equals2D(ring.get(ring.size() - 1))) {
                ring.add(new Coordinate(ring.get(0)));
            }
            // JTS rejects a non-empty ring with fewer than four coordinates, so each qh group
            // needs at least three distinct marks.
            linearRings.add(factory.createLinearRing(ring.toArray(new Coordinate[0])));
        }
        // Reached only when the mark list is empty, since every mark either creates or joins a
        // ring.
        if (linearRings.isEmpty()) {
            throw new IllegalArgumentException("界址点不能为空");
        }
        // The first ring, with the smallest qh, is the shell and every later ring is a hole; JTS
        // does not check at construction that the holes lie inside the shell.
        return factory.createPolygon(linearRings.get(0), linearRings.subList(1, linearRings.size()).toArray(new LinearRing[0]));
    }

    // ---------------------------------------------------------------- 以下方法没有调用者

    @Override
    public FeatureCollection query(String tblName, String where, String fields, boolean projectTo, String simplifyGeo) {
        throw new UnsupportedOperationException("query");
    }

    @Override
    public List query(String tblName, String where, String fields, String tblAlias) {
        throw new UnsupportedOperationException("query");
    }

    @Override
    public String insert(String tblName, String geoJson, boolean isMultiPolygon, String fields) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public String insert(String tblName, String geoJson, boolean isMultiPolygon, boolean projFromWgs84, String fields) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public String insert(String tblName, GeoFile geoFile, boolean isMultiPolygon, String fields) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public boolean update(String tblName, String id, String geoJson, String fields) {
        throw new UnsupportedOperationException("update");
    }

    @Override
    public boolean update2(String tblName, String id, String geoJson, String fields) {
        throw new UnsupportedOperationException("update2");
    }

    @Override
    public boolean update(String tblName, String id, GeoFile geoFile, String fields) {
        throw new UnsupportedOperationException("update");
    }

    @Override
    public boolean delete(String tblName, String id, String where) {
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public String intersect(String tblName, String geoJson, String fields, String partialMatch) {
        throw new UnsupportedOperationException("intersect");
    }

    @Override
    public List<?> intersect2(String tblName, String geoJson, String fields, String partialMatch) {
        throw new UnsupportedOperationException("intersect2");
    }

    @Override
    public List intersect(String tblName, List<BMarkGeometry> geometries, String fields, String partialMatch) {
        throw new UnsupportedOperationException("intersect");
    }

    @Override
    public List intersect(String tblName, GeoFile geoFile, String fields, String partialMatch) {
        throw new UnsupportedOperationException("intersect");
    }

    @Override
    public String difference(String tblName, String geoJson, String fields, String partialMatch) {
        throw new UnsupportedOperationException("difference");
    }

    @Override
    public Map tdghsc(String queryTbl, String geoJson, String fields, String partialMatch) {
        throw new UnsupportedOperationException("tdghsc");
    }

    @Override
    public Map tdlyxz(String queryTbl, String geoJson, String fields, String partialMatch) {
        throw new UnsupportedOperationException("tdlyxz");
    }

    @Override
    public Map<String, Object> multiAnalyze(List<Map> analysisParams, String partialMatch) {
        throw new UnsupportedOperationException("multiAnalyze");
    }

    @Override
    public String toGeoJSON(GeoFile geoFile) {
        throw new UnsupportedOperationException("toGeoJSON");
    }

    @Override
    public String toGeoJSON(Object shape) {
        throw new UnsupportedOperationException("toGeoJSON");
    }

    @Override
    public Object readGeoJSON(String geoJson) {
        throw new UnsupportedOperationException("readGeoJSON");
    }

    @Override
    public String extendProps(String geoJson, Map<String, ?> props) {
        throw new UnsupportedOperationException("extendProps");
    }

    @Override
    public String findTopoError(String jsonData) {
        throw new UnsupportedOperationException("findTopoError");
    }

    @Override
    public String project(String geometry, String sourceCrs, String targetCrs) {
        throw new UnsupportedOperationException("project");
    }

    @Override
    public BMarkGeometry project(BMarkGeometry bMarkGeometry, String sourceCrs, String targetCrs) {
        throw new UnsupportedOperationException("project");
    }

    @Override
    public String insertShpCoordinates(String tblName, String geoJSON, String shpPath, String where, boolean isInsert) {
        throw new UnsupportedOperationException("insertShpCoordinates");
    }

    @Override
    public File exportToShp(String tblName) {
        throw new UnsupportedOperationException("exportToShp");
    }

    @Override
    public File exportToShp(String tblName, String where, String fields, String[] shpName, String shpType) {
        throw new UnsupportedOperationException("exportToShp");
    }

    @Override
    public String map2SimpleFeature(Map<String, Object> data, String shpName, String geometryType) {
        throw new UnsupportedOperationException("map2SimpleFeature");
    }

    @Override
    public String list2FeatureCollection(List<Map<String, Object>> dataList, String shpName, String geometryType) {
        throw new UnsupportedOperationException("list2FeatureCollection");
    }

    @Override
    public GeoBoundingBox getLayerExtent(String tblName, String type) {
        throw new UnsupportedOperationException("getLayerExtent");
    }

    @Override
    public GeoBoundingBox getLayerExtent(String tblName, String where, String type) {
        throw new UnsupportedOperationException("getLayerExtent");
    }

    @Override
    public String getdefaultProjectedCrs() {
        throw new UnsupportedOperationException("getdefaultProjectedCrs");
    }
}
