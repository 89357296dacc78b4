/*
 * Binds arcgis.node.expiration, the token lifetime in minutes, which stays 60 when the property is
 * absent.
 */
package cn.syvatec.gtcc.gis.cluster.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * ArcGIS Server 节点的访问设置
 */
@ConfigurationProperties(prefix = "arcgis.node")
public class ArcgisNodeConfig {
    // token 有效期，单位：分钟
    private int expiration = 60;

    public int getExpiration() {
        return expiration;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }
}
