/*
 * Plain holder for a recursive query over the node tree. Each level holds a node id or an owner,
 * plus a list of queries for that node's children in the same form.
 */
package cn.syvatec.gtcc.domain.storage;

import java.util.List;

/**
 * 按节点树查询文件的条件：节点 id 或所有者，及其下级节点的条件
 */
public class NodeQuery {
    private String id;
    private String owner;
    /**
     * Null or empty ends the recursion at this level.
     */
    private List<NodeQuery> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public List<NodeQuery> getChildren() {
        return children;
    }

    public void setChildren(List<NodeQuery> children) {
        this.children = children;
    }
}
