/*
 * Gives one access point to the analysis services, the JTS geometry helper and the ArcGIS
 * configuration, each returned by its own getter.
 */
package cn.syvatec.gtcc.gis.data.analysis.service;

import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.gis.data.analysis.config.ArcGISGaConfig;

public interface GISManager {

    GISService getGISService();

    ArcGISGaService getArcGISService();

    JTSGeometryHelper getJtsGeometry();

    ArcGISGaConfig getArcGISGaConfig();

    GeoService getGeoService();

    GISCoreService getGisCoreService();
}
