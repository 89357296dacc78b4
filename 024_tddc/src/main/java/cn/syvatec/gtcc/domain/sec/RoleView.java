/*
 * Plain serializable holder for one role as shown in a selection list: the role's id, name and
 * alias plus a checked flag that starts false.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;

/**
 * 角色视图：是否已选中
 */
public class RoleView implements Serializable {
    private String id;
    private String name;
    private String alias;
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
