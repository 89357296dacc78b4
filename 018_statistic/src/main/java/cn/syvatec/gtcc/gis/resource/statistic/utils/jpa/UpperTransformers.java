/*
 * Static holder of Hibernate result transformers: one fills a bean from column aliases, and the
 * other is a shared map transformer instance.
 */
package cn.syvatec.gtcc.gis.resource.statistic.utils.jpa;

import cn.syvatec.gtcc.gis.resource.statistic.config.UpperAliasToMapResultTransformer;

import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.ResultTransformer;

public class UpperTransformers {
    /**
     * Private constructor prevents instantiation, since only static members are offered.
     */
    private UpperTransformers() {}

    public static ResultTransformer aliasToBean(Class target) {
        return new AliasToBeanResultTransformer(target);
    }

    public static final UpperAliasToMapResultTransformer ALIAS_TO_ENTITY_MAP_UPPERKEY = UpperAliasToMapResultTransformer.INSTANCE;
}
