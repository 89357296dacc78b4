package cn.syvatec.gtcc.stubs.resourcecore;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 替身（stand-in）resource-core：菜单与角色的关联
 */
@Entity
@Table(name = "gt_menu_role_ref")
public class MenuRoleRef {
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;
    private String menuId;
    private String roleId;

    public MenuRoleRef() {
    }

    public MenuRoleRef(String menuId, String roleId) {
        this.menuId = menuId;
        this.roleId = roleId;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getRoleId() {
        return roleId;
    }
}
