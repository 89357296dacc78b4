/*
 * Persisted link row that pairs one template identifier with one role identifier. Both are held as
 * plain strings, with no mapped relation and no uniqueness rule.
 */
package cn.syvatec.gtcc.tddc.domain.gis.tpl;

import cn.syvatec.gtcc.tddc.domain.ID;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 模板和角色之间关联关系
 */
@Entity
@Table(name = "gt_tpl_role_ref")
public class TplRoleRef extends ID {

    private String tpl;

    private String role;

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
