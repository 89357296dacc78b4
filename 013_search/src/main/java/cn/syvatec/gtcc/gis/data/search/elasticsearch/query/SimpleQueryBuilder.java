/*
 * Builds Elasticsearch request bodies as hand-assembled JSON strings for paging, term, terms,
 * wildcard, match and match_phrase searches. The map-based builders follow one path: read "size"
 * (default 10) and "page" (default 0) from the map, skip those two keys and any entry with an
 * empty name or value, append one clause per remaining entry followed by a comma, then drop the
 * last comma and add top-level paging with from = page * size. Keys and values pass through
 * escapeJson only in getExactQuery(Map), getLikeQuery and getMatchQuery; the other builders append
 * them unchanged. The class holds no state beyond the compiled number pattern.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.query;

import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsBoolOperator;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * ES查询构建类
 */

public class SimpleQueryBuilder {


    /**
     * Used with matches(), so the whole value must fit. For example, "-3.5" matches as an optional
     * minus, "3", any one character, then "5". The pattern needs at least two digits.
     */
    final static Pattern NUMBER_PATTERN = Pattern.compile("-?[0-9]+.?[0-9]+");

    /**
     * 分页查询构建
     */
    public static String getNormalPageQuery(int page, int size) {
        StringBuffer sb = new StringBuffer();
        // Pages are zero-based: page 2 with size 10 gives {"from":20,"size":10}.
        sb.append("{\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        return sb.toString();
    }

    public static String getNormalPageQuery(Pageable pageable) {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"from\":").append(pageable.getPageNumber() * pageable.getPageSize()).append(",\"size\":").append(pageable.getPageSize());
        // Each order becomes an object mapping the property to its direction's enum name, e.g.
        // {"name":"ASC"}.
        Sort sort = pageable.getSort();
        if (sort != null) {
            sb.append(",\"sort\":[");
            Iterator<Sort.Order> iter = sort.iterator();
            while (iter.hasNext()) {
                Sort.Order order = iter.next();
                sb.append("{\"")
                        .append(order.getProperty())
                        .append("\":")
                        .append("\"")
                        .append(order.getDirection().name())
                        .append("\"")
                        .append("},");
            }
            // Removes the comma left by the last order. With no orders, the last comma is the one
            // before "sort", so nothing is removed and "sort":[] is produced.
            if (sb.lastIndexOf(",") == sb.length() - 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 精确查询
     * 此方法现只支持单表达式查询
     */
    public static String getExactQuery(String key, String value) {
        StringBuffer sb = new StringBuffer();
        // Key and value are inserted inside quotes as given, so the term value is always a JSON
        // string.
        sb.append("{\"query\" : {\"term\" : { \"").append(key).append("\" : \"").append(value).append("\" }}}");
        return sb.toString();
    }

    /**
     * 精确查询
     * 此方法现只支持单表达式查询
     */
    public static String getExactQuery(String key, String value, int page, int size) {
        StringBuffer sb = new StringBuffer();
        // The same term query with top-level paging: page 1, size 20 gives "from":20.
        sb.append("{\"query\" : {\"term\" : { \"").append(key).append("\" : \"").append(value).append("\" }},\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        return sb.toString();
    }

    /**
     * 精准查询
     * 此方法支持多表达式查询,用and相连接
     * @param map<k,v> k:属性字段名 v:属性值 特殊k:size,page - > 分页 不参与查询,如果size/page不填,将以默认条目数量/初始页码展示
     */
    public static String getExactQuery(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        //分页数据获取
        //每页条目数
        int size = MapUtils.getIntValue(map, "size", 10);
        //页码
        int page = MapUtils.getIntValue(map, "page", 0);
        // MapUtils falls back to the default when "size" or "page" is missing or cannot be read as
        // a number.
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        sb.append("{\"query\": {\"bool\": {\"filter\": [");
        StringBuffer temp = new StringBuffer();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String name = entry.getKey();
            String value = entry.getValue();
            // The name is compared with equals before the emptiness check, so a null key throws
            // NullPointerException. Entries with empty or null values are dropped.
            if (!name.equals("size") && !name.equals("page") && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(value)) {
                // Clauses in a bool filter must all match, and they do not affect scoring.
                temp.append("{\"term\":{\"").append(escapeJson(name)).append("\":\"").append(escapeJson(value)).append("\"}},");
            }
        }
        // With no usable entries the filter array stays empty. Example: {"city":"x","page":"1"}
        // yields {"query": {"bool": {"filter": [{"term":{"city":"x"}}]}},"from":10,"size":10}.
        sb.append(temp.length() > 0 ? temp.substring(0, temp.lastIndexOf(",")) : "").append("]}},\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        return sb.toString();
    }

    /**
     * 占位符查询
     * @param boolOperator 操作符
     */
    public static String getLikeQuery(Map<String, String> map, EsBoolOperator boolOperator) {
        StringBuffer sb = new StringBuffer();
        //分页数据获取
        //每页条目数
        int size = MapUtils.getIntValue(map, "size", 10);
        //页码
        int page = MapUtils.getIntValue(map, "page", 0);
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        StringBuffer temp = new StringBuffer();
        // Counts the clauses that were appended. When it stays zero, the query section is omitted
        // and only paging is sent.
        int cols = 0;
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String name = entry.getKey();
            String value = entry.getValue();
            if (!name.equals("size") && !name.equals("page") && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(value)) {
                // The value is wrapped in asterisks for a contains-style match, so "ab" becomes
                // "*ab*".
                temp.append("{\"wildcard\":{\"").append(escapeJson(name)).append("\":\"*").append(escapeJson(value)).append("*\"}},");
                cols++;
            }
        }
        if (cols > 0) {
            // The operator's name becomes the bool key that holds the clause array.
            sb.append("{\"query\": {\"bool\": {\"").append(boolOperator.getName()).append("\": [");
            sb.append(temp.substring(0, temp.lastIndexOf(","))).append("]}},\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        } else {
            // Without a query section, Elasticsearch matches all documents and only pages them.
            sb.append("{\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        }

        return sb.toString();
    }


    /**
     * match查询
     * @param boolOperator 操作符
     */
    public static String getMatchQuery(Map<String, String> map, EsBoolOperator boolOperator) {
        StringBuffer sb = new StringBuffer();
        //分页数据获取
        //每页条目数
        int size = MapUtils.getIntValue(map, "size", 10);
        //页码
        int page = MapUtils.getIntValue(map, "page", 0);
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        StringBuffer temp = new StringBuffer();
        int cols = 0;
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String name = entry.getKey();
            String value = entry.getValue();
            if (!name.equals("size") && !name.equals("page") && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(value)) {
                // A match query runs the value through the field's analyzer. Assembly is otherwise
                // identical to getLikeQuery.
                temp.append("{\"match\":{\"").append(escapeJson(name)).append("\":\"").append(escapeJson(value)).append("\"}},");
                cols++;
            }
        }
        if (cols > 0) {
            sb.append("{\"query\": {\"bool\": {\"").append(boolOperator.getName()).append("\": [");
            sb.append(temp.substring(0, temp.lastIndexOf(","))).append("]}},\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        } else {
            sb.append("{\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        }

        return sb.toString();
    }

    /**
     * 包含查询 此方法现只支持单表达式查询
     */
    public static String getInQuery(String key, List<String> values) {
        // Returns null instead of a JSON body for a blank key or an empty list, so callers must
        // handle null.
        if (StringUtils.isEmpty(key) || values == null || values.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int size = values.size();
        // Each value is quoted as a JSON string without escaping.
        sb.append("{\"query\":{\"terms\":{\"").append(key).append("\":[");
        for (String value : values) {
            sb.append("\"").append(value).append("\",");
        }
        // This is always true after the loop, because every value ends with a comma. The buffer is
        // rebuilt without the final comma.
        if (sb.lastIndexOf(",") == sb.length() - 1) {
            String temp = sb.substring(0, sb.lastIndexOf(","));
            sb = new StringBuffer(temp);
        }
        // The result size is set to the number of values and no from is added. For example, three
        // values give "size":3.
        sb.append("]}},\"size\":").append(size).append("}");
        return sb.toString();
    }

    /**
     * match phrase查询，此查询将会使用分析过的组成短语，并在这些短语上进行搜索，从而将该短语作为整体进行查询
     * ps：当值为数字的时候将自动使用wildcard查询
     * @param boolOperator 操作符
     */
    public static String getMatchPhraseQuery(Map<String, String> map, EsBoolOperator boolOperator) {
        StringBuffer sb = new StringBuffer();
        //分页数据获取
        //每页条目数
        int size = MapUtils.getIntValue(map, "size", 10);
        //页码
        int page = MapUtils.getIntValue(map, "page", 0);
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        StringBuffer temp = new StringBuffer();
        int cols = 0;
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String name = entry.getKey();
            String value = entry.getValue();
            if (!name.equals("size") && !name.equals("page") && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(value)) {
                // isNumeric chooses the clause per value. "12" becomes {"wildcard":{"f":"12*"}}, a
                // prefix match, while "abc" becomes {"match_phrase":{"f":"abc"}}. Names and values
                // are not escaped here.
                temp.append("{\"").append(isNumeric(value) ?"wildcard":"match_phrase").append("\":{\"").append(name).append("\":\"").append(value).append(isNumeric(value)?"*":"").append("\"}},");
                cols++;
            }
        }
        if (cols > 0) {
            sb.append("{\"query\": {\"bool\": {\"").append(boolOperator.getName()).append("\": [");
            sb.append(temp.substring(0, temp.lastIndexOf(","))).append("]}},\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        } else {
            sb.append("{\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        }
        return sb.toString();
    }

    /**
     * JSON字符串转义
     */
    private static String escapeJson(String str) {
        // fastjson renders the string as a quoted JSON literal with escapes. Cutting the first and
        // last characters keeps only the escaped content, so a"b becomes a\"b.
        String quoted = JSON.toJSONString(str);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * 判断是否为数字，是则返回true
     */
    private static boolean isNumeric(String str){
        // matches() requires the entire string to fit the pattern, not just a substring.
        Matcher isNum = NUMBER_PATTERN.matcher(str);
        if( !isNum.matches() ) {
            return false;
        }
        return true;
    }

}
