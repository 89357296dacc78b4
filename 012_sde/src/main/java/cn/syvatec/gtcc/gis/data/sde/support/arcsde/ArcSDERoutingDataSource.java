/*
 * Spring routing data source whose lookup key is the value DataBaseContextHolder holds for the
 * current thread. Each thread's calls go to the target data source registered under that key.
 */
package cn.syvatec.gtcc.gis.data.sde.support.arcsde;

import cn.syvatec.gtcc.gis.data.sde.support.spring.DataBaseContextHolder;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 按当前线程的数据源名路由到各 ArcSDE 数据源
 */
public class ArcSDERoutingDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        // Spring's lookup then resolves this key against the configured target data sources.
        return DataBaseContextHolder.getDataBaseType();
    }
}
