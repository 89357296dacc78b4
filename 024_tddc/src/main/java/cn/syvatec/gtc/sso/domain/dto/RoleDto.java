/*
 * Serializable role record of id, name and alias, each a String with getter and setter and null
 * until set; RoleManagerClient and UserManagerClient return it.
 */
package cn.syvatec.gtc.sso.domain.dto;

import java.io.Serializable;

/**
 * 统一认证平台的角色
 */
public class RoleDto implements Serializable {
    private String id;
    private String name;
    private String alias;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
