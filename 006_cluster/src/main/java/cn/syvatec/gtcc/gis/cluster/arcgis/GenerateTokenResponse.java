/*
 * Holds the two fields of a token response, the token text and its expiry as a long; nothing here
 * interprets the expiry's unit.
 */
package cn.syvatec.gtcc.gis.cluster.arcgis;

/**
 * ArcGIS Server generateToken 的返回
 */
public class GenerateTokenResponse {
    private String token;
    private long expires;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
