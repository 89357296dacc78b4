/*
 * Holds the inputs of one spatial query: the layer, a WKT geometry for the area, the columns to
 * return and the data source name.
 */
package cn.syvatec.gtcc.domain.gis.sde;

/**
 * 空间查询参数：图层、范围（WKT）、返回字段和数据源
 */
public class QueryParams {
    private String layerName;
    private String wkt;
    /**
     * The setter stores the given array itself, not a copy, so later changes to that array show
     * through getColumns.
     */
    private String[] columns;
    private String dataSource;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getWkt() {
        return wkt;
    }

    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
