/*
 * Gives callers one entry point to the GIS, ArcGIS, geo and core services and to the ArcGIS
 * configuration, returning each exactly as held with no extra work.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.analysis.config.ArcGISGaConfig;
import cn.syvatec.gtcc.gis.data.analysis.service.ArcGISGaService;
import cn.syvatec.gtcc.gis.data.analysis.service.GISCoreService;
import cn.syvatec.gtcc.gis.data.analysis.service.GISManager;
import cn.syvatec.gtcc.gis.data.analysis.service.GISService;
import cn.syvatec.gtcc.gis.data.analysis.service.GeoService;
import cn.syvatec.gtcc.gis.data.analysis.support.BaseLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GISManagerImpl extends BaseLogger implements GISManager {

    /**
     * These fields are filled by Spring field injection, so they stay null if the class is created
     * with new outside the container.
     */
    @Autowired
    private GISService gisService;
    @Autowired
    private ArcGISGaService arcGISGaService;
    /**
     * Built once for the class instead of injected, so every instance and caller shares this
     * single helper.
     */
    private static final JTSGeometryHelper jtsGeometryHelper = new JTSGeometryHelper();
    @Autowired
    private ArcGISGaConfig arcGISGaConfig;

    @Autowired
    private GeoService geoService;
    @Autowired
    private GISCoreService gisCoreService;

    @Override
    public GISService getGISService() {
        return gisService;
    }

    /**
     * @return arcgis操作接口
     */
    @Override
    public ArcGISGaService getArcGISService() {
        return arcGISGaService;
    }

    /**
     * @return jts操作接口
     */
    @Override
    public JTSGeometryHelper getJtsGeometry() {
        // Returns the shared static helper rather than a container-managed bean.
        return jtsGeometryHelper;
    }

    /**
     * @return arcgis配置信息
     */
    @Override
    public ArcGISGaConfig getArcGISGaConfig() {
        return arcGISGaConfig;
    }

    @Override
    public GeoService getGeoService() {
        return geoService;
    }

    @Override
    public GISCoreService getGisCoreService() {
        return gisCoreService;
    }
}
