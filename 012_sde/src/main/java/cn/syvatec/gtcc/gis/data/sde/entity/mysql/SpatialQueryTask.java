/*
 * JPA entity in table gt_spatial_query_task that describes one download request. It records the
 * data source and layer to read, the output file name, the columns to export, and either attribute
 * criteria or a spatial type with spatial data. All fields are plain values with accessors.
 * Nothing here checks that queryType agrees with the fields that are filled in.
 */
package cn.syvatec.gtcc.gis.data.sde.entity.mysql;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 下载任务：按属性（queryCriteria 为条件）或按空间（spatialType、spatialData）查询图层并导出
 */
@Entity
@Table(name = "gt_spatial_query_task")
public class SpatialQueryTask {
    /**
     * Primary key with no generator, so the caller assigns it; SpatialQueryResult keys its rows by
     * a field of the same name.
     */
    @Id
    private String taskId;
    private String queryType;
    private String dataSource;
    private String layerName;
    private String fileName;
    /**
     * All requested columns are held in one string of at most 2000 characters.
     */
    @Column(length = 2000)
    private String columns;
    @Lob
    private String queryCriteria;
    private String spatialType;
    @Lob
    private String spatialData;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getQueryCriteria() {
        return queryCriteria;
    }

    public void setQueryCriteria(String queryCriteria) {
        this.queryCriteria = queryCriteria;
    }

    public String getSpatialType() {
        return spatialType;
    }

    public void setSpatialType(String spatialType) {
        this.spatialType = spatialType;
    }

    public String getSpatialData() {
        return spatialData;
    }

    public void setSpatialData(String spatialData) {
        this.spatialData = spatialData;
    }
}
