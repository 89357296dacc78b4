/*
 * Wraps GeoTools and JTS for coordinate reference system lookup, reprojection, GeoJSON and WKT
 * parsing and writing, topology checks and shapefile export. The CRS lookups all wrap factory
 * failures as IllegalArgumentException, and parseUndefineSR chooses among them by the shape of the
 * string. Reprojecting features rebuilds their schema so geometry attributes carry the target CRS,
 * then projects each geometry attribute. The GeometryJSON and FeatureJSON fields share one
 * precision, so reading and writing through one instance round coordinates the same way.
 * exportToShp turns any GeoJSON into a FeatureCollection, writes a shapefile into a UUID-named
 * folder, zips it and deletes the folder.
 */
package cn.syvatec.gtcc.gis.core.jtsgeo;

import cn.syvatec.gtcc.gis.core.geojson.Geojson2Shp;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import cn.syvatec.gtcc.utils.ZipUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.operation.valid.IsValidOp;
import com.vividsolutions.jts.operation.valid.TopologyValidationError;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geojson.feature.FeatureJSON;
import org.geotools.geojson.geom.GeometryJSON;
import org.geotools.geometry.jts.JTS;
import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.TransformException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 几何、GeoJSON、WKT 与坐标参考系的常用操作
 */
public class JTSGeometryHelper {
    /**
     * Jackson is used only to look at the "type" member and to wrap inputs; an ObjectMapper can be
     * shared once configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Charset handed to the shapefile writer for attribute text.
     */
    private static final String SHP_CHARSET = "GBK";

    /**
     * Keeps 16 decimal places when writing, so coordinates survive a write and read-back.
     */
    private final GeometryJSON gjson = new GeometryJSON(16);
    /**
     * Built on gjson, so feature geometries are written with the same precision.
     */
    private final FeatureJSON fjson = new FeatureJSON(gjson);

    // ---------------------------------------------------------------- 坐标参考系

    /** WKT 坐标参考系 */
    public CoordinateReferenceSystem getCRSByWKTString(String wkt) {
        try {
            return CRS.parseWKT(wkt);
        } catch (FactoryException e) {
            // The checked exception becomes unchecked, with the cause kept.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** 名称形式的坐标参考系，如 EPSG:4490、urn:ogc:def:crs:EPSG::4490 */
    public CoordinateReferenceSystem getCRSByCommnonString(String name) {
        // Everything after the last colon is taken as the EPSG code: "EPSG:4490" and
        // "urn:ogc:def:crs:EPSG::4490" both give "4490"; a name with no colon is passed whole,
        // because lastIndexOf returns -1.
        return getCRSBySRID(name.substring(name.lastIndexOf(':') + 1));
    }

    /** EPSG 编号 */
    public CoordinateReferenceSystem getCRSBySRID(String srid) {
        try {
            return CRS.decode("EPSG:" + srid.trim());
        } catch (FactoryException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** EPSG 编号（wkid）或 WKT */
    public CoordinateReferenceSystem parseUndefineSR(String wkidOrWkt) {
        String value = wkidOrWkt.trim();
        // Trimmed first, so " 4490 " still counts as all digits. All digits means an EPSG code, a
        // "[" means WKT, and anything else is the name form; for example "EPSG:4549" takes the
        // name path.
        return value.matches("\\d+") ? getCRSBySRID(value) : value.contains("[") ? getCRSByWKTString(value) : getCRSByCommnonString(value);
    }

    // ---------------------------------------------------------------- 投影变换

    public Geometry project(Geometry geometry, CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
        try {
            // The math transform is looked up again on every call; lookup or transform failures
            // are wrapped with a message prefix.
            return JTS.transform(geometry, CRS.findMathTransform(source, target));
        } catch (FactoryException | TransformException e) {
            throw new IllegalArgumentException("坐标变换失败：" + e.getMessage(), e);
        }
    }

    /**
     * 变换几何、简单要素或要素集合，要素的坐标参考系改为 target
     */
    public Object project(Object value, CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
        // Dispatch is by runtime type; null and every other type fall through to the exception.
        if (value instanceof Geometry) {
            return project((Geometry) value, source, target);
        } else if (value instanceof SimpleFeature) {
            SimpleFeature feature = (SimpleFeature) value;
            // A single feature gets its own retyped schema, then every geometry attribute is
            // projected.
            return rebuild(feature, retype(feature.getFeatureType(), target), source, target);
        } else if (value instanceof SimpleFeatureCollection) {
            SimpleFeatureCollection collection = (SimpleFeatureCollection) value;
            // The schema is retyped once and shared by every rebuilt feature in the result.
            SimpleFeatureType type = collection.getSchema() == null ? null : retype(collection.getSchema(), target);
            DefaultFeatureCollection result = new DefaultFeatureCollection(collection.getID(), type);
            SimpleFeatureIterator iterator = collection.features();
            // The iterator is closed in finally, so it is released even when a projection throws.
            try {
                while (iterator.hasNext()) {
                    result.add(rebuild(iterator.next(), type, source, target));
                }
            } finally {
                iterator.close();
            }
            return result;
        }
        throw new IllegalArgumentException("不能变换的对象：" + value);
    }

    /**
     * Only each attribute's local name and binding are carried over, in schema order.
     * Geometry-bound attributes get the new CRS and the rest get none, and the default geometry is
     * named again so it stays the default.
     */
    private SimpleFeatureType retype(SimpleFeatureType type, CoordinateReferenceSystem crs) {
        SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
        builder.setName(type.getName());
        for (AttributeType attribute : type.getTypes()) {
            boolean geometry = Geometry.class.isAssignableFrom(attribute.getBinding());
            builder.add(attribute.getName().getLocalPart(), attribute.getBinding(), geometry ? crs : null);
        }
        if (type.getGeometryDescriptor() != null) {
            builder.setDefaultGeometry(type.getGeometryDescriptor().getLocalName());
        }
        return builder.buildFeatureType();
    }

    /**
     * Values are added in the feature's attribute order, which matches the order retype produced;
     * the feature id is kept.
     */
    private SimpleFeature rebuild(SimpleFeature feature, SimpleFeatureType type, CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
        SimpleFeatureBuilder builder = new SimpleFeatureBuilder(type);
        for (Object attribute : feature.getAttributes()) {
            builder.add(attribute instanceof Geometry ? project((Geometry) attribute, source, target) : attribute);
        }
        return builder.buildFeature(feature.getID());
    }

    // ---------------------------------------------------------------- 读写

    /**
     * 读入未指明类型的 GeoJSON：FeatureCollection 为 GeoTools 要素集合，Feature 为简单要素，其余为 JTS 几何
     */
    public Object readUnTypeGeoJSON(String geoJson) {
        // The text is parsed once only to read "type"; a missing member gives an empty string and
        // falls through to the geometry reader.
        try {
            JsonNode node = MAPPER.readTree(geoJson);
            String type = node.path("type").asText();
            if ("FeatureCollection".equals(type)) {
                return fjson.readFeatureCollection(geoJson);
            } else if ("Feature".equals(type)) {
                return fjson.readFeature(geoJson);
            }
            // Every other type, including GeometryCollection, is read as a single geometry.
            return gjson.read(geoJson);
        } catch (IOException e) {
            throw new IllegalArgumentException("GeoJSON 解析失败：" + e.getMessage(), e);
        }
    }

    public Geometry readWKT(String wkt) {
        try {
            return new WKTReader().read(wkt);
        } catch (ParseException e) {
            throw new IllegalArgumentException("WKT 解析失败：" + e.getMessage(), e);
        }
    }

    public String wkt2GeoJson(String wkt) {
        // The WKT geometry is written through gjson, e.g. "POINT (1 2)" gives coordinates
        // [1.0,2.0].
        return gjson.toString(readWKT(wkt));
    }

    /** 几何为 GeoJSON 几何，要素（集合）为 GeoJSON 要素（集合） */
    public String toGeoJSON(Object value) {
        if (value instanceof Geometry) {
            return gjson.toString((Geometry) value);
        }
        return toFeatureJSON(value);
    }

    /** GeoTools 要素集合、简单要素或本项目的 FeatureCollection 转为 GeoJSON */
    public String toFeatureJSON(Object value) {
        // The GeoTools collection check comes first; the project's own FeatureCollection is
        // serialised by its own toJson, and null or any other type throws.
        if (value instanceof FeatureCollection) {
            return fjson.toString((FeatureCollection) value);
        } else if (value instanceof SimpleFeature) {
            return fjson.toString((SimpleFeature) value);
        } else if (value instanceof cn.syvatec.gtcc.domain.gis.esm.FeatureCollection) {
            return ((cn.syvatec.gtcc.domain.gis.esm.FeatureCollection) value).toJson();
        }
        throw new IllegalArgumentException("不能转为 GeoJSON 的对象：" + value);
    }

    /**
     * 简单要素或几何的列表组成要素集合；几何成为只有 geometry 属性的要素，其坐标参考系为 crs
     */
    public FeatureCollection list2FeatureCollection(List<?> list, String typeName, CoordinateReferenceSystem crs) {
        // typeName becomes the collection id, and no schema is fixed, so features of mixed types
        // can be added.
        DefaultFeatureCollection collection = new DefaultFeatureCollection(typeName, null);
        SimpleFeatureType geometryType = null;
        int index = 0;
        // A null list is treated as empty; items that are neither features nor geometries are
        // skipped.
        for (Object item : list == null ? new ArrayList<>() : list) {
            if (item instanceof SimpleFeature) {
                collection.add((SimpleFeature) item);
            } else if (item instanceof Geometry) {
                // One schema is built on the first bare geometry and shared by the rest; its name
                // falls back to "feature" and its only attribute is "geometry".
                if (geometryType == null) {
                    SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
                    builder.setName(typeName == null ? "feature" : typeName);
                    builder.setCRS(crs);
                    builder.add("geometry", Geometry.class);
                    geometryType = builder.buildFeatureType();
                }
                SimpleFeatureBuilder builder = new SimpleFeatureBuilder(geometryType);
                builder.add(item);
                // The counter advances only for geometries, so [feature, geometry, geometry] gives
                // ids fid-0 and fid-1 to the two geometries.
                collection.add(builder.buildFeature("fid-" + index++));
            }
        }
        return collection;
    }

    public List<Geometry> featureCollectionToListGeometry(DefaultFeatureCollection collection) {
        List<Geometry> geometries = new ArrayList<>();
        SimpleFeatureIterator iterator = collection.features();
        try {
            while (iterator.hasNext()) {
                // Features whose default geometry is null or not a JTS Geometry are left out.
                Object geometry = iterator.next().getDefaultGeometry();
                if (geometry instanceof Geometry) {
                    geometries.add((Geometry) geometry);
                }
            }
        } finally {
            iterator.close();
        }
        return geometries;
    }

    // ---------------------------------------------------------------- 拓扑

    /** GeoJSON 几何的拓扑错误说明（要素集合逐个要素检查），没有错误时为空字符串 */
    public String findTopoError(String geoJson) {
        Object value = readUnTypeGeoJSON(geoJson);
        // A DefaultFeatureCollection is checked feature by feature, a Feature contributes its
        // default geometry, and any other result is cast to Geometry directly.
        List<Geometry> geometries = value instanceof DefaultFeatureCollection ? featureCollectionToListGeometry((DefaultFeatureCollection) value)
                : Collections.singletonList(value instanceof SimpleFeature ? (Geometry) ((SimpleFeature) value).getDefaultGeometry() : (Geometry) value);
        // Stops at the first invalid geometry and reports the JTS message plus the offending
        // coordinate, e.g. "Self-intersection" and the crossing point for a bowtie ring.
        for (Geometry geometry : geometries) {
            TopologyValidationError error = new IsValidOp(geometry).getValidationError();
            if (error != null) {
                return error.getMessage() + " " + error.getCoordinate();
            }
        }
        return "";
    }

    /** 拓扑无效的几何以零缓冲修正 */
    public Geometry doTopologyValidation(Geometry geometry) {
        // A valid geometry is returned as the same instance; an invalid one is rebuilt by a
        // zero-width buffer.
        return geometry.isValid() ? geometry : geometry.buffer(0);
    }

    public Geometry getGeometryCenter(Geometry geometry) {
        // JTS centroid, which for a polygon is area-weighted, e.g. the 3×2 rectangle from the
        // origin gives POINT (1.5 1).
        return geometry.getCentroid();
    }

    // ---------------------------------------------------------------- shapefile

    public File exportToShp(String geoJson, String dir) {
        return exportToShp(geoJson, null, dir);
    }

    /**
     * GeoJSON 要素集合写成 shapefile（坐标参考系为 crs，未给时 WGS84），打包为 dir 下的 zip；
     * 单个要素或几何作为只有它的要素集合，几何的属性同 ArcGIS 新建的 shapefile，只有 Id
     */
    public File exportToShp(String geoJson, CoordinateReferenceSystem crs, String dir) {
        // The UUID names the working folder, the shapefile inside it and the zip, so repeated
        // exports into one dir do not clash.
        geoJson = asFeatureCollection(geoJson);
        String name = UUIDGenerator.generate();
        File folder = new File(dir, name);
        // The writer reports failure by returning false, which becomes an IllegalStateException.
        if (!new Geojson2Shp(crs).exportShape(geoJson, folder.getAbsolutePath(), name, SHP_CHARSET)) {
            throw new IllegalStateException("shapefile 写出失败");
        }
        File zip = new File(dir, name + ".zip");
        // listFiles gives null when the folder is missing, so an empty array is zipped in that
        // case.
        File[] files = folder.listFiles();
        ZipUtil.zipFile(zip.getAbsolutePath(), files == null ? new File[0] : files);
        // The folder is removed after zipping, so only the zip is left in dir.
        FileUtil.deleteDir(folder);
        return zip;
    }

    /**
     * A FeatureCollection is returned as the same text. A Feature is wrapped as the only member of
     * a new collection. Anything else is taken as a geometry and wrapped first in a Feature whose
     * only property is Id = 0.
     */
    private static String asFeatureCollection(String geoJson) {
        try {
            ObjectNode node = (ObjectNode) MAPPER.readTree(geoJson);
            String type = node.path("type").asText();
            if ("FeatureCollection".equals(type)) {
                return geoJson;
            }
            ObjectNode feature = node;
            if (!"Feature".equals(type)) {
                feature = MAPPER.createObjectNode().put("type", "Feature");
                feature.putObject("properties").put("Id", 0);
                feature.set("geometry", node);
            }
            ObjectNode fc = MAPPER.createObjectNode().put("type", "FeatureCollection");
            fc.putArray("features").add(feature);
            return MAPPER.writeValueAsString(fc);
        } catch (IOException e) {
            throw new IllegalArgumentException("GeoJSON 解析失败：" + e.getMessage(), e);
        }
    }
}
