/*
 * Binds properties under the ga prefix into nested portal, server and database settings, plus
 * layer maps and lists. userGa stays false unless it is configured.
 */
package cn.syvatec.gtcc.gis.data.analysis.config;

import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "ga")
public class ArcGISGaConfig {
    private ArcGISPortalConfig portal;
    private ArcGISGaServerConfig gaServer;
    private ArcGISSpServerConfig spServer;
    private PgDbConfig pgDbInfo;
    private Map<String, String> layers;
    private List<String> intersectLayers;
    private String ip;
    private int limitArea;
    private boolean userGa = false;
}
