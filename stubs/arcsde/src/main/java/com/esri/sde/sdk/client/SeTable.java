/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * 数据表
 */
public class SeTable {
    private final String name;
    private final String owner;

    /**
     * Built from a plain name and owner with no connection, unlike the SDK's SeTable, which takes
     * a connection.
     */
    public SeTable(String name, String owner) {
        this.name = name;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }
}
