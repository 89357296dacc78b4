/*
 * Plain holder for one database table name and a raw list of its field names.
 */
package cn.syvatec.gtcc.domain.resource.metadata.source;

import java.util.List;

/**
 * 数据库中的表及其字段名
 */
public class TableInfo {
    private String tableName;
    /**
     * A raw List, so the element type is not checked and callers must cast each element when
     * reading it.
     */
    private List fieldNameList;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List getFieldNameList() {
        return fieldNameList;
    }

    public void setFieldNameList(List fieldNameList) {
        this.fieldNameList = fieldNameList;
    }
}
