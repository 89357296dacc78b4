/*
 * Creates one pooled SDE data source per configured name at startup and exposes them together as a
 * single routing data source bean. After injection, init copies connection details from each named
 * instance and pool limits from the shared parameter block. It initializes each source and stores
 * it in a name-keyed map, and the entry named "default" becomes the fallback target. The
 * sdeDataSource bean then wraps that map and default. When the spatial engine is FeatureService,
 * init builds nothing, so the router gets an empty map and a null default.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

import cn.syvatec.gtcc.gis.data.sde.support.Constant;
import cn.syvatec.gtcc.gis.data.sde.support.arcsde.ArcSDEDataSource;
import cn.syvatec.gtcc.gis.data.sde.support.arcsde.ArcSDERoutingDataSource;

import com.google.common.collect.Maps;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ArcSDEConfiguration {
    /**
     * Target map for the router, keyed by data-source name; filled only by init, so it stays empty
     * in FeatureService mode.
     */
    private Map multiDS = Maps.newHashMap();
    private ArcSDEDataSource defaultDs;

    @Autowired
    private MultiDSConfig multiDSConfig;

    @PostConstruct
    public void init() {
        // valueOf throws IllegalArgumentException if the spatialEngine string matches no
        // SpatialType constant, which aborts startup.
        if (Constant.SpatialType.FeatureService.equals(Constant.SpatialType.valueOf(multiDSConfig.getSpatialEngine()))) {
            return;
        }

        // Pool sizing, wait and exhaustion settings come from one shared block, so every named
        // source gets identical pool limits and differs only in server, instance and credentials.
        MultiDSConfig.SDEParamConfig cfg = multiDSConfig.getConfig();
        for (String dsName : multiDSConfig.getMultiDSNames()) {
            MultiDSConfig.SDEInstance instance = multiDSConfig.getMds().get(dsName);
            ArcSDEDataSource ds = new ArcSDEDataSource();
            ds.setServer(instance.getServer());
            ds.setInstance(instance.getInstance());
            ds.setUsername(instance.getUsername());
            ds.setPassword(instance.getPassword());

            ds.setInitialSize(cfg.getInitialSize());
            ds.setMaxActive(cfg.getMaxActive());
            ds.setMaxIdle(cfg.getMaxIdle());
            ds.setMinIdle(cfg.getMinIdle());
            ds.setMaxWait(cfg.getMaxWait());

            ds.setPoolPreparedStatements(cfg.isPoolPreparedStatements());
            ds.setDefaultAutoCommit(cfg.isDefaultAutoCommit());
            ds.setWhenExhaustedAction(cfg.getWhenExhaustedAction());
            // Each source is initialized before it is published in the map, so the router never
            // holds an uninitialized pool.
            ds.init();
            multiDS.put(dsName, ds);

            // Only a source named exactly "default" becomes the fallback; without such a name
            // defaultDs stays null.
            if ("default".equals(dsName)) {
                defaultDs = ds;
            }
        }
    }

    @Bean(name = "sdeDataSource")
    @Qualifier(value = "sdeDataSource")
    public ArcSDERoutingDataSource sdeDataSource() {
        ArcSDERoutingDataSource ds = new ArcSDERoutingDataSource();
        // Reads the fields that init filled; lookups whose key is not in the map fall back to
        // defaultDs.
        ds.setDefaultTargetDataSource(defaultDs);
        ds.setTargetDataSources(multiDS);
        return ds;
    }
}
