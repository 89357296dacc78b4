/*
 * Holds brand settings that Spring Boot binds from properties under app.brand. There are three
 * plain strings, a title, a sub-title and a logo, and each stays null until it is bound or set.
 */
package cn.syvatec.gtc.starter.gcas.property;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 应用品牌设置：标题、副标题与标志
 */
@ConfigurationProperties(prefix = "app.brand")
public class AppBrand {
    private String title;
    /**
     * Relaxed binding accepts this key as app.brand.sub-title or app.brand.subTitle.
     */
    private String subTitle;
    private String logo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
