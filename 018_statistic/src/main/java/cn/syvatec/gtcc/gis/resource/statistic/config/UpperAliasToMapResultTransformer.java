/*
 * Turns each row of a Hibernate native query into a Map keyed by upper-cased column aliases, using
 * one shared stateless instance.
 */
package cn.syvatec.gtcc.gis.resource.statistic.config;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.transform.AliasedTupleSubsetResultTransformer;

/**
 * 把原生查询的每一行转为 Map，键为大写的列别名（与 Oracle 返回的列名一致）
 */
public class UpperAliasToMapResultTransformer extends AliasedTupleSubsetResultTransformer {

    public static final UpperAliasToMapResultTransformer INSTANCE = new UpperAliasToMapResultTransformer();

    private UpperAliasToMapResultTransformer() {
    }

    @Override
    public Object transformTuple(Object[] tuple, String[] aliases) {
        // Columns whose alias is null are dropped, and aliases that differ only in case collide,
        // the later column's value replacing the earlier one.
        Map<String, Object> result = new HashMap<>(tuple.length);
        for (int i = 0; i < tuple.length; i++) {
            if (aliases[i] != null) {
                result.put(aliases[i].toUpperCase(), tuple[i]);
            }
        }
        return result;
    }

    @Override
    public boolean isTransformedValueATupleElement(String[] aliases, int tupleLength) {
        // false because the Map stands for the whole row, never for one tuple element.
        return false;
    }
}
