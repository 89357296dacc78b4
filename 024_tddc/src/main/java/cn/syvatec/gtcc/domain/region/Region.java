/*
 * Persists an administrative region as a JPA entity row in gt_region and links rows into a tree
 * through the parent column. The order field maps to a backtick-quoted column because order is an
 * SQL reserved word. Jackson skips the proxy fields that Hibernate adds to lazily loaded
 * instances.
 */
package cn.syvatec.gtcc.domain.region;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Where;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import java.util.List;

/**
 * 行政区
 */
@Entity
@Table(name = "gt_region")
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class Region {
    // Hibernate's uuid strategy fills this string id on first save.
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    // 行政区代码
    private String code;

    // 行政区名称
    private String name;

    // 级别
    private int level;

    // 排序
    @Column(name = "`order`")
    private int order;

    // 是否可用，停用即删除
    private boolean enabled = true;

    // Owning side of the tree link: only setting parent writes the parent column, and a null
    // parent leaves it empty.
    @ManyToOne
    @JoinColumn(name = "parent")
    private Region parent;

    // Read-only inverse side that loads only children with enabled = 1; JSON omits it, so
    // serializing a region does not loop from child back to parent.
    @JsonIgnore
    @OneToMany(mappedBy = "parent")
    @Where(clause = "enabled = 1")
    private List<Region> children;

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Region getParent() {
        return parent;
    }

    public void setParent(Region parent) {
        this.parent = parent;
    }

    public List<Region> getChildren() {
        return children;
    }

    public void setChildren(List<Region> children) {
        this.children = children;
    }
}
