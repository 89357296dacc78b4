/*
 * Binds properties under the custom prefix: paths, flags, a tolerance, a CRS string, two URL
 * strings and a nested XzqLayerConfig. Unset boolean fields stay false and areaTolerance stays 0.
 */
package cn.syvatec.gtcc.gis.data.analysis.config;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @Description 自定义配置文件
 */
@Getter
@Setter
@ConfigurationProperties(prefix = "custom")
public class CustomConfig {
    private String tempPath;
    private String geoCode;
    private boolean st;
    private double areaTolerance;
    private boolean useBound;
    private boolean swaggerEnable;
    private String defaultCrs;
    private Map<String,String> coordinatesDM;
    private String cad2GeoJsonUrl;
    private String shp2CadUrl;
    private XzqLayerConfig xzqLayerConfig;
}
