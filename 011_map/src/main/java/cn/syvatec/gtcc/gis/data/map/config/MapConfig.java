/*
 * Binds the single property mapconfig.regioncode so the rest of the code can read it through
 * getRegioncode; it stays null when the key is absent.
 */
package cn.syvatec.gtcc.gis.data.map.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @ClassName MapConfig
 * @Description application.properties 中获取configurationProperties 注入
 */
@ConfigurationProperties(prefix = "mapconfig")
public class MapConfig {
    /**
     * 行政区代码
     */
    private String regioncode;


    public String getRegioncode() {
        return regioncode;
    }

    public void setRegioncode(String regioncode) {
        this.regioncode = regioncode;
    }
}
