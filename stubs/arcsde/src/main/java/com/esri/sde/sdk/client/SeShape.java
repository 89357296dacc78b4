/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * 几何：类型代码（1 点，2、4 线，8 面，257 多点，258、260 多线，264 多面）与坐标 [部分][环或线][x0, y0, x1, y1, …]
 */
public class SeShape {
    private final int type;
    private final double[][][] coords;

    public SeShape(int type, double[][][] coords) {
        this.type = type;
        this.coords = coords;
    }

    public int getType() {
        return type;
    }

    public double[][][] getAllCoords(int maxParts) throws SeException {
        return coords;
    }
}
