/*
 * Converts spatial data between GeoJSON text, the project's own Feature and FeatureCollection
 * model, JTS geometries, GeoTools SimpleFeatures, and ArcSDE rows and shapes. SDE rows first
 * become a map with a "geometry" entry and a "properties" entry, and are then built into either a
 * SimpleFeature or a Feature. SDE shapes are rebuilt as nested coordinate arrays by the private
 * create helpers, with every coordinate passed through the optional precision step. GeoTools
 * collections go the other way and get a bbox and a WKT CRS that the reverse conversion can read
 * back. The GeometryJSON, FeatureJSON and geometry factories are instance fields that every
 * conversion in one converter object uses.
 */
package cn.syvatec.gtcc.gis.core.geojson;

import cn.syvatec.gtcc.domain.gis.esm.CRS;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryFactory;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.core.util.GeometryUtils;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import cn.syvatec.gtcc.utils.Utils;

import com.alibaba.fastjson.JSONArray;
import com.esri.sde.sdk.client.SeColumnDefinition;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeRow;
import com.esri.sde.sdk.client.SeShape;
import com.google.common.collect.Maps;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geojson.feature.FeatureJSON;
import org.geotools.geojson.geom.GeometryJSON;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseConverter {
    final String FEATURE_FIELD = "Feature";

    final String DATE_FORMAT = "yyyyMMddHHmmss";

    final String CRS_TYPE_NAME = "name";

    final String CRS_TYPE_VALUE = "value";

    /**
     * Byte limit for string values read from SDE, matching the 254-byte cap on text fields in a
     * shapefile's DBF table.
     */
    final int SHP_TEXT_MAX_BYTES = 254;

    /**
     * Only the precision constructor sets this. When it stays false, SDE coordinates are copied
     * without rounding and precison is ignored.
     */
    boolean changePrecison = false;

    /**
     * Number of decimals used by formatDoubleValue when changePrecison is true. It does not affect
     * gjson, which keeps its own fixed 16 decimals.
     */
    int precison = 16;

    public GeometryJSON getGjson() {
        return gjson;
    }

    public FeatureJSON getFjson() {
        return fjson;
    }

    /**
     * GeoJSON geometry reader and writer with 16 decimals, used by convertToJtsGeometry(String).
     * It is shared with fjson so features are written with the same precision.
     */
    GeometryJSON gjson = new GeometryJSON(16);

    FeatureJSON fjson = new FeatureJSON(gjson);

    SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

    final Logger logger = LoggerFactory.getLogger(this.getClass());

    GeometryFactory geometryFactory = new GeometryFactory();

    JTSGeometryFactory jtsGeometryFactory = new JTSGeometryFactory(geometryFactory);

    JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    public BaseConverter() {
    }

    /**
     * Turns on rounding of SDE coordinates to the given number of decimals, for example 6 turns
     * 116.3912345678 into a value with six decimals.
     */
    public BaseConverter(int precison) {
        this.changePrecison = true;
        this.precison = precison;
    }

    /**
     * Reads the charset from the .cpg file next to a shapefile, falling back to GBK when the file
     * is missing, empty, unreadable or names an unknown charset. The path is cut by four
     * characters, so "/data/roads.shp" becomes "/data/roads.cpg"; this holds only for a
     * four-character extension such as ".shp".
     */
    Charset getShpCharset(File shpFile) {
        String cpgFileUrl = shpFile.getPath();
        cpgFileUrl = cpgFileUrl.substring(0, cpgFileUrl.length() - 4) + ".cpg";
        File cpgFile = new File(cpgFileUrl);
        if (!cpgFile.exists()) {
            return Charset.forName("gbk");
        }

        // Every line of the .cpg is concatenated without separators, so a file holding "UTF-8"
        // with a trailing newline still yields "UTF-8".
        StringBuilder result = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(cpgFileUrl));
            String s = null;
            while ((s = br.readLine()) != null) {
                result.append(s);
            }
            br.close();
        } catch (Exception e) {
            logger.error("读取cpg问件时发生错误", e);
        }

        if (result.length() == 0) {
            return Charset.forName("gbk");
        }
        try {
            // Charset.forName throws IllegalArgumentException for illegal or unsupported names,
            // and the catch below turns that into the GBK default.
            return Charset.forName(result.toString());
        } catch (IllegalArgumentException e) {
            logger.error("cpg文件中的字符集无法识别，使用默认字符集", e);
            return Charset.forName("gbk");
        }
    }

    /**
     * 获取文件后缀名
     * @param fileName
     * @return
     */
    String getFileSuffix(String fileName){
        // The suffix keeps its dot and starts at the last dot: "a.b.shp" gives ".shp". A name with
        // no dot makes lastIndexOf return -1, and substring(-1) then throws
        // StringIndexOutOfBoundsException.
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * geojson format string to FeatureCollection
     *
     * @param geojson
     * @return
     */
    public FeatureCollection convertToFeatureCollection(String geojson) {
        return FeatureCollection.fromJson(geojson);
    }

    /**
     * geojson format string to jts Geometry
     *
     * @param geojson
     * @return
     */
    public Geometry convertToJtsGeometry(String geojson) throws IOException {
        return gjson.read(geojson);
    }

    /**
     * myown geometry convert to jts Geometry
     *
     * @param geometry
     * @return
     * @throws IOException
     */
    public Geometry convertToJtsGeometry(Feature.Geometry geometry) throws IOException {
        // The false flag is passed straight to JTSGeometryFactory.createGeometry; its meaning is
        // defined there.
        return jtsGeometryFactory.createGeometry(geometry, false);
    }

    /**
     * geojson format string to simplefeature
     *
     * @param geojson
     * @return
     */
    public SimpleFeatureCollection convertToSimpleFeatureCollection(String geojson) throws IOException {
        return (SimpleFeatureCollection) fjson.readFeatureCollection(geojson);
    }

    /**
     * Builds the GeoTools CRS from the collection's crs member. Type "name" is resolved from a
     * code string and type "value" from WKT. Any other type, or no crs at all, leaves each feature
     * type without a CRS. Each feature gets its own feature type, built by convertToSimpleFeature.
     */
    public SimpleFeatureCollection convertToSimpleFeatureCollection(FeatureCollection fc) throws IOException {
        CRS crs = fc.getCrs();
        CoordinateReferenceSystem coordinateReferenceSystem = null;
        if (crs != null) {
            if (CRS_TYPE_NAME.equals(crs.getType())) {
                coordinateReferenceSystem = jtsGeometryHelper.getCRSByCommnonString(MapUtils.getString(crs.getProperties(), CRS_TYPE_NAME));
            } else if (CRS_TYPE_VALUE.equals(crs.getType())) {
                coordinateReferenceSystem = jtsGeometryHelper.getCRSByWKTString(MapUtils.getString(crs.getProperties(), CRS_TYPE_VALUE));
            }
        }

        DefaultFeatureCollection featureCollection = new DefaultFeatureCollection();
        for (Feature feature : fc.getFeatures()) {
            featureCollection.add(convertToSimpleFeature(feature, coordinateReferenceSystem));
        }
        return featureCollection;
    }


    /**
     * Builds a one-off feature type from this single row. The geometry attribute comes first,
     * typed by the runtime class of the converted shape, and each property follows with its
     * value's class, or String when the value is null. Returns null when the row is null or has no
     * shape column that converted.
     */
    public SimpleFeature convertToSimpleFeature(SeRow seRow) {
        Map<String, Object> rowMap = convertToMap(seRow, true);
        if (rowMap == null || rowMap.get("geometry") == null)
            return null;
        Map<String, Object> properties = MapUtils.getMap(rowMap, "properties", Maps.newHashMap());
        SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
        typeBuilder.setName(FEATURE_FIELD);
        typeBuilder.add("geometry", MapUtils.getObject(rowMap, "geometry").getClass());
        // The type loop and the value loop below must walk the same map in the same order, because
        // SimpleFeatureBuilder.add fills attributes by position. A HashMap that is not changed
        // between the two loops iterates the same way both times.
        for (String key : properties.keySet()) {
            typeBuilder.add(key, (properties.get(key) != null ? properties.get(key).getClass() : String.class));
        }
        SimpleFeatureType featureType = typeBuilder.buildFeatureType();
        SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(featureType);
        featureBuilder.add(rowMap.get("geometry"));
        for (String key : properties.keySet()) {
            featureBuilder.add(properties.get(key));
        }

        // Feature ids are "Feature" followed by a generated UUID, so ids differ on each call even
        // for the same row.
        return featureBuilder.buildFeature(FEATURE_FIELD.concat(UUIDGenerator.generate()));
    }

    /**
     * 转换为simplefeature
     *
     * @param feature
     * @return
     */
    public SimpleFeature convertToSimpleFeature(Feature feature, CoordinateReferenceSystem crs) throws IOException {
        Map<String, Object> properties = feature.getProperties();
        SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
        typeBuilder.setName(FEATURE_FIELD);
        if (crs != null)
            typeBuilder.setCRS(crs);
        Geometry geometry = convertToJtsGeometry(feature.getGeometry());
        typeBuilder.add("geometry", geometry.getClass());
        for (String key : properties.keySet()) {
            typeBuilder.add(key, (properties.get(key) != null ? properties.get(key).getClass() : String.class));
        }
        SimpleFeatureType featureType = typeBuilder.buildFeatureType();
        SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(featureType);
        featureBuilder.add(geometry);
        for (String key : properties.keySet()) {
            featureBuilder.add(properties.get(key));
        }
        return featureBuilder.buildFeature(FEATURE_FIELD.concat(UUIDGenerator.generate()));
    }

    /**
     * 转换seRow为Map
     *
     * @param row
     * @param isJts
     * @return
     */
    public Map<String, Object> convertToMap(SeRow row, boolean isJts) {
        if (row == null)
            return null;
        Map<String, Object> map = new HashMap(16);
        Map<String, Object> properties = new HashMap(16);
        int type;
        try {
            int colCount = row.getNumColumns();
            SeColumnDefinition colDef = null;
            for (int i = 0; i < colCount; i++) {
                colDef = row.getColumnDef(i);
                // Errors are caught per column, so one bad column is logged and skipped while the
                // rest of the row is still read.
                try {
                    type = colDef.getType();
                    // SDE column type codes
                    switch (type) {
                        case 13: // CLOB
                            try {
                                properties.put(colDef.getName(), IOUtils.toString(row.getClob(i), "utf-8"));
                            } catch (IOException e) {
                                logger.error("SDE CLOB类型字段转换过程中发生错误", e);
                            }
                            break;
                        case 7: // date
                            // A null date is stored as an empty string rather than null, so
                            // callers see a String in that case and a date value otherwise.
                            properties.put(colDef.getName(), row.getTime(i) != null ? row.getTime(i).getTime() : "");
                            break;
                        case 4: // double
                            properties.put(colDef.getName(), row.getDouble(i));
                            break;
                        case 3: // float
                            properties.put(colDef.getName(), row.getFloat(i));
                            break;
                        case 1: // int16
                            properties.put(colDef.getName(), row.getShort(i));
                            break;
                        case 2: // int32
                            properties.put(colDef.getName(), row.getInteger(i));
                            break;
                        case 11: // int64
                            properties.put(colDef.getName(), row.getLong(i));
                            break;
                        case 8: // shape
                            try {
                                if (isJts) {
                                    map.put("geometry", GeometryUtils.convertSeShape(row.getShape(i)));
                                } else {
                                    map.put("geometry", convertToGeometry(row.getShape(i)));
                                }
                            } catch (SeException e) {
                                logger.error("SDE Shape类型字段转换过程中发生错误", e);
                            }
                            break;
                        case 5: // string
                            // Long strings are cut to at most SHP_TEXT_MAX_BYTES by
                            // formatStringValue, so the values fit a shapefile text field.
                            properties.put(colDef.getName(), formatStringValue(row.getString(i)));
                            break;
                        case 12: // uuid
                            properties.put(colDef.getName(), row.getUuid(i));
                            break;
                        case 10: // xml
                            // A null XML value is stored as an empty string, the same way as null
                            // dates.
                            properties.put(colDef.getName(), row.getXml(i)!=null?row.getXml(i).getText():"");
                            break;
                        case 15: // NCLOB
                            try {
                                properties.put(colDef.getName(), IOUtils.toString(row.getNClob(i), "utf-8"));
                            } catch (IOException e) {
                                logger.error("SDE NCLOB类型字段转换过程中发生错误", e);
                            }
                            break;
                        case 14: // nstring
                            properties.put(colDef.getName(), formatStringValue(row.getNString(i)));
                            break;
                        default:
                            break;
                    }
                } catch (SeException e) {
                    logger.error("读取SDE字段内容时发生错误", e);
                }
            }
        } catch (SeException e) {
            logger.error("读取SDE行内容时发生错误", e);
        } catch (Exception e) {
            logger.error("读取SDE行内容时发生错误", e);
        }
        // "properties" is always present, even after a row-level error, but "geometry" is present
        // only if a shape column was converted. The feature builders use that to reject shapeless
        // rows.
        map.put("properties", properties);
        return map;
    }


    /**
     * convert simpleFeature to map with geometry field and properties field
     *
     * @param feature
     * @param toJts : if toJts=true then Geometry is jts instance,otherwise myown instance
     * @return
     */
    public Map<String, Object> convertToMap(SimpleFeature feature, boolean toJts) {
        Map<String, Object> map = new HashMap(16);
        Map<String, Object> properties = new HashMap(16);
        for (AttributeType attributeType : feature.getFeatureType().getTypes()) {
            if (Geometry.class.isAssignableFrom(attributeType.getBinding())) {
                if (toJts) {
                    map.put("geometry", feature.getDefaultGeometry());
                } else {
                    map.put("geometry", convertToGeometry((Geometry) feature.getDefaultGeometry()));
                }
            } else {
                properties.put(attributeType.getName().getLocalPart(), feature.getProperty(attributeType.getName()).getValue());
            }
        }
        map.put("properties", properties);
        return map;
    }

    /**
     * convert myown feature to Map<String,Object>
     *
     * @param feature
     * @param toJts :是否转换为jts geometry
     * @return
     */
    public Map<String, Object> convertToMap(Feature feature, boolean toJts) throws IOException {
        Map<String, Object> map = new HashMap(16);
        map.put("properties", feature.getProperties());
        if (toJts) {
            map.put("geometry", convertToJtsGeometry(feature.getGeometry()));
        } else {
            map.put("geometry", feature.getGeometry());
        }
        return map;
    }

    /**
     * convert seRow to myown feature
     *
     * @param seRow
     * @return
     */
    public Feature convertToFeature(SeRow seRow) {
        Feature feature = new Feature();
        feature.setType(FEATURE_FIELD);
        Map<String, Object> rowMap = convertToMap(seRow, false);
        if (rowMap == null || rowMap.get("geometry") == null)
            return null;
        feature.setProperties(MapUtils.getMap(rowMap, "properties", Maps.newHashMap()));
        feature.setGeometry((Feature.Geometry) MapUtils.getObject(rowMap, "geometry"));
        return feature;
    }

    /**
     * 转换shape为feature.geometry
     *
     * @param seShape
     * @return
     */
    public Feature.Geometry convertToGeometry(SeShape seShape) {
        Feature.Geometry geo = new Feature.Geometry();
        try {
            //coordinates[元素个数][部分个数][部分的顶点个数*2]
            double[][][] coordinates = seShape.getAllCoords(Integer.MAX_VALUE);
            // SDE shape type codes
            switch (seShape.getType()) {
                case 1:
                    geo.setType("Point");
                    geo.setCoordinates(createPoint(coordinates));
                    break;
                case 2:
                    geo.setType("LineString");
                    geo.setCoordinates(createLine(coordinates));
                    break;
                case 4:
                    geo.setType("LineString");
                    geo.setCoordinates(createLine(coordinates));
                    break;
                case 8:
                    geo.setType("Polygon");
                    geo.setCoordinates(createPolygon(coordinates));
                    break;
                case 257:
                    geo.setType("MultiPoint");
                    // A multipoint is laid out exactly like a line, as a flat list of [x, y]
                    // pairs, so createLine serves both.
                    geo.setCoordinates(createLine(coordinates));
                    break;
                case 258:
                    geo.setType("MultiLineString");
                    // Each part becomes one line, giving a list of coordinate lists, which is the
                    // same nesting createPolygon makes for rings.
                    geo.setCoordinates(createPolygon(coordinates));
                    break;
                case 260:
                    geo.setType("MultiLineString");
                    geo.setCoordinates(createPolygon(coordinates));
                    break;
                case 264:
                    geo.setType("MultiPolygon");
                    // Only this case keeps the outer level of the coordinate array, so each
                    // element becomes a separate polygon whose parts are its rings.
                    geo.setCoordinates(createMultiPolygon(coordinates));
                    break;
                default:
                    break;

            }
        } catch (SeException e) {
            logger.error("SDE Shape转换成自定义Geometry时发生错误", e);
        }
        return geo;
    }

    private double formatDoubleValue(double value) {
        // With changePrecison false the value passes through unchanged. Otherwise it goes through
        // Utils.round with the configured precison.
        return changePrecison ? formatDoubleValue(value, precison) : value;
    }

    private double formatDoubleValue(double value, int precison) {
        return Utils.round(value, precison);
    }

    private String formatStringValue(String value) {
        // The length check uses getBytes() with the platform default charset, while the cut is
        // made with Utils.substr in UTF-8. On failure the full value is kept.
        if (StringUtils.isNotEmpty(value) && value.getBytes().length > SHP_TEXT_MAX_BYTES) {
            try {
                return Utils.substr(value, "utf-8", SHP_TEXT_MAX_BYTES);
            } catch (UnsupportedEncodingException e) {
                logger.error("字符串截取发生错误", e);
                return value;
            }
        } else {
            return value;
        }
    }

    /**
     * Each part array holds x, y, x, y and so on. The inner loop reads a pair per step by
     * advancing m a second time with ++m, so an odd-length part would read past its end. A fresh
     * array is created for every pair, so the result is the pair that is read last.
     */
    private List createPoint(double[][][] coordinates) {
        JSONArray point = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            for (int j = 0; j < temp.length; j++) {
                for (int m = 0; m < temp[j].length; m++) {
                    point = new JSONArray();
                    point.add(formatDoubleValue(temp[j][m]));
                    point.add(formatDoubleValue(temp[j][++m]));
                }
            }
        }
        return point;
    }

    /**
     * Flattens every element and part into one list of [x, y] pairs. For example, a single part
     * {1, 2, 3, 4} yields [[1, 2], [3, 4]].
     */
    private List createLine(double[][][] coordinates) {
        JSONArray lineString = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            for (int j = 0; j < temp.length; j++) {
                for (int m = 0; m < temp[j].length; m++) {
                    JSONArray point = new JSONArray();
                    point.add(formatDoubleValue(temp[j][m]));
                    point.add(formatDoubleValue(temp[j][++m]));
                    lineString.add(point);
                }

            }
        }

        return lineString;
    }

    /**
     * Each part, across all elements, becomes one ring in a single list. For example, parts
     * {0,0,1,0,1,1,0,0} and {2,2,3,2,3,3,2,2} yield two rings of four points each.
     */
    private List createPolygon(double[][][] coordinates) {
        JSONArray polygon = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            for (int j = 0; j < temp.length; j++) {
                JSONArray lineString = new JSONArray();
                for (int m = 0; m < temp[j].length; m++) {
                    JSONArray point = new JSONArray();
                    point.add(formatDoubleValue(temp[j][m]));
                    point.add(formatDoubleValue(temp[j][++m]));
                    lineString.add(point);
                }
                polygon.add(lineString);

            }
        }
        return polygon;
    }

    /**
     * Keeps the three levels of the SDE array. Each element becomes a polygon, each of its parts
     * becomes a ring, and each pair becomes a point.
     */
    private List createMultiPolygon(double[][][] coordinates) {
        JSONArray polygons = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            JSONArray polygon = new JSONArray();
            for (int j = 0; j < temp.length; j++) {
                JSONArray lineString = new JSONArray();
                for (int m = 0; m < temp[j].length; m++) {
                    JSONArray point = new JSONArray();
                    point.add(formatDoubleValue(temp[j][m]));
                    point.add(formatDoubleValue(temp[j][++m]));
                    lineString.add(point);
                }
                polygon.add(lineString);

            }
            polygons.add(polygon);
        }
        return polygons;
    }


    /**
     * Copies every feature through convertToFeature(SimpleFeature). The iterator is closed in
     * finally so its underlying resources are released even if a conversion throws.
     */
    public FeatureCollection convertToFeatureCollection(SimpleFeatureCollection sfc) {
        SimpleFeatureIterator iterator = sfc.features();
        FeatureCollection fc = new FeatureCollection();
        List<Feature> features = new ArrayList<>();
        try {
            while (iterator.hasNext()) {
                SimpleFeature sf = iterator.next();
                features.add(convertToFeature(sf));
            }
        } finally {
            iterator.close();
        }

        fc.setFeatures(features);
        // The bbox is computed from the collection's own bounds, not from the converted features.
        fc.setBbox(getBBox(sfc.getBounds()));
        CoordinateReferenceSystem crs = sfc.getSchema().getCoordinateReferenceSystem();
        if (crs != null) {
            Map<String, Object> map = new HashMap(1);
            // The CRS is stored as WKT under "value" with type value.
            // convertToSimpleFeatureCollection reads that form back through getCRSByWKTString, so
            // the CRS survives a round trip.
            map.put(CRS_TYPE_VALUE, crs.toWKT());
            fc.setCrs(new CRS(CRS.Type.value, map));
        }
        return fc;

    }

    /**
     * Lists all minimums and then all maximums, which is GeoJSON bbox order. For example, a 2D
     * envelope from (1, 2) to (3, 4) gives [1, 2, 3, 4].
     */
    private List<Double> getBBox(ReferencedEnvelope bounds) {
        List<Double> list = new ArrayList<Double>();
        for (int i = 0; i < bounds.getDimension(); i++) {
            list.add(bounds.getMinimum(i));
        }

        for (int i = 0; i < bounds.getDimension(); i++) {
            list.add(bounds.getMaximum(i));
        }

        return list;
    }

    /**
     * Null input gives null. Unlike convertToFeature(SeRow), no type is set here.
     */
    public Feature convertToFeature(SimpleFeature sf) {
        if (sf == null)
            return null;
        Feature feature = new Feature();
        feature.setGeometry(convertToGeometry((Geometry) sf.getDefaultGeometry()));
        feature.setProperties(getPropertiesMap(sf));
        return feature;
    }

    public Feature.Geometry convertToGeometry(Geometry geometry) {
        return jtsGeometryFactory.fromGeometry(geometry);
    }

    /**
     * Same attribute walk as convertToMap(SimpleFeature), but attributes bound to geometry types
     * are skipped entirely. Null input returns an immutable empty map, so callers must not add to
     * the result in that case.
     */
    public Map<String, Object> getPropertiesMap(SimpleFeature sf) {
        if (sf == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> properties = new HashMap(16);
        for (AttributeType attributeType : sf.getFeatureType().getTypes()) {
            if (!Geometry.class.isAssignableFrom(attributeType.getBinding())) {
                properties.put(attributeType.getName().getLocalPart(), sf.getProperty(attributeType.getName()).getValue());
            }
        }

        return properties;

    }


}
