/*
 * JPA entity for table gt_menu that stores one menu entry. It holds a name, a type, a target url,
 * a remark, an icon, a css value and an ordering weight, and it points at a parent entry by its id
 * string. The entity has no mapped relations, so code that builds the menu tree must match
 * parentId values itself.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 菜单：按 parentId 组成树，type 区分菜单的用途，weight 为排序
 */
@Entity
@Table(name = "gt_menu")
public class Menu {
    /**
     * Filled by Hibernate's "uuid" generator on the first persist; set it only when updating a row
     * that already exists.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;
    /**
     * A plain string column with no foreign key, so a parentId that matches no row is stored as it
     * is.
     */
    private String parentId;
    private String name;
    /**
     * Free text with no enum behind it, so the allowed values are whatever the callers agree on.
     */
    private String type;
    private String url;
    private String remark;
    private String icon;
    private String css;
    /**
     * An Integer, so it may be null, and an ORDER BY on this column places null rows where the
     * database puts nulls.
     */
    private Integer weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
