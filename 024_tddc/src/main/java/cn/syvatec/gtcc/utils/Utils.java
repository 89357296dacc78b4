/*
 * String, number and region-code helpers with no shared state.
 */
package cn.syvatec.gtcc.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 通用工具
 */
public class Utils {

    /** 四舍五入到 scale 位小数 */
    public static boolean isNull(String value) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return value == null || value.trim().isEmpty();
    }

    public static double round(double value, int scale) {
        // Goes through Double.toString so rounding works on the printed value: 2.675 rounded to 2
        // places gives 2.68.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 按 charset 编码截取不超过 maxBytes 个字节，不截断字符 */
    public static String substr(String value, String charset, int maxBytes) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        int bytes = 0;
        // Walks by code point so surrogate pairs are never split, and stops at the first character
        // that would exceed maxBytes. For example, "中a" in UTF-8 with maxBytes 3 keeps only 中.
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            bytes += character.getBytes(charset).length;
            if (bytes > maxBytes) {
                break;
            }
            result.append(character);
            i += Character.charCount(codePoint);
        }
        return result.toString();
    }

    /**
     * 行政区代码是否正是该级（该级之后全为 0，该级自身的两位不为 0）
     *
     * @param level      级别的位数，见 {@link cn.syvatec.gtcc.Constant}
     * @param regionCode 行政区代码
     */
    public static boolean judgeRegionLevel(int level, String regionCode) {
        if (regionCode == null || regionCode.length() < level) {
            return false;
        }
        // Example at level 4: 320100 has only zeros after the level and 01 as its own pair, so it
        // gives true. 320000 gives false because its own pair is 00.
        return regionCode.substring(level).matches("0*") && !regionCode.substring(level - 2, level).equals("00");
    }

    /**
     * 按映射表把内部地址换成对外地址，映射项形如 "内部地址前缀,对外地址前缀"，取第一个匹配的前缀；无匹配时原样返回
     */
    public static String urlMapping(String url, List<String> mappings) {
        for (String mapping : mappings) {
            String[] pair = mapping.split(",", 2);
            // Splits on the first comma only and trims both halves, and the first matching entry
            // wins, so list longer prefixes first. For example, the entry "/in, /out" turns /in/a
            // into /out/a.
            if (pair.length == 2 && url.startsWith(pair[0].trim())) {
                return pair[1].trim() + url.substring(pair[0].trim().length());
            }
        }
        return url;
    }
}
