/*
 * Serializable bean for an organization of the unified sign-in platform, holding an id, code,
 * name, region code and an integer weight; the accessors store and return values with no checks.
 */
package cn.syvatec.gtc.sso.domain.dto;

import java.io.Serializable;

/**
 * 统一认证平台的组织机构
 */
public class OrganizationDto implements Serializable {
    private String id;
    private String code;
    private String name;
    private String regionCode;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int weight;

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

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
