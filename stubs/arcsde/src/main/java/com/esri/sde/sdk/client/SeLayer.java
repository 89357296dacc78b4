/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * 空间图层
 */
public class SeLayer {
    private final String name;
    private final String qualifiedName;

    /**
     * Takes both names as given and needs no connection, unlike the SDK's SeLayer, which is built
     * from a connection.
     */
    public SeLayer(String name, String qualifiedName) {
        this.name = name;
        this.qualifiedName = qualifiedName;
    }

    public String getName() {
        return name;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }
}
