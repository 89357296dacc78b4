/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.pe;

/**
 * 投影坐标系及其地理坐标系
 */
public class PeProjectedCS extends PeCoordinateSystem {
    private final PeGeographicCS geographic;

    public PeProjectedCS(String wkt, PeGeographicCS geographic) {
        super(wkt);
        this.geographic = geographic;
    }

    /**
     * Returns the geographic system passed to the constructor; it is not derived from the WKT.
     */
    public PeGeographicCS getGeogCoordSys() {
        return geographic;
    }
}
