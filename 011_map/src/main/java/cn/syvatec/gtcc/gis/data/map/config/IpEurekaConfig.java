/*
 * Holds five string settings bound from keys under the "ipeureka" prefix. For example,
 * ipeureka.data-map or ipeureka.dataMap fills dataMap through Spring Boot's relaxed binding. App
 * registers this class with @EnableConfigurationProperties, and any key left out of the
 * configuration leaves its field null.
 */
package cn.syvatec.gtcc.gis.data.map.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Binding goes through the public setters, so removing a setter leaves that field unbound.
 */
@ConfigurationProperties(prefix = "ipeureka")
public class IpEurekaConfig {
    private String account;
    private String accountUi;
    private String dataMap;
    private String census;
    private String resourceUi;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountUi() {
        return accountUi;
    }

    public void setAccountUi(String accountUi) {
        this.accountUi = accountUi;
    }

    public String getDataMap() {
        return dataMap;
    }

    public void setDataMap(String dataMap) {
        this.dataMap = dataMap;
    }

    public String getCensus() {
        return census;
    }

    public void setCensus(String census) {
        this.census = census;
    }

    public String getResourceUi() {
        return resourceUi;
    }

    public void setResourceUi(String resourceUi) {
        this.resourceUi = resourceUi;
    }
}
