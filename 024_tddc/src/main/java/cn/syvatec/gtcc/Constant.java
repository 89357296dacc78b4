package cn.syvatec.gtcc;

/**
 * 行政区代码各级的位数
 */
public class Constant {
    // 省级：前 2 位
    public static final int PROVINCE = 2;
    // 市级：前 4 位
    public static final int CITY = 4;
    // 县级：前 6 位
    public static final int AREA = 6;
}
