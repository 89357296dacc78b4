/*
 * Binds imageCache.path to a plain string; it stays null when the property is absent.
 */
package cn.syvatec.gtcc.gis.aggregate.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 图片缓存目录
 */
@ConfigurationProperties(prefix = "imageCache")
public class ImageCacheConfig {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
