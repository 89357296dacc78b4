/*
 * Represents one node of a menu tree, nesting child nodes of the same type to any depth.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

import java.util.List;

/**
 * 菜单树节点
 */
public class MenuView {
    private String id;
    private String name;
    private String url;
    private String type;
    /**
     * weight is boxed, so it can be null; nothing here orders nodes by it.
     */
    private Integer weight;
    /**
     * children is not initialized, so a leaf may carry null rather than an empty list.
     */
    private List<MenuView> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public List<MenuView> getChildren() {
        return children;
    }

    public void setChildren(List<MenuView> children) {
        this.children = children;
    }
}
