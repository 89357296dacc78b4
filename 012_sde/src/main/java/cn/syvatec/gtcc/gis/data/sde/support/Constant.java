/*
 * Holds shared constants: field type names mapped to the name of the Java class that carries their
 * values, a default key, the supported spatial back ends, date patterns and a list delimiter.
 * Several type names share one class name; for example, INTEGER, INT16 and INT32 all give
 * java.lang.Integer, and FLOAT, FLOAT32, FLOAT64 and DOUBLE all give java.lang.Double.
 */
package cn.syvatec.gtcc.gis.data.sde.support;

public final class Constant {
    public static final String TYPE_STRING = "java.lang.String";
    public static final String TYPE_SMALLINT = "java.lang.String";
    public static final String TYPE_INTEGER = "java.lang.Integer";
    public static final String TYPE_INT16 = "java.lang.Integer";
    public static final String TYPE_INT32 = "java.lang.Integer";
    public static final String TYPE_INT64 = "java.lang.Long";
    public static final String TYPE_FLOAT = "java.lang.Double";
    public static final String TYPE_FLOAT32 = "java.lang.Double";
    public static final String TYPE_FLOAT64 = "java.lang.Double";
    public static final String TYPE_NCLOB = "java.lang.String";
    public static final String TYPE_CLOB = "java.lang.String";
    public static final String TYPE_NSTRING = "java.lang.String";
    public static final String TYPE_DOUBLE = "java.lang.Double";
    public static final String TYPE_DATE = "java.util.Date";
    public static final String TYPE_UUID = "java.lang.String";
    public static final String TYPE_BLOB = "java.lang.Byte";
    /**
     * Unlike most TYPE_ values, this is a marker word rather than a Java class name, so
     * Class.forName would fail on it.
     */
    public static final String TYPE_GEOMETRY = "regionCodeSpatial";
    public static final String TYPE_XML = "java.lang.String";
    public static final String TYPE_FEATURECOLLECTION = "shapeFileSpatial";
    public static final String DEFAULT = "default";
    public enum SpatialType {ARC_SDE, ORACLE_SPATIAL, FeatureService}
    /**
     * A SimpleDateFormat-style pattern; it renders noon on the first of March as 2024-03-01
     * 12:00:00.
     */
    public static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_DELIMITER = ",";

}
