/*
 * A display model of a department: id, code, name, region code, description, sort weight and a
 * checked flag. Most setters return this for chaining, but setId and setChecked return void and
 * must be called on their own.
 */
package cn.syvatec.gtcc.tddc.domain.sec;

public class DepartmentView {
    private String id;
    private String code;
    private String name;
    private String regionCode;
    private String description;
    /**
     * Starts at 0 when no weight is set, so departments without one have the same weight.
     */
    private int weight = 0;

    /**
     * A Boolean rather than a boolean, so it has three states: null when never set, true or false.
     */
    private Boolean checked;

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public DepartmentView setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return code;
    }

    public DepartmentView setCode(String code) {
        this.code = code;
        return this;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public DepartmentView setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public DepartmentView setDescription(String description) {
        this.description = description;
        return this;
    }

    public int getWeight() {
        return weight;
    }

    public DepartmentView setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
