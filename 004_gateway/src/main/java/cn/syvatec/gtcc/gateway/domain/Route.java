/*
 * Persists one gateway route row in gt_route, keyed by id. One constructor builds a path-to-url
 * mapping. The other builds a service entry that reuses the service id as the row id and carries
 * the ignore flag.
 */
package cn.syvatec.gtcc.gateway.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 网关路由：路径到地址（或服务名）的映射；ignore 为真时表示被忽略的服务
 */
@Entity
@Table(name = "gt_route")
public class Route {
    @Id
    private String id;

    private String path;

    private String url;

    private String serviceId;

    /**
     * Back-quoted because ignore is an SQL keyword in some databases; the quotes make the
     * generated SQL treat it as a column name.
     */
    @Column(name = "`ignore`")
    private boolean ignore;

    public Route() {
    }

    public Route(String id, String path, String url) {
        this.id = id;
        this.path = path;
        this.url = url;
    }

    /**
     * Id and serviceId both take the argument, so each service maps to a single row id; path and
     * url stay null.
     */
    public Route(String serviceId, boolean ignore) {
        this.id = serviceId;
        this.serviceId = serviceId;
        this.ignore = ignore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
