/*
 * Nested gaServer settings: host, admin and gpServer strings with Lombok accessors.
 */
package cn.syvatec.gtcc.gis.data.analysis.config;

import lombok.Data;

@Data
public class ArcGISGaServerConfig {
    private String host;
    private String admin;
    private String gpServer;
}
