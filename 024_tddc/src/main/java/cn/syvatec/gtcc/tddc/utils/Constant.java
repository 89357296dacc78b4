package cn.syvatec.gtcc.tddc.utils;

/**
 * 行政区代码各级的长度：市 4 位，区县 6 位
 */
public class Constant {
    public static final int CITY = 4;
    public static final int AREA = 6;
}
