/*
 * Plain serializable holder for one operation as shown in a selection list, with its id, name,
 * code, description and a checked flag.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;

/**
 * 操作权限视图：是否已选中
 */
public class OperationView implements Serializable {
    private String id;
    private String name;
    private String code;
    private String description;
    /**
     * Defaults to false, so an operation is shown unselected unless the code building the view
     * sets the flag.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
