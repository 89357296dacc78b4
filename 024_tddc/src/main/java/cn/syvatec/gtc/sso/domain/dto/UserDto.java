/*
 * Serializable user record of String fields plus organization and role lists, passed to and
 * returned by UserManagerClient. Every field has a getter and setter and stays null until set;
 * nothing checks formats.
 */
package cn.syvatec.gtc.sso.domain.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 统一认证平台的用户
 */
public class UserDto implements Serializable {
    private String id;
    private String username;
    private String password;
    private String alias;
    /**
     * birthday is kept as a String, so any format is accepted and no date parsing happens here.
     */
    private String birthday;
    private String email;
    private String mobile;
    private String tel;
    private String address;
    private String resume;
    /**
     * Both lists start null, not empty; callers must check before iterating.
     */
    private List<OrganizationDto> orgRecordList;
    private List<RoleDto> roleRecordList;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public List<OrganizationDto> getOrgRecordList() {
        // Returns the stored list itself, so a caller that modifies it changes this object's list.
        return orgRecordList;
    }

    public void setOrgRecordList(List<OrganizationDto> orgRecordList) {
        // Stores the given list reference as is; later changes made by the caller show through
        // here.
        this.orgRecordList = orgRecordList;
    }

    public List<RoleDto> getRoleRecordList() {
        // Like getOrgRecordList, this hands out the stored list reference.
        return roleRecordList;
    }

    public void setRoleRecordList(List<RoleDto> roleRecordList) {
        this.roleRecordList = roleRecordList;
    }
}
