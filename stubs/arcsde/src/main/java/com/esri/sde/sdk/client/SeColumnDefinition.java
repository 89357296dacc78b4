/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * 列定义：名称和类型代码（1 INT16，2 INT32，3 FLOAT，4 DOUBLE，5 STRING，7 DATE，8 SHAPE，10 XML，11 INT64，12 UUID，13 CLOB，14 NSTRING，15 NCLOB）
 */
public class SeColumnDefinition {
    private final String name;
    private final int type;

    public SeColumnDefinition(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
