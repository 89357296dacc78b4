/*
 * Shared base for per-region statistic models, holding the region code and the centre coordinates
 * while subclasses add their own values. The coordinates are boxed Doubles, so a missing
 * coordinate stays null.
 */
package cn.syvatec.gtcc.tddc.domain.resource.heatdata;

/**
 * 按行政区统计的热力数据，x、y为行政区中心点坐标
 */
public abstract class AbstractStatModel {
    // 行政区代码
    private String xzqdm;
    private Double x;
    private Double y;

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }
}
