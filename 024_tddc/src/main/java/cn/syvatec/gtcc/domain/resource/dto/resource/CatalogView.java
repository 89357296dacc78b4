/*
 * Represents one node of a catalog tree; children holds nodes of the same type, so a whole tree
 * nests in one object.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

import java.util.List;

/**
 * 资源目录树节点
 */
public class CatalogView {
    private String id;
    private String title;
    private String type;
    private String code;
    /**
     * weight is boxed and may be null; this class does not sort by it.
     */
    private Integer weight;
    /**
     * Not initialized, so a node has null children until they are set; readers should treat both
     * null and empty as a leaf.
     */
    private List<CatalogView> children;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public List<CatalogView> getChildren() {
        return children;
    }

    public void setChildren(List<CatalogView> children) {
        this.children = children;
    }
}
