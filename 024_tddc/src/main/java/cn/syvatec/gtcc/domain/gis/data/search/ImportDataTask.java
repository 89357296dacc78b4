/*
 * Persists one data import job as a JPA entity row in es_import_task. The row records the target
 * index and where the data comes from, either a file address or a data source with table and
 * filter. It also holds how to import the data and the job's status, message and timestamps. Every
 * field is a plain column with a getter and setter, and the class runs no logic, so whoever
 * creates or updates a task fills every value itself.
 */
package cn.syvatec.gtcc.domain.gis.data.search;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 数据导入任务：导入到哪个索引、数据来源（shapefile 地址或 SDE 表）、导入方式与参数、状态与结果信息
 */
@Entity
@Table(name = "es_import_task")
public class ImportDataTask {
    /**
     * No generator is declared for the key, so taskId must be set before the entity is persisted,
     * and two tasks with the same id map to the same row.
     */
    @Id
    private String taskId;
    /**
     * Stored under the column index_name rather than a column named index, which is a reserved
     * word in common SQL dialects.
     */
    @Column(name = "index_name")
    private String index;
    private String fileType;
    private String fileUrl;
    private String importType;
    private String importMode;
    private String dataSource;
    private String tableName;
    /**
     * wheres holds filter text as a single string; this class does not parse or check it.
     */
    private String wheres;
    private String comment;
    private String titleField;
    private String xzqField;
    /**
     * simplify and distanceTolerance are primitives, so an unset task reads false and 0.0; the
     * tolerance is kept even when simplify is false.
     */
    private boolean simplify;
    private double distanceTolerance;
    private String host;
    /**
     * taskStatus is a primitive int and reads 0 before any status is set.
     */
    private int taskStatus;
    private String message;
    /**
     * Neither date carries a timestamp annotation, so createDate and updateDate stay null unless
     * the caller sets them.
     */
    private Date createDate;
    private Date updateDate;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImportType() {
        return importType;
    }

    public void setImportType(String importType) {
        this.importType = importType;
    }

    public String getImportMode() {
        return importMode;
    }

    public void setImportMode(String importMode) {
        this.importMode = importMode;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getWheres() {
        return wheres;
    }

    public void setWheres(String wheres) {
        this.wheres = wheres;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTitleField() {
        return titleField;
    }

    public void setTitleField(String titleField) {
        this.titleField = titleField;
    }

    public String getXzqField() {
        return xzqField;
    }

    public void setXzqField(String xzqField) {
        this.xzqField = xzqField;
    }

    public boolean isSimplify() {
        return simplify;
    }

    public void setSimplify(boolean simplify) {
        this.simplify = simplify;
    }

    public double getDistanceTolerance() {
        return distanceTolerance;
    }

    public void setDistanceTolerance(double distanceTolerance) {
        this.distanceTolerance = distanceTolerance;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
