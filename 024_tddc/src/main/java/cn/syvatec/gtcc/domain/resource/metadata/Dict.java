/*
 * JPA entity for table gt_dict. It holds one dictionary entry as a key, a value, a title and a
 * weight. Entries point at a parent entry by its id string.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;

/**
 * 数据字典：按 parentId 组成树，dictKey 唯一，value 为字典值
 */
@Entity
@Table(name = "gt_dict")
public class Dict implements Serializable {
    /**
     * Left null on new objects; Hibernate's "uuid" generator assigns a string key on the first
     * persist.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    /**
     * A plain column, not a mapped relation, so the database does not check that the parent id
     * exists, and deleting a parent leaves its children pointing at an absent id.
     */
    private String parentId;

    private String dictKey;

    /**
     * The value column is widened to 1000 characters; the other string columns keep the provider's
     * default length.
     */
    @Column(length = 1000)
    private String value;

    private String title;

    /**
     * Kept as an Integer, so rows may have no weight and code that sorts by it must handle null.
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

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
