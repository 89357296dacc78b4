/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * 查询得到的一行：列定义和各列的值
 */
public class SeRow {
    private final SeColumnDefinition[] columns;
    private final Object[] values;

    /**
     * Rows hold the columns and values passed in rather than data fetched from a server, so a
     * getter used on a column whose stored value has another type fails with ClassCastException.
     */
    public SeRow(SeColumnDefinition[] columns, Object[] values) {
        this.columns = columns;
        this.values = values;
    }

    public short getNumColumns() {
        return (short) columns.length;
    }

    public SeColumnDefinition getColumnDef(int i) throws SeException {
        return columns[i];
    }

    public Short getShort(int i) throws SeException {
        return (Short) values[i];
    }

    public Integer getInteger(int i) throws SeException {
        return (Integer) values[i];
    }

    public Long getLong(int i) throws SeException {
        return (Long) values[i];
    }

    public Float getFloat(int i) throws SeException {
        return (Float) values[i];
    }

    public Double getDouble(int i) throws SeException {
        return (Double) values[i];
    }

    public String getString(int i) throws SeException {
        return (String) values[i];
    }

    public String getNString(int i) throws SeException {
        return (String) values[i];
    }

    public String getUuid(int i) throws SeException {
        return (String) values[i];
    }

    public Calendar getTime(int i) throws SeException {
        return (Calendar) values[i];
    }

    public InputStream getClob(int i) throws SeException {
        return values[i] == null ? null : new ByteArrayInputStream(String.valueOf(values[i]).getBytes(StandardCharsets.UTF_8));
    }

    public InputStream getNClob(int i) throws SeException {
        return getClob(i);
    }

    public SeXmlDoc getXml(int i) throws SeException {
        return values[i] == null ? null : new SeXmlDoc(String.valueOf(values[i]));
    }

    public SeShape getShape(int i) throws SeException {
        return (SeShape) values[i];
    }
}
