/*
 * Answers spatial questions by fetching layer features through SdeClient with a WKT filter,
 * converting them to GeoTools features and filtering or clipping them in JTS. Most public methods
 * first pass their input through toGeometry. isGeographic guesses from the envelope whether
 * coordinates are in degrees. That guess steers area, length and conversion: geographic input is
 * projected from EPSG:4490 to the CRS that getCrsByX picks or the caller gives, while projected
 * input is measured as it is.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.clients.gis.sde.SdeClient;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.geojson.BaseConverter;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.analysis.config.CustomConfig;
import cn.syvatec.gtcc.gis.data.analysis.service.GISCoreService;
import cn.syvatec.gtcc.gis.data.analysis.support.BaseLogger;
import com.alibaba.fastjson.JSON;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.operation.union.CascadedPolygonUnion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * GIS 核心：经 gis-sde 查询图层要素并与分析范围求交，面积、拓扑检查与坐标系换算。
 * 地理坐标（CGCS2000，EPSG:4490）按中心经度换到 3 度带投影（EPSG:4488+带号）计算面积；
 * 投影坐标按 X 坐标前两位（带号）在 custom.coordinatesDM 中找坐标系
 */
@Service
public class GISCoreServiceImpl extends BaseLogger implements GISCoreService {
    private static final String GEO_CRS = "EPSG:4490";
    /** 赤道上 1 度的长度（米），用于估算面积 */
    private static final double METERS_PER_DEGREE = 111319.49;

    @Autowired
    private SdeClient sdeClient;

    @Autowired
    private CustomConfig customConfig;

    private final JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();
    private final BaseConverter baseConverter = new BaseConverter();

    @Override
    public List<?> query(String tblName, String queryGeometry, String[] outFields, boolean returnGeometry, String dataSource) {
        // Geometries are nulled only after query has used them for the intersects filter, so
        // filtering is unaffected.
        List<SimpleFeature> features = query(tblName, toGeometry(queryGeometry), outFields, dataSource);
        if (!returnGeometry) {
            features.forEach(f -> f.setDefaultGeometry(null));
        }
        return features;
    }

    @Override
    public List<?> intersect3(String tblName, String queryGeometry, String[] outFields, String dataSource) {
        return intersect(tblName, toGeometry(queryGeometry), outFields, dataSource);
    }

    /**
     * 与分析范围相交的要素，几何为相交部分
     */
    @Override
    public List<?> intersect(String tblName, Geometry queryGeometry, String[] outFields, String dataSource) {
        List<SimpleFeature> result = new ArrayList<>();
        for (SimpleFeature feature : query(tblName, queryGeometry, outFields, dataSource)) {
            // Replaces each whole geometry with its overlap and drops features whose overlap is
            // empty; a feature touching only along an edge stays, with a line part.
            Geometry part = ((Geometry) feature.getDefaultGeometry()).intersection(queryGeometry);
            if (!part.isEmpty()) {
                feature.setDefaultGeometry(part);
                result.add(feature);
            }
        }
        return result;
    }

    /**
     * 与几何相交的图层要素（完整几何）
     */
    @Override
    public List<SimpleFeature> query(String tblName, Geometry geometry, String[] outFields, String dataSource) {
        // A null dataSource is sent as an empty string. The answer is then filtered locally with
        // intersects, and features without geometry are skipped.
        FeatureCollection fc = sdeClient.query(tblName, geometry.toText(), outFields, dataSource == null ? "" : dataSource);
        List<SimpleFeature> features = new ArrayList<>();
        if (fc == null || fc.getFeatures() == null || fc.getFeatures().isEmpty()) {
            return features;
        }
        try {
            SimpleFeatureCollection collection = baseConverter.convertToSimpleFeatureCollection(fc);
            SimpleFeatureIterator iterator = collection.features();
            while (iterator.hasNext()) {
                SimpleFeature feature = iterator.next();
                if (feature.getDefaultGeometry() != null && ((Geometry) feature.getDefaultGeometry()).intersects(geometry)) {
                    features.add(feature);
                }
            }
            iterator.close();
        } catch (IOException e) {
            // Rethrows as an unchecked exception with the same message, so callers declare
            // nothing.
            throw new IllegalStateException(e.getMessage(), e);
        }
        return features;
    }

    @Override
    public List<?> query(String tblName, String geometry, String[] outFields, String dataSource) {
        return query(tblName, toGeometry(geometry), outFields, dataSource);
    }

    /**
     * 面积（平方米）：地理坐标先投影到所在的 3 度带，给了投影坐标系 targetCRS 时投影到它
     */
    @Override
    public double getGeoArea(Object object, CoordinateReferenceSystem targetCRS) {
        Geometry geometry = toGeometry(object);
        if (!isGeographic(geometry)) {
            return geometry.getArea();
        }
        // A projected targetCRS wins; a null or geographic one falls through to the zone picked
        // from the centroid.
        if (targetCRS != null && !(targetCRS instanceof GeographicCRS)) {
            return jtsGeometryHelper.project(geometry, decode(GEO_CRS), targetCRS).getArea();
        }
        return jtsGeometryHelper.project(geometry, decode(GEO_CRS), getCrsByX(geometry)).getArea();
    }

    /**
     * 长度（米）：地理坐标先投影到所在的 3 度带
     */
    double lineLength(Geometry geometry) {
        return isGeographic(geometry) ? jtsGeometryHelper.project(geometry, decode(GEO_CRS), getCrsByX(geometry)).getLength() : geometry.getLength();
    }

    /**
     * 估算面积（平方米）：不做投影，按中心纬度换算经纬度
     */
    @Override
    public double getInaccurateArea(Object object, CoordinateReferenceSystem targetCRS) {
        Geometry geometry = toGeometry(object);
        if (!isGeographic(geometry)) {
            return geometry.getArea();
        }
        // Example: 0.0001 square degrees at latitude 30 gives 0.0001 × 111319.49² × cos 30° ≈
        // 1,073,000 square metres.
        double latitude = Math.toRadians(geometry.getCentroid().getY());
        return geometry.getArea() * METERS_PER_DEGREE * METERS_PER_DEGREE * Math.cos(latitude);
    }

    @Override
    public String findTopoError(String featrueJSON) {
        return jtsGeometryHelper.findTopoError(featrueJSON);
    }

    /**
     * 检查 GeoJSON：能否解析、拓扑是否有效，返回 valid 与 message
     */
    @Override
    public Map checkGeoJSON(Map target) {
        String error = jtsGeometryHelper.findTopoError(JSON.toJSONString(target));
        Map<String, Object> result = new LinkedHashMap<>();
        // An empty string from findTopoError counts as valid, so a valid result carries an empty
        // message.
        result.put("valid", error.isEmpty());
        result.put("message", error);
        return result;
    }

    @Override
    public boolean detectLayer(String tblName, String queryGeometry) {
        // Queries with null outFields and an empty dataSource; any intersecting feature makes this
        // true.
        return !query(tblName, toGeometry(queryGeometry), null, "").isEmpty();
    }

    /**
     * 按中心经度取 CGCS2000 3 度带投影坐标系（带号 = (经度 + 1.5) / 3 取整，EPSG 为 4488 + 带号）
     */
    @Override
    public CoordinateReferenceSystem getCrsByX(Geometry gm) {
        // Example: centroid longitude 117.2 gives floor(118.7 / 3) = 39, hence EPSG:4527; x is
        // read as a longitude, so only geographic input fits.
        int zone = (int) Math.floor((gm.getCentroid().getX() + 1.5) / 3);
        return decode("EPSG:" + (4488 + zone));
    }

    /**
     * 合并为一个多面
     */
    @Override
    public MultiPolygon getDissoveMultiPolgon(Object obj) {
        Geometry geometry = toGeometry(obj);
        List<Polygon> polygons = new ArrayList<>();
        // Members are taken one level deep: a Polygon, or each polygon of a MultiPolygon, is kept,
        // while lines, points and a MultiPolygon nested in a GeometryCollection are skipped.
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            if (geometry.getGeometryN(i) instanceof Polygon) {
                polygons.add((Polygon) geometry.getGeometryN(i));
            }
        }
        Geometry union = polygons.isEmpty() ? null : CascadedPolygonUnion.union(polygons);
        GeometryFactory factory = geometry.getFactory();
        if (union instanceof MultiPolygon) {
            return (MultiPolygon) union;
        }
        // A single Polygon is wrapped into a one-member MultiPolygon, and no polygons give an
        // empty one, so the return is never null.
        return factory.createMultiPolygon(union == null ? new Polygon[0] : new Polygon[]{(Polygon) union});
    }

    /**
     * 投影坐标的几何换为地理坐标（EPSG:4490）；已是地理坐标的原样返回
     */
    @Override
    public Object convertToGeoCrsGeoJSON(Object object) {
        Geometry geometry = toGeometry(object);
        if (isGeographic(geometry)) {
            return geometry;
        }
        // Example: centroid X 39512345.6 rounds to 39512346, giving key 39, whose value in
        // custom.coordinatesDM is used as the EPSG number.
        String prefix = String.valueOf(Math.round(geometry.getCentroid().getX())).substring(0, 2);
        String code = customConfig.getCoordinatesDM() == null ? null : customConfig.getCoordinatesDM().get(prefix);
        if (code == null) {
            throw new IllegalArgumentException("投影坐标系未能找到：" + prefix);
        }
        return jtsGeometryHelper.project(geometry, decode("EPSG:" + code), decode(GEO_CRS));
    }

    /**
     * GeoJSON 文本、JTS 几何或要素（集合）中的几何；多个要素合为一个几何集合
     */
    Geometry toGeometry(Object object) {
        // Strings are parsed first, and the parsed result then goes through the same type checks
        // as a passed-in object.
        Object value = object instanceof String ? jtsGeometryHelper.readUnTypeGeoJSON((String) object) : object;
        if (value instanceof Geometry) {
            return (Geometry) value;
        }
        if (value instanceof SimpleFeature) {
            return (Geometry) ((SimpleFeature) value).getDefaultGeometry();
        }
        if (value instanceof SimpleFeatureCollection) {
            List<Geometry> geometries = new ArrayList<>();
            SimpleFeatureIterator iterator = ((SimpleFeatureCollection) value).features();
            while (iterator.hasNext()) {
                geometries.add((Geometry) iterator.next().getDefaultGeometry());
            }
            iterator.close();
            GeometryFactory factory = new GeometryFactory();
            // One feature yields its own geometry; several go through buildGeometry, which gives a
            // multi geometry of a shared type, a GeometryCollection for mixed types, or an empty
            // collection when there are none.
            return geometries.size() == 1 ? geometries.get(0) : factory.buildGeometry(geometries);
        }
        throw new IllegalArgumentException("不支持的几何：" + object);
    }

    private static boolean isGeographic(Geometry geometry) {
        // Reads only the envelope's max X: maxX 120.5 counts as degrees, and maxX 39512345 counts
        // as projected.
        return Math.abs(geometry.getEnvelopeInternal().getMaxX()) <= 180;
    }

    private static CoordinateReferenceSystem decode(String code) {
        try {
            // Every failure from CRS.decode, checked or not, becomes IllegalArgumentException
            // naming the code.
            return CRS.decode(code);
        } catch (Exception e) {
            throw new IllegalArgumentException("坐标系无法识别：" + code, e);
        }
    }
}
