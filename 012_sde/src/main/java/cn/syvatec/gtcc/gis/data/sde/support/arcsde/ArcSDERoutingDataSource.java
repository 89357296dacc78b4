package cn.syvatec.gtcc.gis.data.sde.support.arcsde;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 按数据源名路由到各 ArcSDE 数据源
 */
public class ArcSDERoutingDataSource extends AbstractRoutingDataSource {
    private static final ThreadLocal<String> current = new ThreadLocal<>();

    @Override
    protected Object determineCurrentLookupKey() {
        return current.get();
    }
}
