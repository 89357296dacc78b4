/*
 * Binds one string from regioncodeconfig.regioncode; unlike the primitive fields in the other
 * configs, an unset property leaves it null.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "regioncodeconfig")
public class RegionConfig {

    private String regioncode;


    public String getRegioncode() {
        return regioncode;
    }

    public void setRegioncode(String regioncode) {
        this.regioncode = regioncode;
    }
}
