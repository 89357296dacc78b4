/*
 * Adds a parent id string to Region, held in a field with a plain getter and setter.
 */
package cn.syvatec.gtcc.admin.support;

import cn.syvatec.gtcc.domain.region.Region;

/**
 * 描述 前端使用
 *
 */
public class DTRegion extends Region {
    /**
     * Package-private, so code in this package can also read or set it directly.
     */
    String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
