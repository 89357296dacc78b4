/*
 * Adds a parentId field so a form post can bind a department together with the id of its parent.
 */
package cn.syvatec.gtcc.admin.support;

import cn.syvatec.gtcc.domain.sec.Department;

/**
 * 描述 前端使用
 *
 */
public class DTDepartment extends Department {
    String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
