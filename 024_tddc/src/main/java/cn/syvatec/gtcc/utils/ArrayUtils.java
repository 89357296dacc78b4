/*
 * Converts arrays to lists and joins list items into one separated string.
 */
package cn.syvatec.gtcc.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数组与列表工具
 */
public class ArrayUtils {

    public static List<String> convertToList(String[] array) {
        // Copies the items into a new ArrayList so the result can grow. A null array gives an
        // empty list.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    /**
     * 以分隔符连接列表各项
     */
    public static String listToString(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            // Puts the separator before every item except the first: [a, b, c] joined with "-"
            // gives a-b-c.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
