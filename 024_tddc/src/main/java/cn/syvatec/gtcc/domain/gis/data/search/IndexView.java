/*
 * Describes one data index for display; it is a plain holder with no behaviour and is not mapped
 * to a table.
 */
package cn.syvatec.gtcc.domain.gis.data.search;

import java.util.Date;

/**
 * 索引视图：一个数据索引的名称、说明、创建时间、大小、数据量与状态（0 新建，1 导入中，2 导入完成）
 */
public class IndexView {
    private String name;
    private String comment;
    /**
     * createDate is stored as given; nothing here fills it in.
     */
    private Date createDate;
    /**
     * size, count and status are boxed types, so null can mark a value not yet known, distinct
     * from a real zero.
     */
    private Long size;
    private Long count;
    private Integer status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
