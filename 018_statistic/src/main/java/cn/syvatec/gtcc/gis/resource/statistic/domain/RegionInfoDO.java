/*
 * Carries a region together with its parent's id, code and name; the constructor sets every field
 * once, except parent, which also has a setter.
 */
package cn.syvatec.gtcc.gis.resource.statistic.domain;

/**
 * 行政区信息：parent 表示是否还有下级可展开
 */
public class RegionInfoDO {
    private String id;
    private String code;
    private String name;
    private int level;
    private String parentId;
    private String parentCode;
    private String parentName;
    /**
     * Starts true for every instance, so a region counts as expandable until some caller clears it
     * with setParent(false).
     */
    private boolean parent = true;

    /**
     * parentId, parentCode and parentName are stored as given, null included; nothing checks that
     * they match a real region.
     */
    public RegionInfoDO(String id, String code, String name, int level, String parentId, String parentCode, String parentName) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.level = level;
        this.parentId = parentId;
        this.parentCode = parentCode;
        this.parentName = parentName;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }
}
