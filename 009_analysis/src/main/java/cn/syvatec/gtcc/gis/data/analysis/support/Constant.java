/*
 * String constants shared across the analysis module: keys for response maps, names of analysis
 * kinds and ArcGIS geometry types, field names and layer-name infixes, and the MIME types and file
 * suffixes used for exports. It also holds a text encoding name and a default spreadsheet sheet
 * name. All values are compile-time constants, so callers compare against them or split on them
 * directly.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

/**
 * 常量
 */
public final class Constant {
    /**
     * The private constructor and the final class together make this a pure holder of constants
     * that cannot be instantiated or subclassed.
     */
    private Constant() {
    }

    public static final String STATUS = "status";

    public static final String MESSAGES = "messages";

    public static final String ERROR = "error";

    public static final String JSONPROPERTIES = "jsonProperties";

    public static final String JOIN = "join";

    public static final String INTERSECT = "intersect";

    public static final String ESRIGEOMETRYPOLYLINE = "esriGeometryPolyline";

    public static final String ESRIGEOMETRYPOLYGON = "esriGeometryPolygon";

    public static final String ASTERISK = "*";

    /**
     * Separator for comma-joined request values: the controller splits outFields on it, and
     * ListUtils splits value lists on it.
     */
    public static final String DEFAULTSEPARATOR = ",";

    public static final String GEOMETRY = "geom";

    public static final String LAYER_MIDDLE_FIX_H = "_H_";

    public static final String LAYER_MIDDLE_FIX_E = "_E_";

    public static final String OG_PRO_PREFIX = "OG_PRO_";

    public static final String SE_SHAPE_FIELD = "SHAPE";

    /**
     * MIME_TYPE
     */
    public static final String MIME_TYPE_ZIP = "application/zip";

    public static final String MIME_TYPE_JSON = "application/json";

    public static final String MIME_TYPE_DWG = "application/x-autocad";

    public static final String MIME_TYPE_EXCEL = "application/vnd.ms-excel";

    public static final String MIME_TYPE_TEXT = "text/plain";

    /**
     * 后缀名
     */
    public static final String DOTZIP = ".zip";

    public static final String DOTDWG = ".dwg";

    public static final String DOTTXT = ".txt";

    public static final String DOTJSON = ".json";

    public static final String DOTEXCEL = ".xlsx";

    public static final String UTF_8 = "utf-8";

    public static final String START_MARK = "[$]";

    public static final String DEFAULT_SHEET = "Sheet1";
}
