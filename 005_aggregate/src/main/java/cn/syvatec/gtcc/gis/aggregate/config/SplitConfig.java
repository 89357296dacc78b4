/*
 * Binds split.config into a two-level map. The outer key is a wkid, and the inner key is a region
 * level such as CITY, AREA or TOWNSHIP. Each SplitRegion value names the layer that images are
 * clipped with. Lookups for an unconfigured wkid or level give null from the HashMap rather than
 * throwing.
 */
package cn.syvatec.gtcc.gis.aggregate.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 按区域裁切用的区划图层：config.{wkid}.{CITY|AREA|TOWNSHIP} 对应一个区划图层
 */
@ConfigurationProperties(prefix = "split")
public class SplitConfig {
    /**
     * Filled by Spring binding; setConfig replaces the whole map, so this initial empty map only
     * survives when no split.* keys exist.
     */
    private Map<String, Map<String, SplitRegion>> config = new HashMap<>();

    public Map<String, Map<String, SplitRegion>> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Map<String, SplitRegion>> config) {
        this.config = config;
    }

    /**
     * 区划图层：服务地址、图层号、区划代码字段及字段类型
     */
    public static class SplitRegion {
        private String url;
        private String layer;
        private String field;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
