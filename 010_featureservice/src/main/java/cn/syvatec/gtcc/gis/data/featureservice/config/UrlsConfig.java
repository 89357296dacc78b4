/*
 * Spring binds this class from properties under the featureservice prefix once App enables it. The
 * urls map starts empty rather than null, so a lookup on an unconfigured service returns null
 * instead of throwing.
 */
package cn.syvatec.gtcc.gis.data.featureservice.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 数据源与图层：urls.{数据源}.{图层名} 为 FeatureServer 图层地址，未指明数据源时用 defaultDb
 */
@ConfigurationProperties(prefix = "featureservice")
public class UrlsConfig {
    private String defaultDb;
    private Map<String, Map<String, String>> urls = new HashMap<>();

    public String getDefaultDb() {
        return defaultDb;
    }

    public void setDefaultDb(String defaultDb) {
        this.defaultDb = defaultDb;
    }

    public Map<String, Map<String, String>> getUrls() {
        return urls;
    }

    public void setUrls(Map<String, Map<String, String>> urls) {
        this.urls = urls;
    }
}
