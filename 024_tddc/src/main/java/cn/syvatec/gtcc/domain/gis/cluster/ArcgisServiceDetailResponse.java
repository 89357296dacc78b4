/*
 * Carries the details of one GIS service as returned by the server's admin interface: name, type,
 * description, a properties map and a list of extension maps, all set and read through plain
 * accessors.
 */
package cn.syvatec.gtcc.domain.gis.cluster;

import java.util.List;
import java.util.Map;

/**
 * ArcGIS Server 管理接口单个服务详情的返回
 */
public class ArcgisServiceDetailResponse {
    private String serviceName;
    private String type;
    private String description;
    /**
     * properties and extensions keep nested values as untyped maps, so each value is read by a key
     * lookup followed by a cast.
     */
    private Map<String, Object> properties;
    private List<Map<String, Object>> extensions;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    public List<Map<String, Object>> getExtensions() {
        return extensions;
    }

    public void setExtensions(List<Map<String, Object>> extensions) {
        this.extensions = extensions;
    }
}
