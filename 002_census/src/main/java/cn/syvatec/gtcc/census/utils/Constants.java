/*
 * Shared string keys, unit labels and codes, conversion factors and an expiry time, all held as
 * public static constants. There are no methods or instance state. Most report names appear as a
 * pair: a base key and the same text with "_excel" appended, declared next to each other. The
 * prefixes end in a colon, matching SPLIT, so a further segment can be appended directly.
 */
package cn.syvatec.gtcc.census.utils;

public class Constants {
    //对象分离符号
    public static final String SPLIT = ":";
    //REDIS KEY 的前缀
    public static final String REDISKEY = "statistic:";
    //EXPORTEXCEL 导出excel对象分隔符
    public static final String EXPORTEXCEL = "exportExcel:";
    //土地分类面积导出
    public static final String TDLYXZYJ = "tdlyxzyj";
    /**
     * From here on, each *_EXCEL value is its base key followed by "_excel". A new report should
     * keep that pairing so both names stay aligned.
     */
    public static final String TDLYXZYJ_EXCEL = "tdlyxzyj_excel";
    public static final String TDLYXZ = "tdlyxz";
    public static final String TDLYXZ_EXCEL = "tdlyxz_excel";
    public static final String TDLYXZYJQS = "tdlyxzyjqs";
    public static final String TDLYXZYJQS_EXCEL = "tdlyxzyjqs_excel";
    public static final String CZCJGKYD = "czcjgkyd";
    public static final String CZCJGKYD_EXCEL = "czcjgkyd_excel";
    public static final String GDPDFJ = "gdpdfj";
    public static final String GDPDFJ_EXCEL = "gdpdfj_excel";
    public static final String GDZZLX = "gdzzlx";
    public static final String GDZZLX_EXCEL = "gdzzlx_excel";
    public static final String JKHF = "jkhf";
    public static final String JKHF_EXCEL = "jkhf_excel";
    public static final String LQYD = "lqyd";
    public static final String LQYD_EXCEL = "lqyd_excel";
    public static final String GCCD = "gccd";
    public static final String GCCD_EXCEL = "gccd_excel";
    public static final String GYYD = "gyyd";
    public static final String GYYD_EXCEL = "gyyd_excel";
    //垦套整地利等级聚合
    public static final String KTZDL = "ktzdl";
    public static final String KTZDL_EXCEL = "ktzdl_excel";
    //分散型垦套垦耕等级聚合
    public static final String BFXHDL = "bfxhdl";
    public static final String BFXHDL_EXCEL = "bfxhdl_excel";
    //废弃圆类建筑面积聚合
    public static final String FQYLJTM = "fqyljtm";
    public static final String FQYLJTM_EXCEL = "fqyljtm_excel";
    //耕地细化调查聚合
    public static final String GDXHDC = "gdxhdc";
    public static final String GDXHDC_EXCEL = "gdxhdc_excel";
    public static final String PEWYXZ = "pewyxz";
    public static final String PEWYXZ_EXCEL = "pewyxz_excel";
    public static final String PEWYYT = "pewyyt";
    public static final String PEWYYT_EXCEL = "pewyyt_excel";
    public static final String YJJBNTXZ = "yjjbntxz";
    public static final String YJJBNTXZ_EXCEL = "yjjbntxz_excel";

    //农用地分等导出
    public static final String FRDYJ = "frdyj";
    public static final String FRDYJ_EXCEL = "frdyj_excel";
    public static final String FRDTDLYXZ = "frdtdlyxz";
    public static final String FRDTDLYXZ_EXCEL = "frdtdlyxz_excel";
    public static final String FRDYJQS = "frdyjqs";
    public static final String FRDYJQS_EXCEL = "frdyjqs_excel";
    public static final String FRDCZCJGKYD = "frdczcjgkyd";
    public static final String FRDCZCJGKYD_EXCEL = "frdczcjgkyd_excel";

    //海岛报表
    public static final String HDTDLYXZYJ = "hdtdlyxzyj";
    public static final String HDTDLYXZYJ_EXCEL = "hdtdlyxzyj_excel";
    public static final String HDTDLYXZ = "hdtdlyxz";
    public static final String HDTDLYXZ_EXCEL = "hdtdlyxz_excel";

    /*
     * 固定值类型数据
     */
    //权属校准（耕地）
    public static final String GDZMJ = "gdzmj";
    public static final String PEWYZMJ = "pewyzmj";


    /*
     *常用参数
     */
    //EXPIRETIME 过期时间 1周 (7 * 24 * 3600)L
    public static final Long EXPIRETIME = 604800L;
    // 1公顷 = 0.0015 万亩
    public static final Double WM = 0.0015;
    //1平方米 = 0.0001 公顷
    public static final Double WGQ = 0.0001;

    //废弃圆类建筑对比图斑统计 对比图斑类型常量
    public static final String[] DLMC_FQYLJTM = new String[]{"废弃", "垃圾填埋"};

    //单位名称 公顷(0.00)
    public static final String DWMC_GQ = "单位：公顷（0.00）";
    //单位名称 万公顷(0.00)
    public static final String DWMC_WGQ = "单位：万公顷（0.00）";
    //单位名称 万亩(0.00)
    public static final String DWMC_WM = "单位：万亩（0.00）";

    //单位代码 公顷(1)
    public static final String DWDM_GQ = "1";
    //单位代码 万公顷(3)
    public static final String DWDM_WGQ = "3";
    //单位代码 万亩(2)
    public static final String DWDM_WM = "2";

    //内置share用户
    public static final String SHARE = "public";
}
