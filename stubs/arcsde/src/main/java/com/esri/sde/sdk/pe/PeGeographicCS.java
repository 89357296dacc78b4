/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.pe;

/**
 * 地理坐标系
 */
public class PeGeographicCS extends PeCoordinateSystem {

    public PeGeographicCS(String wkt) {
        super(wkt);
    }
}
