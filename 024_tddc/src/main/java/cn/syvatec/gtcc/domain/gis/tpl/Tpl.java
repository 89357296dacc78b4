/*
 * Persists a map template as a JPA entity row in gt_tpl, with its title, spatial reference, region
 * and JSON content. Hibernate fills the id and both timestamps, so callers set only the
 * descriptive fields. content is a @Lob, so it can hold text longer than an ordinary string
 * column.
 */
package cn.syvatec.gtcc.domain.gis.tpl;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.UpdateTimestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import java.io.Serializable;
import java.util.Date;

/**
 * 地图模板：标题、空间参考、所属行政区和模板内容（JSON）
 */
@Entity
@Table(name = "gt_tpl")
public class Tpl implements Serializable {
    /**
     * Hibernate's uuid strategy generates this string id when the entity is first saved.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    private String title;

    // 空间参考
    private String sr;

    private String regionCode;

    private String regionName;

    // 模板内容
    @Lob
    private String content;

    /**
     * Defaults to true, so a new template is enabled unless the caller turns it off.
     */
    private boolean enabled = true;

    /**
     * Set once when the row is inserted; updatable = false keeps later updates from writing over
     * it.
     */
    @CreationTimestamp
    @Column(updatable = false)
    private Date createAt;

    /**
     * Refreshed by Hibernate each time the entity is updated.
     */
    @UpdateTimestamp
    private Date updateAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }
}
