/*
 * Role plus an array of operation ids, kept in a package-visible field with plain accessors next
 * to the inherited role fields.
 */
package cn.syvatec.gtcc.admin.support;

import cn.syvatec.gtcc.domain.sec.Role;

/**
 * 描述 前端使用
 *
 */
public class DTRole extends Role {
    String[] operationIds;

    public String[] getOperationIds() {
        return operationIds;
    }

    public void setOperationIds(String[] operationIds) {
        this.operationIds = operationIds;
    }
}
