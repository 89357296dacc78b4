/*
 * Plain serializable holder for one user account. It holds a username, a password, an alias, an
 * enabled flag, a maximum analysis area, a nested UserInfo, and lists of roles and departments.
 * The accessors store and return whatever object or list they are given, so the record shares
 * those objects with its caller.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;
import java.util.List;

/**
 * 用户
 */
public class User implements Serializable {
    private String id;
    private String username;
    private String password;
    private String alias;
    /**
     * A new User starts enabled, matching the default in Role.
     */
    private boolean enabled = true;
    /**
     * Defaults to 0.0; this class does not combine this limit with the limits of the user's roles.
     */
    private double maxAnalysisArea;
    private UserInfo userInfo;
    /**
     * Null until set, not an empty list, so code that walks the roles must check for null.
     */
    private List<Role> roles;
    /**
     * The setter keeps the caller's list itself, so later changes made through either reference
     * show up in both.
     */
    private List<Department> departments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public double getMaxAnalysisArea() {
        return maxAnalysisArea;
    }

    public void setMaxAnalysisArea(double maxAnalysisArea) {
        this.maxAnalysisArea = maxAnalysisArea;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }
}
