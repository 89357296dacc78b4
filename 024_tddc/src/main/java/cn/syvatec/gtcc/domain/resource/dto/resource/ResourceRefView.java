/*
 * Links a reference record to a resource through its resourceId and names one capability of that
 * resource.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

/**
 * 资源引用：资源与其服务能力
 */
public class ResourceRefView {
    private String id;
    private String resourceId;
    private String title;
    /**
     * capableType is a plain string here, whereas CapableView holds a CapableType.
     */
    private String capableType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCapableType() {
        return capableType;
    }

    public void setCapableType(String capableType) {
        this.capableType = capableType;
    }
}
