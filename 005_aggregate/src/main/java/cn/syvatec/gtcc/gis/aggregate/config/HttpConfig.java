/*
 * Binds the http.* properties to three int timeouts, for connection request, connection and read,
 * in milliseconds. A property left unset stays 0, which the note above treats as no limit.
 */
package cn.syvatec.gtcc.gis.aggregate.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 连接池超时设置（毫秒，0 为不限）
 */
@ConfigurationProperties(prefix = "http")
public class HttpConfig {
    private int connectionRequestTimeout;
    private int connectionTimeout;
    private int readTimeout;

    public int getConnectionRequestTimeout() {
        return connectionRequestTimeout;
    }

    public void setConnectionRequestTimeout(int connectionRequestTimeout) {
        this.connectionRequestTimeout = connectionRequestTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
