/*
 * Plain holder for a rectangular spatial extent: a coordinate-system id and the left, bottom,
 * right and top edges.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

/**
 * 空间范围：坐标系与四至
 */
public class SpatialCoverage {
    /**
     * A primitive int, so it reads 0 when no value was set, and that cannot be told apart from an
     * explicit 0.
     */
    private int wkid;
    /**
     * The edges are Double objects, so any of them may be null when the extent is only partly
     * known.
     */
    private Double left;
    private Double bottom;
    private Double right;
    private Double top;

    public int getWkid() {
        return wkid;
    }

    public void setWkid(int wkid) {
        this.wkid = wkid;
    }

    public Double getLeft() {
        return left;
    }

    public void setLeft(Double left) {
        this.left = left;
    }

    public Double getBottom() {
        return bottom;
    }

    public void setBottom(Double bottom) {
        this.bottom = bottom;
    }

    public Double getRight() {
        return right;
    }

    public void setRight(Double right) {
        this.right = right;
    }

    public Double getTop() {
        return top;
    }

    public void setTop(Double top) {
        this.top = top;
    }
}
