/*
 * Holds one authorization record as six string fields with no defaults or checks, so any of them
 * may be null until set.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

/**
 * 资源授权：用户、部门、操作者与权限
 */
public class AuthorityView {
    /**
     * id is a plain string with no generation here; the caller supplies it.
     */
    private String id;
    private String username;
    private String department;
    private String oprator;
    /**
     * type and authority are free strings; this class defines no fixed set of values for either.
     */
    private String type;
    private String authority;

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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getOprator() {
        return oprator;
    }

    public void setOprator(String oprator) {
        this.oprator = oprator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
