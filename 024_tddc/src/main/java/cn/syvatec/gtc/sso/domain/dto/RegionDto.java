/*
 * Serializable region record with a setter for every field, returned by RegionManagerClient. level
 * is a primitive int and reads 0 until set, while enabled is a Boolean and reads null, so callers
 * that test enabled must handle null.
 */
package cn.syvatec.gtc.sso.domain.dto;

import java.io.Serializable;

/**
 * 行政区（region-app 返回的行政区）
 */
public class RegionDto implements Serializable {
    private String id;
    private String code;
    private String name;
    private int level;
    private Boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
