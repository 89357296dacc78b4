/*
 * JPA entity for table gt_storage that describes one stored file: its name, file type, size,
 * storage path and creation time. It also has an optional parent file, from which children derived
 * from it point back. Most setters return this so a file record can be built in one chain, and a
 * one-argument constructor makes an instance that carries only an id. Both relations are left out
 * of JSON.
 */
package cn.syvatec.gtcc.domain.storage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 存储的文件：名称、类型、大小和存放位置（本地路径，或对象存储时为存储类型名）
 */
@Entity
@Table(name = "gt_storage")
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class Storage implements Serializable {
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    private String name;

    private String fileType;

    // A primitive long, so a file whose size was never set reads 0.
    private long fileSize;

    private String path;

    // Hibernate fills this with the current time when the row is inserted, so values set before
    // the insert are replaced.
    @CreationTimestamp
    private Date createAt;

    // Hidden from JSON; the "parent" column is the owning side of the link between a file and the
    // file it was derived from.
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "parent")
    private Storage parent;

    // 由该文件转换得到的文件
    @JsonIgnore
    @OneToMany(mappedBy = "parent", targetEntity = Storage.class)
    private List children;

    public Storage() {
    }

    // Builds an instance with only the id set; every other field keeps its default, for example
    // fileSize 0 and the relations null.
    public Storage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    // Returns this so the name, type, size, path and parent can be set in one expression.
    public Storage setName(String name) {
        this.name = name;
        return this;
    }

    public String getFileType() {
        return fileType;
    }

    public Storage setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Storage setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getPath() {
        return path;
    }

    public Storage setPath(String path) {
        this.path = path;
        return this;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Storage getParent() {
        return parent;
    }

    public Storage setParent(Storage parent) {
        this.parent = parent;
        return this;
    }

    // A raw list that is the inverse side of parent, so adding to it saves nothing; each child's
    // parent must be set instead.
    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }
}
