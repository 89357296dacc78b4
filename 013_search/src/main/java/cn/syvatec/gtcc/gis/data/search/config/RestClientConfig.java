/*
 * Binds the elasticsearch.* properties through Spring Boot. Other code reads them through the
 * getters. No defaults or checks are applied, so unset strings stay null and bulkSize stays 0.
 */
package cn.syvatec.gtcc.gis.data.search.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Elasticsearch 连接配置：hosts 为空格分隔的 ip:port，可选的用户名密码，批量导入条数，任务与索引视图所在的索引名
 */
@ConfigurationProperties(prefix = "elasticsearch")
public class RestClientConfig {
    private String hosts;
    private String user;
    private String password;
    private int bulkSize;
    /**
     * EsViewManageController uses this as the index that holds import-task records.
     */
    private String task;
    private String view;

    public String getHosts() {
        return hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getBulkSize() {
        return bulkSize;
    }

    public void setBulkSize(int bulkSize) {
        this.bulkSize = bulkSize;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
