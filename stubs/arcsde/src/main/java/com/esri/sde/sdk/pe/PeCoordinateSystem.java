/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.pe;

/**
 * 坐标系，toString 为其 WKT
 */
public class PeCoordinateSystem {
    private final String wkt;

    public PeCoordinateSystem(String wkt) {
        this.wkt = wkt;
    }

    @Override
    public String toString() {
        return wkt;
    }
}
