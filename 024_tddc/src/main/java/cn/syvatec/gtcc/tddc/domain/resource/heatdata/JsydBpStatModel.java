/*
 * Holds one set of statistic totals as plain mutable fields: a piece count plus six area figures.
 * It extends AbstractStatModel and implements Serializable, so instances can be serialized along
 * with whatever the parent class holds.
 */
package cn.syvatec.gtcc.tddc.domain.resource.heatdata;

import java.io.Serializable;

public class JsydBpStatModel extends AbstractStatModel implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1547775212317256119L;

    // 总图斑数量
    private int totalPiece;
    // 总面积
    private double totalArea;
    // 农用地面积
    private double farmArea;
    // 建设用地面积
    private double buildArea;
    // 未利用地面积
    private double unusedArea;
    // 耕地面积
    private double tilthArea;
    // 基本农田面积
    private double basicFarmArea;

    public int getTotalPiece() {
        return totalPiece;
    }

    public void setTotalPiece(int totalPiece) {
        this.totalPiece = totalPiece;
    }

    public double getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(double totalArea) {
        this.totalArea = totalArea;
    }

    public double getFarmArea() {
        return farmArea;
    }

    public void setFarmArea(double farmArea) {
        this.farmArea = farmArea;
    }

    public double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(double buildArea) {
        this.buildArea = buildArea;
    }

    public double getUnusedArea() {
        return unusedArea;
    }

    public void setUnusedArea(double unusedArea) {
        this.unusedArea = unusedArea;
    }

    public double getTilthArea() {
        return tilthArea;
    }

    public void setTilthArea(double tilthArea) {
        this.tilthArea = tilthArea;
    }

    public double getBasicFarmArea() {
        return basicFarmArea;
    }

    public void setBasicFarmArea(double basicFarmArea) {
        this.basicFarmArea = basicFarmArea;
    }
}
