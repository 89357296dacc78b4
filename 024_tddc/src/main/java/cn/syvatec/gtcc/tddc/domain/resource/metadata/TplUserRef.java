/*
 * A JPA entity mapped to table gt_tpl_user_ref. Each row links a template id to a user id, and the
 * row's own identity comes from the ID superclass.
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata;

import cn.syvatec.gtcc.tddc.domain.ID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 模板和用户之间关联关系
 *
 */
@Entity
@Table(name = "gt_tpl_user_ref")
public class TplUserRef extends ID {

    /**
     * Stored as a plain string column with no JPA relationship mapping, so nothing in this class
     * checks that the referenced row exists.
     */
    @Column(name = "tpl_id")
    private String tplId;

    @Column(name = "user_id")
    private String userId;

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
