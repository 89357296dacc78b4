/*
 * Binds geojsonlengthconfig.geoJsonLength to an int, so an unset property reads as 0, and a
 * non-numeric value fails binding when the context starts.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "geojsonlengthconfig")
public class GeoJsonLengthConfig {
    private int geoJsonLength;

    public int getGeoJsonLength() {
        return geoJsonLength;
    }

    public void setGeoJsonLength(int geoJsonLength) {
        this.geoJsonLength = geoJsonLength;
    }
}
