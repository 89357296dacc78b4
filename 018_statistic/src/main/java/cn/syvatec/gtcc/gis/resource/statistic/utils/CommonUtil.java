/*
 * Helpers for the statistic queries: they build table names from nf and sjly, read a region level
 * from a code's length after stripping trailing zero pairs, and round or format numbers.
 */
package cn.syvatec.gtcc.gis.resource.statistic.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 统计用的行政区、表名和数值处理
 */
public class CommonUtil {

    /**
     * 行政区代码表：按年份取 s_zd_xzqdm_年份，未给年份取 s_zd_xzqdm
     */
    public static String getXzqdmTableName(String nf) {
        if (StringUtils.isNotBlank(nf)) {
            // nf becomes part of a table name, so only word characters are allowed; nf "A" gives
            // s_zd_xzqdm_A, while "A-1" throws.
            if (!nf.matches("\\w+")) {
                throw new IllegalArgumentException("Invalid nf: " + nf);
            }
            return "s_zd_xzqdm" + "_" + nf;
        }
        return "s_zd_xzqdm";
    }

    /**
     * 按数据来源取统计表：未给或 1 为汇总表（_h），其他来源为 表名_来源
     */
    public static String HandleSjly(String baseTable, Integer sjly) {
        // null is tested first, so the unboxing in sjly == 1 never sees null; base "t" gives t_h
        // for null or 1 and t_3 for 3.
        if (sjly == null || sjly == 1) {
            return baseTable + "_h";
        }
        return baseTable + "_" + sjly;
    }

    /**
     * 要显示的行政区级别：1 到 jb；未给 jb 时不限级别
     */
    public static List<Integer> HandleJb(Integer jb) {
        List<Integer> jbList = new ArrayList<>();
        // jb 3 gives [1, 2, 3]; null, 0 or a negative jb leaves the list empty.
        if (jb != null) {
            for (int i = 1; i <= jb; i++) {
                jbList.add(i);
            }
        }
        return jbList;
    }

    /**
     * 去掉行政区代码末尾表示上级的 0：省 370000 → 37，市 370100 → 3701
     */
    public static String substrXzqdm(String xzqdm) {
        // Only six-character codes are trimmed; "370102" and codes of any other length come back
        // unchanged, and null stays null.
        if (StringUtils.isNotBlank(xzqdm) && xzqdm.length() == 6) {
            if (xzqdm.endsWith("0000")) {
                xzqdm = xzqdm.substring(0, 2);
            } else if (xzqdm.endsWith("00")) {
                xzqdm = xzqdm.substring(0, 4);
            }
        }
        return xzqdm;
    }

    /**
     * 行政区级别：省 1、市 2、县 3、乡镇 4
     */
    public static int getXzqjb(String xzqdm) {
        String code = substrXzqdm(xzqdm);
        // Worked: "370000" → "37" → 1, "370100" → "3701" → 2, "370102" → 3; a nine-character code
        // is left untrimmed and gives 4.
        if (StringUtils.isBlank(code) || code.length() <= 2) {
            return 1;
        }
        if (code.length() <= 4) {
            return 2;
        }
        return code.length() <= 6 ? 3 : 4;
    }

    /**
     * 处理面积的小数位精度
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 将得出的percent转化成字符串百分数
     */
    public static String num2Percent(double d) {
        // The pattern depends on whether the percentage is whole: 0.25 → 25.0 → "25%", while
        // 0.1234 → 12.34 → "12.34%".
        DecimalFormat df = new DecimalFormat(d * 100 % 1 == 0 ? "0%" : "0.00%");
        return df.format(d);
    }

    public static String[] obj2String(Object[] arr) {
        String[] result = new String[arr.length];
        for (int i = 0; i < arr.length; i++) {
            // Null elements stay null rather than becoming "null"; a null array throws
            // NullPointerException.
            result[i] = arr[i] == null ? null : String.valueOf(arr[i]);
        }
        return result;
    }
}
