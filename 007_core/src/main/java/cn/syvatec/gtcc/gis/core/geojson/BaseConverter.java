/*
 * Converts geographic data between GeoJSON strings, the domain FeatureCollection, Feature and
 * Feature.Geometry types, GeoTools SimpleFeature collections, JTS geometries, and ArcSDE rows and
 * shapes. An SDE row is read column by column into a map with a "geometry" entry and a
 * "properties" entry. That map then feeds both SimpleFeature and Feature construction, and rows
 * without a readable shape produce null. SDE shapes become nested coordinate lists through the
 * createX helpers, which round each value only when the instance was built with a precision.
 * Projected features can be moved to their geographic base CRS in two ways: by a GeoTools math
 * transform, or by asking the SDE projection engine for the geographic system and reprojecting
 * through the helper.
 */
package cn.syvatec.gtcc.gis.core.geojson;

import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryFactory;
import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.core.util.GeometryUtils;
import cn.syvatec.gtcc.gis.core.util.SRTransformations;
import cn.syvatec.gtcc.domain.gis.esm.CRS;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import cn.syvatec.gtcc.utils.Utils;

import com.alibaba.fastjson.JSONArray;
import com.esri.sde.sdk.client.SeColumnDefinition;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeRow;
import com.esri.sde.sdk.client.SeShape;
import com.esri.sde.sdk.pe.PeCoordinateSystem;
import com.esri.sde.sdk.pe.PeProjectedCS;
import com.esri.sde.sdk.pe.PeProjectionException;
import com.google.common.collect.Maps;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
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
import org.geotools.feature.FeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geojson.feature.FeatureJSON;
import org.geotools.geojson.geom.GeometryJSON;
import org.geotools.geometry.jts.JTS;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.PropertyDescriptor;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据转换工具类
 */
public class BaseConverter {

    /**
     * Used as the type name of every built feature type, as the Feature type, and as the prefix of
     * generated feature IDs.
     */
    final String FEATURE_FIELD = "Feature";
    /**
     * Pattern of the formatter field: four-digit year, then two digits each for month, day,
     * 24-hour hour, minute and second, with no separators.
     */
    final String DATE_FORMAT = "yyyyMMddHHmmss";
    /**
     * The CRS object's type is compared with this string, and the same string is then the key read
     * from its properties map.
     */
    final String CRS_TYPE_NAME = "name";
    final String CRS_TYPE_VALUE = "value";
    /**
     * Byte limit checked by formatStringValue on every SDE string and NSTRING column.
     */
    final int SHP_TEXT_MAX_BYTES = 254;

    /**
     * Only the int constructor sets this to true; while it is false, SDE coordinates pass through
     * the createX helpers unrounded.
     */
    boolean changePrecison = false;
    /**
     * Digits handed to Utils.round; the default of 16 matters only once changePrecison is true.
     */
    int precison = 16;

    /**
     * Returns the same reader instance that this class uses internally, not a copy.
     */
    public GeometryJSON getGjson() {
        return gjson;
    }

    public FeatureJSON getFjson() {
        return fjson;
    }

    /**
     * GeoJSON geometry reader/writer with 16 decimals; fjson wraps this same instance, so feature
     * and geometry parsing share its settings, and the precision constructor does not change it.
     */
    GeometryJSON gjson = new GeometryJSON(16);
    FeatureJSON fjson = new FeatureJSON(gjson);
    SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
    final Logger logger = LoggerFactory.getLogger(getClass());

    GeometryFactory geometryFactory = new GeometryFactory();
    /**
     * Wraps geometryFactory to convert between Feature.Geometry and JTS geometries in both
     * directions.
     */
    JTSGeometryFactory jtsGeometryFactory = new JTSGeometryFactory(geometryFactory);
    JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();

    public BaseConverter() {

    }

    /**
     * The given precision affects only coordinates built from SDE shapes by the createX helpers,
     * not GeoJSON parsing or JTS conversions.
     */
    public BaseConverter(int precision) {
        this.changePrecison = true;
        this.precison = precision;
    }

    /**
     * 获取shp文件字符集
     *
     * @param shpFile
     * @return
     */
    Charset getShpCharset(File shpFile) {
        // Builds the .cpg path by replacing the last four characters, e.g. "roads.shp" becomes
        // "roads.cpg"; this assumes a three-letter extension, and a path shorter than four
        // characters throws.
        String cpgFileUrl = shpFile.getPath();
        cpgFileUrl = cpgFileUrl.substring(0, cpgFileUrl.length() - 4) + ".cpg";

        File cpgFile = new File(cpgFileUrl);
        // A shapefile without a .cpg sidecar is read as GBK.
        if (!cpgFile.exists()) {
            return Charset.forName("gbk");
        }

        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(cpgFileUrl));
            String s = null;
            // Lines are joined without separators, since readLine drops line endings; a file
            // holding just "UTF-8" and a newline yields "UTF-8".
            while ((s = br.readLine()) != null) {
                result.append(s);
            }
            br.close();
        } catch (Exception e) {
            logger.error("读取cpg问件时发生错误", e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                logger.error(e.getLocalizedMessage());
            }
        }
        // An empty .cpg, or one whose reading failed before any text, also falls back to GBK.
        if (result.length() == 0) {
            return Charset.forName("gbk");
        }
        try {
            // Illegal or unsupported charset names both throw subclasses of
            // IllegalArgumentException, so any unrecognized content falls back to GBK.
            return Charset.forName(result.toString());
        } catch (IllegalArgumentException e) {
            logger.error("cpg文件中的字符集无法识别，使用默认字符集", e);
            return Charset.forName("gbk");
        }
    }

    /**
     * Returns the suffix including the dot, e.g. "a.b.shp" gives ".shp"; a name with no dot makes
     * lastIndexOf return -1, and substring then throws.
     */
    String getFileSuffix(String fileName) {
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * 获取featureCollection对象
     */
    public FeatureCollection convertToFeatureCollection(String geojson) {
        FeatureCollection result = FeatureCollection.fromJson(geojson);
        return result;
    }

    /**
     * 获取jts的Geometry对象
     */
    public Geometry convertToJtsGeometry(String geojson) throws IOException {
        // Parses with the shared 16-decimal GeometryJSON.
        Geometry result = gjson.read(geojson);
        return result;
    }

    /**
     * 将自定义Geometry转换成为jts Geometry
     *
     * @param geometry
     * @return
     * @throws IOException
     */
    public Geometry convertToJtsGeometry(Feature.Geometry geometry) throws IOException {
        // Delegates to the shared JTS factory wrapper.
        return jtsGeometryFactory.createGeometry(geometry, false);
    }

    public SimpleFeatureCollection convertToSimpleFeatureCollection(String geojson) throws IOException {
        // The cast throws ClassCastException if the reader returns a collection that is not a
        // SimpleFeatureCollection.
        SimpleFeatureCollection result = (SimpleFeatureCollection) fjson.readFeatureCollection(geojson);
        return result;
    }

    public SimpleFeatureCollection convertToSimpleFeatureCollection(FeatureCollection fc) throws IOException {
        // The CRS is resolved once for the whole collection and passed to each feature. A type of
        // "name" is looked up by its common string, and "value" is parsed as WKT. Any other type,
        // or no CRS at all, leaves the features without one.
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
        // Each feature gets its own feature type built from its own properties, so the result may
        // mix schemas; a null feature list throws NullPointerException.
        for (Feature feature : fc.getFeatures()) {
            featureCollection.add(convertToSimpleFeature(feature, coordinateReferenceSystem));
        }

        return featureCollection;
    }

    public SimpleFeature convertToSimpleFeature(SeRow seRow) {
        // Reads the row with isJts true, so the geometry is already a JTS object from
        // GeometryUtils.convertSeShape.
        Map<String, Object> rowMap = convertToMap(seRow, true);

        // A null row, or a row whose shape column was missing or failed to convert, yields no
        // feature.
        if (rowMap == null || rowMap.get("geometry") == null) {
            return null;
        }

        Map<String, Object> properties = MapUtils.getMap(rowMap, "properties", Maps.<String, Object>newHashMap());

        SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
        typeBuilder.setName(FEATURE_FIELD);
        // The geometry attribute is bound to the runtime class, e.g. Polygon, and comes first;
        // properties follow in the map's iteration order.
        typeBuilder.add("geometry", MapUtils.getObject(rowMap, "geometry").getClass());
        for (String key : properties.keySet()) {
            // Null property values are declared as String, because no class can be taken from
            // them.
            typeBuilder.add(key, properties.get(key) != null ? properties.get(key).getClass() : String.class);
        }

        SimpleFeatureType featureType = typeBuilder.buildFeatureType();
        SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(featureType);

        featureBuilder.add(rowMap.get("geometry"));
        // Values must be added in exactly the order the attributes were declared; both loops walk
        // the same unchanged map, so the order matches.
        for (String key : properties.keySet()) {
            featureBuilder.add(properties.get(key));
        }

        // The feature ID is "Feature" followed by a newly generated UUID string.
        return featureBuilder.buildFeature(FEATURE_FIELD.concat(UUIDGenerator.generate()));
    }

    public SimpleFeature convertToSimpleFeature(Feature feature, CoordinateReferenceSystem crs) throws IOException {
        Map<String, Object> properties = feature.getProperties();

        SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
        typeBuilder.setName(FEATURE_FIELD);

        if (crs != null) {
            typeBuilder.setCRS(crs);
        }

        // The geometry is converted before the type is built, because its runtime class defines
        // the geometry attribute's binding. A null properties map throws NullPointerException at
        // keySet.
        Geometry geometry = convertToJtsGeometry(feature.getGeometry());
        typeBuilder.add("geometry", geometry.getClass());
        for (String key : properties.keySet()) {
            typeBuilder.add(key, properties.get(key) != null ? properties.get(key).getClass() : String.class);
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
     * seRow转map
     *
     * @param row
     * @param isJts
     * @return
     */
    public Map<String, Object> convertToMap(SeRow row, boolean isJts) {
        // A null row returns null, which the callers treat as "no feature".
        if (row == null) {
            return null;
        }

        // The result holds "properties" always, and "geometry" only when a shape column was read
        // successfully.
        Map<String, Object> map = new HashMap<String, Object>(16);
        Map<String, Object> properties = new HashMap<String, Object>(16);

        try {
            int colCount = row.getNumColumns();

            SeColumnDefinition colDef = null;
            for (int i = 0; i < colCount; i++) {
                colDef = row.getColumnDef(i);
                // 防止空字段
                try {
                    int type = colDef.getType();
                    // Dispatches on SDE column type codes; columns of any type not listed are
                    // dropped without a log entry.
                    switch (type) {
                        case 13: // CLOB
                            try {
                                // CLOB content is read as UTF-8 text; on IOException the column is
                                // left out of properties.
                                properties.put(colDef.getName(), IOUtils.toString(row.getClob(i), "utf-8"));
                            } catch (IOException e) {
                                logger.error("SDE CLOB类型字段转换过程中发生错误", e);
                            }
                            break;
                        case 7: // DATE
                            // Stores the number returned by getTime() on the column value, or an
                            // empty string when the value is null, so the value type can differ
                            // between rows.
                            properties.put(colDef.getName(), row.getTime(i) != null ? row.getTime(i).getTime() : "");
                            break;
                        case 4: // DOUBLE
                            properties.put(colDef.getName(), row.getDouble(i));
                            break;
                        case 3: // FLOAT
                            properties.put(colDef.getName(), row.getFloat(i));
                            break;
                        case 1: // INT16
                            properties.put(colDef.getName(), row.getShort(i));
                            break;
                        case 2: // INT32
                            properties.put(colDef.getName(), row.getInteger(i));
                            break;
                        case 11: // INT64
                            properties.put(colDef.getName(), row.getLong(i));
                            break;
                        case 8: // SHAPE
                            try {
                                if (isJts) {
                                    // isJts chooses a JTS geometry or a domain Feature.Geometry.
                                    // With several shape columns, the last one read wins, and a
                                    // failed conversion leaves "geometry" unset.
                                    map.put("geometry", GeometryUtils.convertSeShape(row.getShape(i)));
                                } else {
                                    map.put("geometry", convertToGeometry(row.getShape(i)));
                                }
                            } catch (SeException e) {
                                logger.error("SDE Shape类型字段转换过程中发生错误", e);
                            }
                            break;
                        case 5: // STRING
                            // Strings are capped at 254 bytes so they fit a shapefile text field.
                            properties.put(colDef.getName(), formatStringValue(row.getString(i)));
                            break;
                        case 14: // NSTRING
                            properties.put(colDef.getName(), formatStringValue(row.getNString(i)));
                            break;
                        case 15: // NCLOB
                            try {
                                properties.put(colDef.getName(), IOUtils.toString(row.getNClob(i), "utf-8"));
                            } catch (IOException e) {
                                logger.error("SDE NCLOB类型字段转换过程中发生错误", e);
                            }
                            break;
                        case 12: // UUID
                            properties.put(colDef.getName(), row.getUuid(i));
                            break;
                        case 10: // XML
                            // XML columns keep only their text, or an empty string when null.
                            properties.put(colDef.getName(), row.getXml(i) != null ? row.getXml(i).getText() : "");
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

        map.put("properties", properties);
        return map;
    }

    /**
     * simplefeature转map
     *
     * @param feature
     * @param toJts
     * @return
     */
    public Map<String, Object> convertToMap(SimpleFeature feature, boolean toJts) {
        Map<String, Object> map = new HashMap<String, Object>(16);
        Map<String, Object> properties = new HashMap<String, Object>(16);

        for (AttributeType attributeType : feature.getFeatureType().getTypes()) {
            // Every geometry-typed attribute writes the feature's default geometry, not its own
            // value, under the single "geometry" key.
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
     * feature转map
     *
     * @param feature
     * @param toJts
     * @return
     * @throws IOException
     */
    public Map<String, Object> convertToMap(Feature feature, boolean toJts) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>(16);
        // The feature's own properties map is stored, so changes made through the result show up
        // in the feature.
        map.put("properties", feature.getProperties());
        if (toJts) {
            map.put("geometry", convertToJtsGeometry(feature.getGeometry()));
        } else {
            map.put("geometry", feature.getGeometry());
        }

        return map;
    }

    /**
     * 将seRow转换为自定义feature
     *
     * @param seRow
     * @return
     */
    public Feature convertToFeature(SeRow seRow) {
        Feature feature = new Feature();
        // The type is set before the row is read; a row without geometry returns null regardless.
        feature.setType(FEATURE_FIELD);

        // isJts false makes the geometry a Feature.Geometry from convertToGeometry(SeShape), which
        // is what the cast below expects.
        Map<String, Object> rowMap = convertToMap(seRow, false);

        if (rowMap == null || rowMap.get("geometry") == null) {
            return null;
        }

        feature.setProperties(MapUtils.getMap(rowMap, "properties", Maps.<String, Object>newHashMap()));
        feature.setGeometry((Feature.Geometry) MapUtils.getObject(rowMap, "geometry"));

        return feature;
    }

    /**
     * 将seShape转换为自定义geometry
     *
     * @param seShape
     * @return
     */
    public Feature.Geometry convertToGeometry(SeShape seShape) {
        Feature.Geometry geo = new Feature.Geometry();
        try {
            // The helpers read this array as parts, then paths or rings, then a flat x,y,x,y
            // array.
            double[][][] coordinates = seShape.getAllCoords(Integer.MAX_VALUE);
            // Codes 4 and 2 both map to LineString, and 260 and 258 both map to MultiLineString.
            // An unlisted code or an SeException returns a Geometry with no type or coordinates
            // set, never null, so convertToFeature still accepts it.
            switch (seShape.getType()) {
                case 1: // 点
                    geo.setType("Point");
                    geo.setCoordinates(createPoint(coordinates));
                    break;
                case 4:
                    geo.setType("LineString");
                    geo.setCoordinates(createLine(coordinates));
                    break;
                case 2:
                    geo.setType("LineString");
                    geo.setCoordinates(createLine(coordinates));
                    break;
                case 8: // 面
                    geo.setType("Polygon");
                    geo.setCoordinates(createPolygon(coordinates));
                    break;
                case 257: // 多点
                    geo.setType("MultiPoint");
                    geo.setCoordinates(createMultiPoint(coordinates));
                    break;
                case 260:
                    geo.setType("MultiLineString");
                    geo.setCoordinates(createMultiLine(coordinates));
                    break;
                case 258:
                    geo.setType("MultiLineString");
                    geo.setCoordinates(createMultiLine(coordinates));
                    break;
                case 264: // 多面
                    geo.setType("MultiPolygon");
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

    /**
     * 开启精度控制时，按设定精度对坐标值取舍
     *
     * @param value
     * @return
     */
    private double formatDoubleValue(double value) {
        // Rounds only when precision control was enabled by the int constructor.
        return this.changePrecison ? formatDoubleValue(value, this.precison) : value;
    }

    private double formatDoubleValue(double value, int precison) {
        return Utils.round(value, precison);
    }

    /**
     * 字符串强制截取为254个字节，避免保存shp文件过程中出现报错
     *
     * @param value
     * @return
     */
    private String formatStringValue(String value) {
        // Only non-empty strings over 254 bytes are cut, through Utils.substr with UTF-8 and the
        // 254-byte limit; if that fails, the original string is returned.
        if (StringUtils.isNotEmpty(value) && value.getBytes().length > SHP_TEXT_MAX_BYTES) {
            try {
                return Utils.substr(value, "utf-8", SHP_TEXT_MAX_BYTES);
            } catch (UnsupportedEncodingException e) {
                logger.error("字符串截取发生错误", e);
            }
        }

        return value;
    }

    /**
     * point is replaced on every pair, so the result is the last x,y pair of the shape, e.g.
     * [[[10,20]]] gives [10,20]; empty coordinates give an empty array.
     */
    private List createPoint(double[][][] coordinates) {
        JSONArray point = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            for (int j = 0; j < temp.length; j++) {
                for (int m = 0; m < temp[j].length; m++) {
                    point = new JSONArray();
                    point.add(formatDoubleValue(temp[j][m]));
                    // ++m moves to the y value, and the loop's m++ then moves to the next x. So
                    // [10,20,30,40] is read as (10,20) and (30,40), and an odd-length array throws
                    // ArrayIndexOutOfBoundsException.
                    point.add(formatDoubleValue(temp[j][++m]));
                }
            }
        }

        return point;
    }

    /**
     * All pairs from all parts and subparts are flattened into one list of points.
     */
    private List createMultiPoint(double[][][] coordinates) {
        JSONArray multiPoint = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            for (int j = 0; j < temp.length; j++) {
                for (int m = 0; m < temp[j].length; m++) {
                    JSONArray point = new JSONArray();
                    point.add(formatDoubleValue(temp[j][m]));
                    point.add(formatDoubleValue(temp[j][++m]));
                    multiPoint.add(point);
                }
            }
        }

        return multiPoint;
    }

    /**
     * lineString is reset for each subpart, so only the last subpart of the last part is returned.
     */
    private List createLine(double[][][] coordinates) {
        JSONArray lineString = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            for (int j = 0; j < temp.length; j++) {
                lineString = new JSONArray();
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
     * Each subpart becomes one line, and the lines of all parts are collected into a single list.
     */
    private List createMultiLine(double[][][] coordinates) {
        JSONArray multiLine = new JSONArray();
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
                multiLine.add(lineString);
            }
        }

        return multiLine;
    }

    /**
     * polygon is reset for each part, so only the rings of the last part are returned.
     */
    private List createPolygon(double[][][] coordinates) {
        JSONArray polygon = new JSONArray();
        for (int i = 0; i < coordinates.length; i++) {
            double[][] temp = coordinates[i];
            polygon = new JSONArray();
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
     * Each part becomes one polygon whose rings are its subparts, e.g. two parts of one ring each
     * give [[[ring1]],[[ring2]]].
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
     * SimpleFeatureCollection转FeatureCollection
     *
     * @param sfc
     * @return
     */
    public FeatureCollection convertToFeatureCollection(SimpleFeatureCollection sfc) {
        // Each SimpleFeature becomes a domain Feature. The bounds become the bbox, and the schema
        // CRS, if any, is attached as WKT.
        SimpleFeatureIterator iterator = sfc.features();

        FeatureCollection fc = new FeatureCollection();
        List<Feature> features = new ArrayList<Feature>();
        while (iterator.hasNext()) {
            SimpleFeature sf = iterator.next();
            features.add(convertToFeature(sf));
        }

        iterator.close();
        fc.setFeatures(features);
        fc.setBbox(getBBox(sfc.getBounds()));
        CoordinateReferenceSystem crs = sfc.getSchema().getCoordinateReferenceSystem();
        if (crs != null) {
            Map<String, Object> map = new HashMap<String, Object>(1);
            // Stores the WKT under "value" with type value, which is the case
            // convertToSimpleFeatureCollection resolves through getCRSByWKTString.
            map.put(CRS.Type.value.name(), crs.toWKT());
            fc.setCrs(new CRS(CRS.Type.value, map));
        }

        return fc;
    }

    /**
     * Builds the GeoJSON bbox order, all minima then all maxima; for two dimensions this gives
     * [minX, minY, maxX, maxY].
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
     * The feature ID is kept, but unlike the SeRow variant, no type is set here.
     */
    public Feature convertToFeature(SimpleFeature sf) {
        if (sf == null) {
            return null;
        }

        Feature feature = new Feature();
        feature.setGeometry(convertToGeometry((Geometry) sf.getDefaultGeometry()));
        feature.setProperties(getPropertiesMap(sf));
        feature.setId(sf.getID());

        return feature;
    }

    public Feature.Geometry convertToGeometry(Geometry geometry) {
        return jtsGeometryFactory.fromGeometry(geometry);
    }

    /**
     * Collects only non-geometry attributes; a null feature returns an immutable empty map.
     */
    public Map<String, Object> getPropertiesMap(SimpleFeature sf) {
        if (sf == null) {
            return Collections.emptyMap();
        }

        Map<String, Object> properties = new HashMap<String, Object>(16);
        for (AttributeType attributeType : sf.getFeatureType().getTypes()) {
            if (!Geometry.class.isAssignableFrom(attributeType.getBinding())) {
                properties.put(attributeType.getName().getLocalPart(), sf.getProperty(attributeType.getName()).getValue());
            }
        }

        return properties;
    }

    /**
     * featureCollection转地理坐标
     *
     * @param featureCollection
     * @param transformByJts
     * @return
     */
    public SimpleFeatureCollection transformToGeographic(SimpleFeatureCollection featureCollection, boolean transformByJts) {
        // Only features in a ProjectedCRS are converted; any other CRS, or none, returns the input
        // unchanged.
        CoordinateReferenceSystem crs = featureCollection.getSchema().getCoordinateReferenceSystem();

        if (crs != null && crs instanceof ProjectedCRS) {
            //转换成jts中间对象
            if (transformByJts) {
                // Each feature is transformed on its own, and features whose transform returns
                // null are dropped from the result.
                DefaultFeatureCollection collection = new DefaultFeatureCollection(null, null);
                SimpleFeatureIterator iterator = featureCollection.features();
                while (iterator.hasNext()) {
                    SimpleFeature feature = iterator.next();
                    SimpleFeature resultFeature = transformToGeographic(feature, true);
                    if (resultFeature != null) {
                        collection.add(resultFeature);
                    }
                }
                iterator.close();

                return collection;
            } else {
                // Without JTS, the SDE projection engine parses the WKT. If the result is a
                // projected system, its geographic system's string is used as target WKT; a parse
                // failure or a non-projected result returns the collection unchanged.
                PeCoordinateSystem fromPCS = null;
                PeProjectedCS pf = null;
                try {
                    fromPCS = SRTransformations.getCoordinateSystem(crs.toWKT());
                    pf = ((Object) fromPCS instanceof PeProjectedCS) ? (PeProjectedCS) (Object) fromPCS : null;
                } catch (PeProjectionException e) {
                    return featureCollection;
                }

                if (pf != null) {

                    return (SimpleFeatureCollection) jtsGeometryHelper.project(
                            featureCollection, crs, jtsGeometryHelper.getCRSByWKTString(pf.getGeogCoordSys().toString()));
                }
            }
        }

        return featureCollection;
    }

    /**
     * feature转地理坐标
     *
     * @param feature
     * @param transformByJts
     * @return
     */
    public SimpleFeature transformToGeographic(SimpleFeature feature, boolean transformByJts) {
        SimpleFeatureType featureType = feature.getFeatureType();
        CoordinateReferenceSystem crs = featureType.getCoordinateReferenceSystem();

        if (crs != null && crs instanceof ProjectedCRS) {
            if (transformByJts) {
                // The target is the base geographic CRS that the projected CRS is defined on.
                CoordinateReferenceSystem baseCrs = ((ProjectedCRS) crs).getBaseCRS();
                MathTransform transform = null;
                try {
                    transform = org.geotools.referencing.CRS.findMathTransform(crs, baseCrs);
                } catch (FactoryException e) {
                    logger.error("查找投影坐标系到地理坐标系的转换方法时发生错误", e);
                    return null;
                }

                // The type is copied, and its geometry attribute is removed and re-added with the
                // base CRS, which moves the geometry to the end of the attribute list.
                SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
                typeBuilder.init(featureType);
                typeBuilder.setName(featureType.getName());

                typeBuilder.remove(featureType.getGeometryDescriptor().getLocalName());
                typeBuilder.setCRS(baseCrs);
                typeBuilder.add(featureType.getGeometryDescriptor().getLocalName(), feature.getDefaultGeometry().getClass());
                SimpleFeatureType newFeatureType = typeBuilder.buildFeatureType();
                SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(newFeatureType);

                // Values are added by walking the new descriptors, so they follow the reordered
                // attribute list; each value is looked up by name from the original feature.
                for (PropertyDescriptor pd : newFeatureType.getDescriptors()) {
                    Object pValue = feature.getProperty(pd.getName().getLocalPart()).getValue();
                    if (pd.getName().getLocalPart().equals(newFeatureType.getGeometryDescriptor().getLocalName())) {
                        try {
                            // Applies the projected-to-geographic math transform to the geometry;
                            // a failure drops the feature by returning null.
                            featureBuilder.add(JTS.transform((Geometry) pValue, transform));
                        } catch (TransformException e) {
                            logger.error("坐标系转换错误", e);
                            return null;
                        }
                    } else {
                        featureBuilder.add(pValue);
                    }
                }

                // The original feature ID is kept.
                return featureBuilder.buildFeature(feature.getID());
            } else {
                PeCoordinateSystem fromPCS = null;
                PeProjectedCS pf = null;
                try {
                    fromPCS = SRTransformations.getCoordinateSystem(crs.toWKT());
                    pf = ((Object) fromPCS instanceof PeProjectedCS) ? (PeProjectedCS) (Object) fromPCS : null;
                } catch (PeProjectionException e) {
                    // If the SDE engine cannot parse the CRS, the feature is returned
                    // untransformed.
                    return feature;
                }

                if (pf != null) {

                    return (SimpleFeature) jtsGeometryHelper.project(
                            feature, crs, jtsGeometryHelper.getCRSByWKTString(pf.getGeogCoordSys().toString()));
                }
            }
        }

        return feature;
    }

    /**
     * 将GeoJSON几何列表合并为GeometryCollection的GeoJSON字符串
     *
     * @param lstGeometry
     * @return
     */
    public String listToGeometryCollection(List<String> lstGeometry) {
        try {
            // Each string is parsed with the shared GeometryJSON. Any failure becomes a
            // RuntimeException that carries only the cause's message.
            Geometry[] geometryList = new Geometry[lstGeometry.size()];

            for (int i = 0; i < lstGeometry.size(); i++) {
                geometryList[i] = convertToJtsGeometry(lstGeometry.get(i));
            }
            GeometryCollection geometryCollection = new GeometryCollection(geometryList, new GeometryFactory());

            // The helper serializes the combined collection back to a GeoJSON string.
            return jtsGeometryHelper.toGeoJSON(geometryCollection);

        } catch (Exception ex) {
            throw new RuntimeException("ListGeometry2GeometryCollection转换失败：" + ex.getLocalizedMessage());
        }
    }

    /**
     * featureCollection转List
     *
     * @param fc
     * @return
     */
    public List<Map<String, Object>> convertToListMap(FeatureCollection fc) {
        try {
            // A null collection, or one with no features, returns null rather than an empty list.
            if (fc == null) {
                return null;
            }

            List<Feature> features = fc.getFeatures();
            if (features == null || features.size() <= 0) {
                return null;
            }

            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Feature feature : features) {
                // toJts is false, so each map keeps the domain Feature.Geometry rather than a JTS
                // object.
                list.add(convertToMap(feature, false));
            }

            return list;
        } catch (Exception ex) {
            throw new RuntimeException("featureCollection to List<?>转换失败：" + ex.getLocalizedMessage());
        }

    }

}
