/*
 * Plain serializable holder for one department: an id, a code, a name, a region code, a
 * description and an ordering weight.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;

/**
 * 部门
 */
public class Department implements Serializable {
    private String id;
    private String code;
    private String name;
    /**
     * Held as a string, so it is not checked against any list of regions.
     */
    private String regionCode;
    private String description;
    /**
     * A primitive int, so a department that was never given a weight reads 0 and cannot be told
     * apart from one set to 0.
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
