/*
 * Plain serializable holder for one registered client application: an id, a client id and secret,
 * a scope and a redirect uri.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;

/**
 * 接入的客户端应用
 */
public class Client implements Serializable {
    private String id;
    private String clientId;
    /**
     * Kept and returned as the exact string it was given, with no hashing or other change in this
     * class.
     */
    private String clientSecret;
    /**
     * A single string, so any list of several scopes has to be encoded by the code that writes and
     * reads it.
     */
    private String scope;
    private String redirectUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
}
