/*
 * Holds one entry of the development documents' table of contents; parent id, level and children
 * let entries form a tree, and compareTo orders entries by their sort field. isArticle and isroot
 * are kept as strings, not booleans.
 */
package cn.syvatec.gtcc.domain.dev;

import java.util.List;

/**
 * 开发文档目录
 */
public class Index implements Comparable<Index> {
    private String id;
    private String parentid;
    private String name;
    private String description;
    private String isArticle;
    private String isroot;
    /**
     * level and sort are ints, so an entry built without setting them has 0 for both.
     */
    private int level;
    private int sort;
    private List<Index> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsArticle() {
        return isArticle;
    }

    public void setIsArticle(String isArticle) {
        this.isArticle = isArticle;
    }

    public String getIsroot() {
        return isroot;
    }

    public void setIsroot(String isroot) {
        this.isroot = isroot;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<Index> getChildren() {
        return children;
    }

    public void setChildren(List<Index> children) {
        this.children = children;
    }

    /**
     * Orders by sort alone: an entry with sort 3 comes before one with sort 7 because
     * Integer.compare(3, 7) is negative, and two entries with the same sort compare as 0 whatever
     * their other fields hold. Integer.compare avoids the overflow that subtracting the two values
     * would hit at extreme values, and other must not be null.
     */
    @Override
    public int compareTo(Index other) {
        return Integer.compare(sort, other.sort);
    }

}
