/*
 * Holds the integer geojsonlengthconfig.geoJsonLength from configuration; when the property is
 * missing, it keeps the int default of 0.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 默认读取geojson长度的配置总表
 */
@Component
@ConfigurationProperties(prefix = "geojsonlengthconfig")
public class GeoJsonLengthConfig {
    //geojson长度限制的配置
    private int geoJsonLength;

    public int getGeoJsonLength() {
        return geoJsonLength;
    }

    public void setGeoJsonLength(int geoJsonLength) {
        this.geoJsonLength = geoJsonLength;
    }
}
