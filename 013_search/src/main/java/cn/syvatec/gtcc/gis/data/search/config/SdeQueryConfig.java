/*
 * Holds the integer bound under sde.query.limitSize; it stays 0 when the property is absent.
 */
package cn.syvatec.gtcc.gis.data.search.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(value = "sde.query")
public class SdeQueryConfig {

    private int limitSize;

    public int getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }
}
