/*
 * Plain holder for one coordinate-system category: an id, a csType string and a display name, with
 * no checks.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

/**
 * 空间范围的坐标系类别
 */
public class SpatialCoverageRef {
    private String id;
    private String csType;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCsType() {
        return csType;
    }

    public void setCsType(String csType) {
        this.csType = csType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
