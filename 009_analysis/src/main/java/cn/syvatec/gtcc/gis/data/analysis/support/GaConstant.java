/*
 * Holds string constants used as keys, such as status, messages and error entries, the
 * jsonProperties name and the join and intersect names.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

/**
 * @ClassName GaConstant
 * @Description 常量类
 */
public final class GaConstant {

    public static final String STATUS = "status";
    public static final String MESSAGES = "messages";
    public static final String ERROR = "error";

    public static final String JSONPROPERTIES = "jsonProperties";

    public static final String JOIN = "join";
    public static final String INTERSECT = "intersect";

    /**
     * The private constructor stops instantiation, so members are only used statically.
     */
    private GaConstant() {
    }
}
