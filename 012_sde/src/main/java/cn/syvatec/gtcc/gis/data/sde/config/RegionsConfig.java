/*
 * Spring Boot binds the properties under the regions prefix into these two maps through the
 * setters. The maps are raw, so keys and values are untyped, and each stays null until bound.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 行政区设置：fields 为图层名 → 行政区代码字段，crs 为行政区代码（前缀）→ 坐标系（EPSG 代码或 WKT）
 */
@ConfigurationProperties(prefix = "regions")
public class RegionsConfig {
    private Map fields;
    private Map crs;

    public Map getFields() {
        return fields;
    }

    public void setFields(Map fields) {
        this.fields = fields;
    }

    public Map getCrs() {
        return crs;
    }

    public void setCrs(Map crs) {
        this.crs = crs;
    }
}
