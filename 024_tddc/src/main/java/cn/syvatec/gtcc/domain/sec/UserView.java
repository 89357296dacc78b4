/*
 * Plain holder for the editable parts of a user: an id, a username, an alias, a password and a
 * nested UserInfo. Unlike User it has no enabled flag, area limit, roles or departments, and it is
 * not Serializable.
 */
package cn.syvatec.gtcc.domain.sec;

import cn.syvatec.gtcc.domain.sec.UserInfo;

/**
 * 用户：用户名、别名、密码与用户信息
 */
public class UserView {
    private String id;
    private String username;
    private String alias;
    private String password;
    /**
     * The setter keeps the given object itself, so changes made to it after setting also show up
     * through this view.
     */
    private UserInfo userInfo;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
