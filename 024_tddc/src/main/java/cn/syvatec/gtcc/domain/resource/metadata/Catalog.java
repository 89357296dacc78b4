/*
 * Plain holder for one node of a catalog tree. A node's parentId holds the id of its parent node,
 * and the title, type, remark, code and weight are carried without any checks.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

/**
 * 资源目录节点
 */
public class Catalog {
    private String id;
    /**
     * Only the parent's id string is kept, not an object reference, so code that builds the tree
     * must look parents up by id itself.
     */
    private String parentId;
    private String title;
    private String type;
    private String remark;
    private String code;
    /**
     * Kept as an Integer, so it is null until set and code that orders nodes by it must handle
     * null.
     */
    private Integer weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
