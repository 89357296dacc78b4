/*
 * Groups eighteen string properties under the prefix defaultsyetemcenterapps, each named after an
 * application or service. App lists this class in @EnableConfigurationProperties, so Spring
 * creates it as a bean and fills each field through its setter. Code that needs these values gets
 * them by injecting this bean rather than by constructing it. The class stores the values as
 * given: it does not validate them and supplies no defaults.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix= "defaultsyetemcenterapps")
public class SystemUrlsConfig {

    /**
     * Each key is the field name under the prefix, for example defaultsyetemcenterapps.accountApp;
     * Spring Boot's relaxed binding also accepts the dashed form account-app.
     */
    private String accountApp;

    private String adminApp;

    private String collectorApp;

    /**
     * This field has no App suffix, so its key is defaultsyetemcenterapps.dev.
     */
    private String dev;

    private String gatewayApp;

    private String gisCluster;

    private String gisSde;

    /**
     * The Feign clients in this module name gis-search directly and never read this field.
     */
    private String gisSearch;

    private String logApp;

    private String regionApp;

    private String resourceAggregate;

    private String resourceCore;

    private String resourceDbh;

    private String resourceProxy;

    private String resourceUi;

    private String storageApp;

    private String workflowApp;

    private String gisAnalysis;

    /**
     * Each getter returns null when its property is unset, so callers must handle that case.
     */
    public String getAccountApp() {
        return accountApp;
    }

    /**
     * The binder fills fields only through setters, so a field without a setter is never bound,
     * and by default its property is ignored without an error.
     */
    public void setAccountApp(String accountApp) {
        this.accountApp = accountApp;
    }

    public String getAdminApp() {
        return adminApp;
    }

    public void setAdminApp(String adminApp) {
        this.adminApp = adminApp;
    }

    public String getCollectorApp() {
        return collectorApp;
    }

    public void setCollectorApp(String collectorApp) {
        this.collectorApp = collectorApp;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getGatewayApp() {
        return gatewayApp;
    }

    public void setGatewayApp(String gatewayApp) {
        this.gatewayApp = gatewayApp;
    }

    public String getGisCluster() {
        return gisCluster;
    }

    public void setGisCluster(String gisCluster) {
        this.gisCluster = gisCluster;
    }

    public String getGisSde() {
        return gisSde;
    }

    public void setGisSde(String gisSde) {
        this.gisSde = gisSde;
    }

    public String getGisSearch() {
        return gisSearch;
    }

    public void setGisSearch(String gisSearch) {
        this.gisSearch = gisSearch;
    }

    public String getLogApp() {
        return logApp;
    }

    public void setLogApp(String logApp) {
        this.logApp = logApp;
    }

    public String getRegionApp() {
        return regionApp;
    }

    public void setRegionApp(String regionApp) {
        this.regionApp = regionApp;
    }

    public String getResourceAggregate() {
        return resourceAggregate;
    }

    public void setResourceAggregate(String resourceAggregate) {
        this.resourceAggregate = resourceAggregate;
    }

    public String getResourceCore() {
        return resourceCore;
    }

    public void setResourceCore(String resourceCore) {
        this.resourceCore = resourceCore;
    }

    public String getResourceDbh() {
        return resourceDbh;
    }

    public void setResourceDbh(String resourceDbh) {
        this.resourceDbh = resourceDbh;
    }

    public String getResourceProxy() {
        return resourceProxy;
    }

    public void setResourceProxy(String resourceProxy) {
        this.resourceProxy = resourceProxy;
    }

    public String getResourceUi() {
        return resourceUi;
    }

    public void setResourceUi(String resourceUi) {
        this.resourceUi = resourceUi;
    }

    public String getStorageApp() {
        return storageApp;
    }

    public void setStorageApp(String storageApp) {
        this.storageApp = storageApp;
    }

    public String getWorkflowApp() {
        return workflowApp;
    }

    public void setWorkflowApp(String workflowApp) {
        this.workflowApp = workflowApp;
    }

    public String getGisAnalysis() {
        return gisAnalysis;
    }

    public void setGisAnalysis(String gisAnalysis) {
        this.gisAnalysis = gisAnalysis;
    }

}
