/*
 * Collects the addresses of eighteen services under the defaultsyetemcenterapps prefix, which
 * configuration keys must spell exactly that way. At startup Spring Boot fills each field through
 * its setter, matching keys such as defaultsyetemcenterapps.account-app or accountApp by relaxed
 * binding. Other beans then read the values through the getters. The fields are plain strings with
 * no validation: any key left out is null, and a malformed address is stored as given.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 默认读取系统中心服务地址总表
 */
@Component
@ConfigurationProperties(prefix = "defaultsyetemcenterapps")
public class SystemUrlsConfig {
    //账号服务
    private String accountApp;
    //管理服务
    private String adminApp;
    //单户采集
    private String collectorApp;
    //开发服务地址
    private String dev;
    //网关服务
    private String gatewayApp;
    //GIS集群服务
    private String gisCluster;
    //sde服务
    private String gisSde;
    //gis检索服务
    private String gisSearch;
    //日志服务
    private String logApp;
    //行政区划服务地址
    private String regionApp;
    //资源聚合服务
    private String resourceAggregate;
    //资源核心
    private String resourceCore;
    //资源数据仓库
    private String resourceDbh;
    //资源数据
    private String resourceProxy;
    //资源前端
    private String resourceUi;
    //文件存储服务
    private String storageApp;
    //工作流服务地址
    private String workflowApp;
    //gis分析服务
    private String gisAnalysis;

    /**
     * Returns the stored string unchanged, or null when no account-app key was configured.
     */
    public String getAccountApp() {
        return accountApp;
    }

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

    /**
     * Bound from defaultsyetemcenterapps.dev; like the other fields, it holds only whatever text
     * the configuration provides.
     */
    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    /**
     * The value comes back exactly as configured; no trailing slash is added or removed, so
     * callers that append paths must allow for either form.
     */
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

    /**
     * Bound from the resource-core key; an empty value in configuration gives an empty string, not
     * null.
     */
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

    /**
     * Binding of resource-ui goes through this setter; without a setter, Spring could not write a
     * configured value into the field.
     */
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

    /**
     * Last of the eighteen properties. A new service address needs both a field and a setter here
     * for binding to pick it up.
     */
    public void setGisAnalysis(String gisAnalysis) {
        this.gisAnalysis = gisAnalysis;
    }
}
