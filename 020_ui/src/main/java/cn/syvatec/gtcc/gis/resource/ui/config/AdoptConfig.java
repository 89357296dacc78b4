/*
 * Binds the boolean isSt.adoptSt from application configuration; it stays false when the property
 * is absent.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Description: 是否使用st节点配置
 */
@Component
@ConfigurationProperties(prefix = "isSt")
public class AdoptConfig {
    //是否使用st节点配置
    private boolean adoptSt;

    public boolean isAdoptSt() {
        return adoptSt;
    }

    /**
     * Spring calls this setter while binding the property.
     */
    public void setAdoptSt(boolean adoptSt) {
        this.adoptSt = adoptSt;
    }
}
