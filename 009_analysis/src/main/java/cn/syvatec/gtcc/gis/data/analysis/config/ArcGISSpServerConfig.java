/*
 * Nested spServer settings, all four strings; isGpServer is a String, not a boolean.
 */
package cn.syvatec.gtcc.gis.data.analysis.config;

import lombok.Data;

@Data
public class ArcGISSpServerConfig {
    private String host;
    private String gpServer;
    private String isGpServer;
    private String featureHost;
}
