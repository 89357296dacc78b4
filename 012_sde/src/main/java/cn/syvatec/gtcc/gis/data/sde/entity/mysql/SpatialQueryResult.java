/*
 * JPA entity that stores the outcome of one download task in table gt_spatial_query_result. It
 * holds a status code, a message and the id of the exported file in storage. It is a plain value
 * holder with accessors, and toString prints every field.
 */
package cn.syvatec.gtcc.gis.data.sde.entity.mysql;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 下载任务的结果：状态码、消息和导出文件在 storage-app 中的 id
 */
@Entity
@Table(name = "gt_spatial_query_result")
public class SpatialQueryResult {
    /**
     * Primary key with no generator, so the caller must set taskId before the entity is persisted.
     */
    @Id
    private String taskId;
    private String storageId;
    private String statusCode;
    /**
     * Widened to 2000 characters, so longer message text exceeds the column.
     */
    @Column(length = 2000)
    private String message;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SpatialQueryResult{taskId='" + taskId + "', storageId='" + storageId + "', statusCode='" + statusCode
                + "', message='" + message + "'}";
    }
}
