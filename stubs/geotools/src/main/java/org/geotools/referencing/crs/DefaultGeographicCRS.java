/* 替换（replacement）：GeoTools 的 DefaultGeographicCRS，只含 WGS84。 */
package org.geotools.referencing.crs;

import org.locationtech.proj4j.CRSFactory;
import org.opengis.referencing.crs.GeographicCRS;

/**
 * 常用地理坐标系
 */
public final class DefaultGeographicCRS {
    /**
     * Typed as GeographicCRS, unlike GeoTools, where WGS84 is a DefaultGeographicCRS; here it is
     * built from the Proj4j EPSG:4326 definition.
     */
    public static final GeographicCRS WGS84 = (GeographicCRS) Proj4CRS.of(new CRSFactory().createFromName("EPSG:4326"), "WGS 84", "4326");

    private DefaultGeographicCRS() {
    }
}
