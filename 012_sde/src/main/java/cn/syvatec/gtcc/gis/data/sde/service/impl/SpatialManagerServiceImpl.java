/*
 * Picks the spatial data access object for the configured engine: the engine name from the
 * multi-datasource config is the key into the Spring-injected map of SpatialDao beans, so the name
 * must match a bean name.
 */
package cn.syvatec.gtcc.gis.data.sde.service.impl;

import cn.syvatec.gtcc.gis.data.sde.config.MultiDSConfig;
import cn.syvatec.gtcc.gis.data.sde.dao.SpatialDao;
import cn.syvatec.gtcc.gis.data.sde.service.SpatialManagerService;
import cn.syvatec.gtcc.gis.data.sde.support.BaseLogger;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpatialManagerServiceImpl extends BaseLogger implements SpatialManagerService {

    @Autowired
    private MultiDSConfig multiDSConfig;

    @Autowired
    private Map<String, SpatialDao> spatialDaoMap;

    /**
     * 获取空间数据操作实例
     */
    @Override
    public SpatialDao getSpatialDao() {
        try {
            String spatialEngine = multiDSConfig.getSpatialEngine();
            // Returns null when no bean matches the engine name; only an exception thrown while
            // reading the config or the map is wrapped.
            return spatialDaoMap.get(spatialEngine);
        } catch (Exception e) {
            throw new RuntimeException(getMessage("spatialengine.init.error", e.getLocalizedMessage()));
        }
    }

}
