/*
 * Carries a resource's metadata for transfer: title, type, creator, publisher, projection, linked
 * ids, source, spatial coverage and the capabilities it offers. The three id lists and capables
 * are references set by the caller, and none is initialized, so each may be null.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverage;
import java.util.List;

/**
 * 资源元数据：标题、类型、目录、发布者、空间范围与服务能力
 */
public class ResourceView {
    private String id;
    private String title;
    private String type;
    private String creator;
    private String publisher;
    /**
     * projection is a free string, kept apart from the spatial coverage held below.
     */
    private String projection;
    /**
     * catalogIds, rescIds and xzjgIds each hold only ids as strings, not the linked objects.
     */
    private List<String> catalogIds;
    private List<String> rescIds;
    private List<String> xzjgIds;
    /**
     * source is typed Object, so it can carry any structure and readers must know its shape.
     */
    private Object source;
    private SpatialCoverage spatialCoverage;
    /**
     * Each entry is a full CapableView, so one resource view nests its capabilities together with
     * their addresses and info.
     */
    private List<CapableView> capables;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getProjection() {
        return projection;
    }

    public void setProjection(String projection) {
        this.projection = projection;
    }

    public List<String> getCatalogIds() {
        return catalogIds;
    }

    public void setCatalogIds(List<String> catalogIds) {
        this.catalogIds = catalogIds;
    }

    public List<String> getRescIds() {
        return rescIds;
    }

    public void setRescIds(List<String> rescIds) {
        this.rescIds = rescIds;
    }

    public List<String> getXzjgIds() {
        return xzjgIds;
    }

    public void setXzjgIds(List<String> xzjgIds) {
        this.xzjgIds = xzjgIds;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public SpatialCoverage getSpatialCoverage() {
        return spatialCoverage;
    }

    public void setSpatialCoverage(SpatialCoverage spatialCoverage) {
        this.spatialCoverage = spatialCoverage;
    }

    public List<CapableView> getCapables() {
        return capables;
    }

    public void setCapables(List<CapableView> capables) {
        this.capables = capables;
    }
}
