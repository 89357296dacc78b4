/*
 * Shared string constants: a query key and two table names for index queries, two heat-data type
 * codes, the CORS allow-origin header name, and type labels for four kinds of map service.
 */
package cn.syvatec.gtcc.gis.resource.ui.utils;

public final class Constant {
    public static final String ES_QUERY_KEY="XZQDM";
    public static final String ES_QUERY_TBL_PNT="xzq_point";
    public static final String ES_QUERY_TBL_C="xzq_c";
    public static final String HEAT_DATA_TYPE_GYYD="gyyd";
    public static final String HEAT_DATA_TYPE_JSYD="jsyd";


    public static final String ACCESS_CONTROL_ALLOW_ORIGN="Access-Control-Allow-Origin";

    /**
     * Type label for a plain REST service; it sits with the tile, feature and vector-tile labels
     * below.
     */
    public static final String AGS_REST_TYPE="AGS_REST";

    /**
     * AGS切片服务
     */
    public static final String AGS_TILE_TYPE="AGS_TILE";

    /**
     * 要素服务
     */
    public static final String AGS_FEATURE_TYPE="AGS_FEATURE";

    /**
     * 矢量切片服务
     */
    public static final String	AGS_VECTOR_TILE_TYPE="AGS_VECTOR_TILE";
}
