/*
 * Routes each connection request to one of several registered target data sources.
 */
package cn.syvatec.gtcc.gis.data.sde.support.spring;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 业务动态数据源.
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        // The key comes from DataBaseContextHolder. A null or unmatched key falls back to the
        // default target.
        return DataBaseContextHolder.getDataBaseType();
    }

}
