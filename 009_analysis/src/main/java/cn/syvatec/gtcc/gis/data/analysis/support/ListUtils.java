package cn.syvatec.gtcc.gis.data.analysis.support;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public final class ListUtils {

    /**
     * 指定字段 指定值的 求和 可根据 字段和值，遍历 字段值（Map） 的值value 相加
     *
     * @param data              JSON转化的List
     * @param field             指定字段
     * @param value             指定值 ，多个以‘,’隔开
     * @param areaField         取值字段
     * @param conversionFactors 转化系数
     * @return 面积
     */
    public static double getAreaByField(List<Map> data, String field, String value, String areaField, double conversionFactors) {
        // A factor of 0 is treated as 1, so the raw sum is returned instead of 0.
        if (conversionFactors == 0) {
            conversionFactors = 1;
        }
        assert field != null;
        assert value != null;
        double area = 0d;
        // 判断字段值是否在指定值中，如包含，则相加
        List<String> array = Arrays.asList(value.split(Constant.DEFAULTSEPARATOR));
        for (Map map : data) {
            if (!array.contains(map.get(field))) {
                continue;
            }
            // A missing or non-numeric area counts as 0.
            area += MapUtils.getDoubleValue(map, areaField, 0.0);

        }
        return area * conversionFactors;
    }

    /**
     * 根据 字段 收集 数据
     *
     * @param datas list
     * @param field 字段
     * @return 通过字段收集的Str 格式 “value1,value2,value3,......”
     */
    public String getStrValueByField(List<Map> datas, String field) {
        StringBuilder sb = new StringBuilder();
        assert field != null;
        for (Map map : datas) {
            if (map.containsKey(field)) {
                // A separator is added only once something has been written, so leading rows with
                // a null value leave no leading comma.
                if (StringUtils.isNotBlank(sb.toString())) {
                    sb.append(Constant.DEFAULTSEPARATOR);
                }
                if (map.get(field) != null) {
                    sb.append(map.get(field));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 根据 字段 收集 数据
     *
     * @param datas  list
     * @param fields 字段
     * @param patter 连续字段间隔形式 [$]
     * @return value+[$]1+value2 ...
     */
    public static String getStrValueByField(List<Map> datas, String[] fields, String patter) {
        StringBuilder sb = new StringBuilder();
        assert fields != null;
        List<String> array = Arrays.asList(fields);
        for (Map map : datas) {
            if (StringUtils.isNotBlank(sb.toString())) {
                sb.append(Constant.DEFAULTSEPARATOR);
            }
            for (String f : array) {
                if (map.containsKey(f) && map.get(f) != null) {
                    // The pattern goes before every field except the first in the array, even when
                    // the first field is absent. Example: fields [a,b], rows {a:1,b:2}, {a:3,b:4},
                    // pattern "[$]" gives "1[$]2,3[$]4".
                    if (array.indexOf(f) != 0) {
                        sb.append(patter);
                    }
                    sb.append(map.get(f));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 指定一个字段，求和
     *
     * @param datas document list
     * @param field 字段
     * @return double 和
     */
    public static double getDouValueByField(List<Map> datas, String field) {
        double value = 0;
        assert field != null;
        for (Map map : datas) {
            if (map.get(field) == null) {
                continue;
            }
            value += MapUtils.getDoubleValue(map, field, 0.0);
        }
        return value;
    }


    /**
     * 通过一个字段的值，计算 另一个字段的和
     *
     * @param datas      list
     * @param queryField 需要筛选字段
     * @param queryValue 字段值列表
     * @param sumField   求和的值
     * @return 返回值
     */
    public static double getSumByQueryField(List<Map> datas, String queryField, List queryValue, String sumField) {
        double result = 0.0;
        assert queryField != null;
        assert queryValue != null;
        for (Map map : datas) {
            // Values are compared in their string form, so queryValue must hold Strings. A missing
            // field yields null and matches only if the list contains null.
            if (queryValue.contains(MapUtils.getString(map, queryField))) {
                result += MapUtils.getDoubleValue(map, sumField, 0.0);
            }
        }
        return result;
    }

    /**
     * 通过一个字段的值，计算 另一个字段的和
     *
     * @param datas      list
     * @param queryField 需要筛选字段
     * @param queryValue 字段值（忽略大小写匹配）
     * @param sumField   求和的值
     * @return 返回值
     */
    public static double getSumByQueryField(List<Map> datas, String queryField, String queryValue, String sumField) {
        double result = 0.0;
        assert queryField != null;
        assert queryValue != null;
        for (Map map : datas) {
            // Case-insensitive match. Rows without the field never match.
            if (queryValue.equalsIgnoreCase(MapUtils.getString(map, queryField))) {
                result += MapUtils.getDoubleValue(map, sumField, 0.0);
            }
        }
        return result;
    }

    public static double getSumByField(List<Map> datas, String sumField) {
        double sum = 0.0;
        for (Map map : datas) {
            // Only the upper-cased key is looked up. A row keyed by the lower-case name
            // contributes nothing.
            if (!map.containsKey(sumField.toUpperCase())) {
                continue;
            }
            sum += MapUtils.getDoubleValue(map, sumField.toUpperCase(), 0.0);
        }
        return sum;
    }

    public static Map groupSumByField(List<Map> datas, String groupField, String sumFiled) {
        Map ret = new HashMap();
        for (Map map : datas) {
            // Rows without the group field accumulate under the null key, which HashMap permits.
            String value = MapUtils.getString(map, groupField);
            double area = MapUtils.getDoubleValue(map, sumFiled, 0.0);
            // Running total per group: the new area is added to what is already stored, with 0
            // used for a new key.
            ret.put(value, area + MapUtils.getDoubleValue(ret, value, 0.0));
        }
        return ret;
    }

}
