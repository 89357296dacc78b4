/*
 * Plain serializable holder that links a username to one authority string and a type, each kept as
 * free text.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;

/**
 * 用户对资源的授权
 */
public class Authority implements Serializable {
    private String id;
    private String username;
    /**
     * Free text; how its value is read depends on the type field and on code outside this class.
     */
    private String authority;
    private String type;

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

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
