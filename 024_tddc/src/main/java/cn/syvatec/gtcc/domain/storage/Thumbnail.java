/*
 * Persists one PNG thumbnail of a stored image at a given width and height, as a row of table
 * gt_storage_thumbnail. A caller builds it from the storage id and size, which fixes the file name
 * that getThumbnailName returns. Once the file is written, the caller fills path and file size
 * through the chaining setters. Hibernate assigns the id from its uuid generator and stamps
 * createAt on insert.
 */
package cn.syvatec.gtcc.domain.storage;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;
import java.util.Date;

/**
 * 图片文件按宽高生成的缩略图（PNG）
 */
@Entity
@Table(name = "gt_storage_thumbnail")
public class Thumbnail implements Serializable {
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    private String storageId;

    private int width;

    private int height;

    private String path;

    private long fileSize;

    @CreationTimestamp
    private Date createAt;

    /**
     * JPA needs this no-argument constructor to build loaded rows; the fields it leaves unset come
     * from the table.
     */
    public Thumbnail() {
    }

    public Thumbnail(String storageId, int width, int height) {
        this.storageId = storageId;
        this.width = width;
        this.height = height;
    }

    /** 缩略图文件名 */
    public String getThumbnailName() {
        // Example: storage id "abc" at 120 by 80 gives "abc_120x80.png", so each storage id and
        // size pair maps to exactly one name.
        return storageId + "_" + width + "x" + height + ".png";
    }

    public String getId() {
        return id;
    }

    public String getStorageId() {
        return storageId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns this so that path and file size can be set in one chained expression after the file
     * is written.
     */
    public Thumbnail setPath(String path) {
        this.path = path;
        return this;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Thumbnail setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public Date getCreateAt() {
        return createAt;
    }
}
