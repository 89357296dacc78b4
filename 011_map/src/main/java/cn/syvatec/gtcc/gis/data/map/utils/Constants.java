/*
 * Shared string constants: a colon separator, two key prefixes, a name for each statistic with a
 * matching name ending in "_excel", and a cache lifetime of 7*24*60*60 = 604800 seconds, one week.
 */
package cn.syvatec.gtcc.gis.data.map.utils;

public class Constants {

    public static final String SPLIT = ":";
    /**
     * Both prefixes already end with the SPLIT character, so appending a name directly gives a
     * colon-separated key, such as "statistic:" + "gdpdfj" giving "statistic:gdpdfj".
     */
    public static final String REDISKEY = "statistic:";
    public static final String EXPORTEXCEL = "exportExcel:";

    /**
     * 土地利用现状依据
     */
    public static final String TDLYXZYJ = "tdlyxzyj";
    public static final String TDLYXZYJ_EXCEL = "tdlyxzyj_excel";

    /**
     * 土地利用现状依据（庆山）
     */
    public static final String TDLYXZYJQS = "tdlyxzyjqs";
    public static final String TDLYXZYJQS_EXCEL = "tdlyxzyjqs_excel";

    /**
     * 城镇村各控用地
     */
    public static final String CZCJGKYD = "czcjgkyd";
    public static final String CZCJGKYD_EXCEL = "czcjgkyd_excel";

    /**
     * 国省县行道
     */
    public static final String GDXHDC = "gdxhdc";
    public static final String GDXHDC_EXCEL = "gdxhdc_excel";

    /**
     * 批而未用细则
     */
    public static final String PEWYXZ= "pewyxz";
    public static final String PEWYXZ_EXCEL = "pewyxz_excel";

    /**
     * 批而未用用图
     */
    public static final String PEWYYT= "pewyyt";
    public static final String PEWYYT_EXCEL = "pewyyt_excel";

    /**
     * 一级基本农田细则
     */
    public static final String YJJBNTXZ = "yjjbntxz";
    public static final String YJJBNTXZ_EXCEL = "yjjbntxz_excel";

    /**
     * 耕地坡度分级
     */
    public static final String GDPDFJ = "gdpdfj";
    public static final String GDPDFJ_EXCEL = "gdpdfj_excel";

    /**
     * 耕地按照种类分
     */
    public static final String GDZZLX = "gdzzlx";
    public static final String GDZZLX_EXCEL = "gdzzlx_excel";

    /**
     * This key and PEWYZMJ below have no "_excel" partner, unlike the statistic names above them.
     */
    public static final String GDZMJ = "gdzmj";

    /**
     * 批而未用占面积
     */
    public static final String PEWYZMJ = "pewyzmj";


    /**
     * 缓存过期时间 1周
     */
    public static final Long EXPIRETIME = 7*24*60*60L;
}
