/*
 * Splits and rebuilds query strings by cutting text on ?, & and =, with no decoding or encoding
 * either way.
 */
package cn.syvatec.gtcc.gis.aggregate.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 地址与查询参数（参数值按原样拼接，不做编码）
 */
public class UrlUtil {

    /**
     * Joins entries in the map's iteration order as key=value with &; a null value leaves nothing
     * after =, so a map holding a=1 then b=null gives a=1&b=.
     */
    public static String mapToQueryString(Map<String, String> params) {
        return params.entrySet().stream().map(e -> e.getKey() + "=" + (e.getValue() == null ? "" : e.getValue()))
                .collect(Collectors.joining("&"));
    }

    /** 去掉查询部分的地址 */
    public static String getUrlPath(String url) {
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    /** 地址中的查询参数（可修改） */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    // A pair without = maps to an empty value, and a repeated key keeps its first
                    // position but its last value: ?a=1&b&a=2 yields {a=2, b=}.
                    params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
            }
        }
        return params;
    }
}
