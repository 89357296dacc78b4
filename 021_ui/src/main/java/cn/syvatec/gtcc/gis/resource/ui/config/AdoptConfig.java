/*
 * Holds the boolean bound from isSt.adoptSt; when the property is unset it keeps the field default
 * of false.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix= "isSt")
public class AdoptConfig {
    private boolean adoptSt ;

    public boolean isAdoptSt() {
        return adoptSt;
    }

    public void setAdoptSt(boolean adoptSt) {
        this.adoptSt = adoptSt;
    }
}
