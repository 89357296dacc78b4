/*
 * User plus two id arrays, one for roles and one for departments, in package-visible fields; the
 * getters hand back the same arrays that were set, and nothing checks them.
 */
package cn.syvatec.gtcc.admin.support;

import cn.syvatec.gtcc.domain.sec.User;

/**
 * 描述 前端使用
 *
 */
public class DTUser extends User {
    String[] roleIds;

    String[] departmentIds;

    public String[] getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String[] roleIds) {
        this.roleIds = roleIds;
    }

    public String[] getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(String[] departmentIds) {
        this.departmentIds = departmentIds;
    }
}
