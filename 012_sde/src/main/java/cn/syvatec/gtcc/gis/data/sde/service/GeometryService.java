/*
 * Declares lookups that give an OpenGIS coordinate reference system for a region code or an X
 * coordinate, or a default one, plus a region code's LayerRegion.
 */
package cn.syvatec.gtcc.gis.data.sde.service;

import cn.syvatec.gtcc.gis.core.analyze.LayerRegion;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface GeometryService {
    public CoordinateReferenceSystem getCRSByRegionCode(String regionCode);

    public LayerRegion getLayerRegion(String regionCode);

    public CoordinateReferenceSystem getCrsByCoordX(double coordX);

    public CoordinateReferenceSystem getDefaultCrs();
}
