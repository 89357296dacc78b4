/*
 * Lombok @Data generates the accessors for these three strings.
 */
package cn.syvatec.gtcc.gis.data.analysis.config;

import lombok.Data;

/**
 * ArcGIS Portal：REST 地址（以 / 结尾）与账号
 */
@Data
public class ArcGISPortalConfig {
    private String restUrl;
    private String userName;
    private String password;
}
