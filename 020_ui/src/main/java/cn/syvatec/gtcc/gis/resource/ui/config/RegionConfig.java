/*
 * Holds the region code bound from regioncodeconfig.regioncode; it stays null when the property is
 * not set.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 地区代码
 */
@Component
@ConfigurationProperties(prefix = "regioncodeconfig")
public class RegionConfig {
    //地区代码
    private String regioncode;

    public String getRegioncode() {
        return regioncode;
    }

    public void setRegioncode(String regioncode) {
        this.regioncode = regioncode;
    }
}
