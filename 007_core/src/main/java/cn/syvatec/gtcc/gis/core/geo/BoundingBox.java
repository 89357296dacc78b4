/*
 * Axis-aligned rectangle given by minimum and maximum x and y, with preset world extents for three
 * spatial references. It offers tolerant equality, overlap tests, intersection, containment,
 * scaling about the centre and export as a GeoJSON-style polygon Feature. The setters return this
 * so calls can be chained. scale changes the box in place, while intersection builds a new box.
 */
package cn.syvatec.gtcc.gis.core.geo;

import cn.syvatec.gtcc.domain.gis.esm.Feature;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class BoundingBox implements Serializable {

    /**
     * 空间参照都是EPSG:4326时的BoundingBox
     */
    public static final BoundingBox EPSG_4326_BBOX = new BoundingBox(-180, -90, 180, 90);

    /**
     * 空间参照都是EPSG:3857时的BoundingBox
     */
    public static final BoundingBox EPSG_3857_BBOX = new BoundingBox(-20037508.34, -20037508.34, 20037508.34, 20037508.34);

    /**
     * 空间参照都是EPSG:4490时的BoundingBox
     */
    public static final BoundingBox EPSG_4490_BBOX = new BoundingBox(-180, -90, 180, 90);

    /**
     * Tolerance in coordinate units, shared by equals(Object) and contains.
     */
    private static double EQUALITYTHRESHOLD = 0.03;

    private double xMin;

    private double yMin;

    private double xMax;

    private double yMax;

    public BoundingBox() {

    }

    public BoundingBox(double xMin, double yMin, double xMax, double yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public BoundingBox(BoundingBox boundingBox) {
        this.xMin = boundingBox.getxMin();
        this.xMax = boundingBox.getxMax();
        this.yMin = boundingBox.getyMin();
        this.yMax = boundingBox.getyMax();
    }

    public double getxMin() {
        return xMin;
    }

    public BoundingBox setxMin(double xMin) {
        this.xMin = xMin;
        return this;
    }

    public double getyMin() {
        return yMin;
    }

    public BoundingBox setyMin(double yMin) {
        this.yMin = yMin;
        return this;
    }

    public double getxMax() {
        return xMax;
    }

    public BoundingBox setxMax(double xMax) {
        this.xMax = xMax;
        return this;
    }

    public double getyMax() {
        return yMax;
    }

    public BoundingBox setyMax(double yMax) {
        this.yMax = yMax;
        return this;
    }

    public double getWidth() {
        return xMax - xMin;
    }

    public double getHeight() {
        return yMax - yMin;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        BoundingBox other = (BoundingBox) obj;
        // Compares origin and size rather than the max corners, each within the tolerance. For
        // example, (0,0,10,10) equals (0.01,0,10.01,10), because the width and height match
        // exactly.
        return equals(other, EQUALITYTHRESHOLD);
    }

    public boolean equals(BoundingBox other, double threshold) {
        return (Math.abs(getxMin() - other.getxMin()) < threshold
                && Math.abs(getyMin() - other.getyMin()) < threshold
                && Math.abs(getWidth() - other.getWidth()) < threshold
                && Math.abs(getHeight() - other.getHeight()) < threshold);
    }

    /**
     * 判断对象是否非法
     *
     * @return
     */
    public boolean isNull() {
        // A box with zero width or height is neither null nor sane. For example, with xMin = xMax
        // = 5, isNull is false and isSane is false.
        return xMax < xMin || yMin > yMax;
    }

    /**
     * 合法
     *
     * @return
     */
    public boolean isSane() {
        return xMin < xMax && yMin < yMax;
    }

    /**
     * 是否与另一box相交
     *
     * @param other
     * @return
     */
    public boolean intersects(BoundingBox other) {
        // A null (inverted) box never intersects anything. The strict comparisons below mean boxes
        // that only touch along an edge still count as intersecting.
        if (isNull() || other.isNull()) {
            return false;
        }
        return !(other.getxMin() > getxMax() || other.getxMax() < getxMin()
                || other.getyMin() > getyMax() || other.getyMax() < getyMin());
    }

    /**
     * 获取相交区域
     *
     * @param box
     * @return
     */
    public BoundingBox intersection(BoundingBox box) {
        // The starting box (0,0,-1,-1) is inverted, so the result reports isNull() when there is
        // no overlap. For example, (0,0,10,10) ∩ (5,5,20,20) takes the larger mins and smaller
        // maxes, giving (5,5,10,10).
        BoundingBox retBbox = new BoundingBox(0, 0, -1, -1);
        if (intersects(box)) {
            if (getxMin() < box.getxMin()) {
                retBbox.setxMin(box.getxMin());
            } else {
                retBbox.setxMin(getxMin());
            }
            if (getyMin() < box.getyMin()) {
                retBbox.setyMin(box.getyMin());
            } else {
                retBbox.setyMin(getyMin());
            }

            if (getxMax() > box.getxMax()) {
                retBbox.setxMax(box.getxMax());
            } else {
                retBbox.setxMax(getxMax());
            }

            if (getyMax() > box.getyMax()) {
                retBbox.setyMax(box.getyMax());
            } else {
                retBbox.setyMax(getyMax());
            }
        }
        return retBbox;
    }

    /**
     * 将BoundingBox放大xFactor倍和yFactor倍
     *
     * @param xFactor
     * @param yFactor
     */
    public void scale(double xFactor, double yFactor) {
        double dx = xMax - xMin;
        // xf is half the change in width and is applied to both sides, so the centre stays fixed.
        // For example, width 10 with factor 2 gives xf = (20-10)*0.5 = 5, so 0..10 becomes -5..15.
        // Factors below 1 shrink the box.
        double xf = (dx * xFactor - dx) * .5;
        double dy = yMax - yMin;
        double yf = (dy * yFactor - dy) * .5;
        xMin = xMin - xf;
        yMin = yMin - yf;
        xMax = xMax + xf;
        yMax = yMax + yf;
    }

    /**
     * 等比缩放
     *
     * @param factor
     */
    public void sacle(double factor) {
        // Applies the same factor to both axes.
        scale(factor, factor);
    }

    /**
     * 是否包含另一box
     *
     * @param other
     * @return
     */
    public boolean contains(BoundingBox other) {
        // Each side of other may stick out by up to the tolerance. For example, (0,0,10,10)
        // contains (-0.02,0,10,10) but not (-0.05,0,10,10).
        return (xMin - EQUALITYTHRESHOLD) <= other.xMin
                && (yMin - EQUALITYTHRESHOLD) <= other.yMin
                && (xMax + EQUALITYTHRESHOLD) >= other.xMax
                && (yMax + EQUALITYTHRESHOLD) >= other.yMax;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps boxes that are equal within the tolerance in the same bucket,
        // which per-coordinate hashing could not guarantee.
        return 0;
    }

    @Override
    public String toString() {
        return "BoundingBox{" +
                "xMin=" + xMin +
                ", yMin=" + yMin +
                ", xMax=" + xMax +
                ", yMax=" + yMax +
                '}';
    }

    public Feature toGeoJSON() {

        // Corners run counter-clockwise from the lower left. The ring is closed by repeating the
        // first point, then wrapped in one more list as the polygon's single outer ring.
        List bb = Arrays.asList(xMin, yMin);
        List br = Arrays.asList(xMax, yMin);
        List tr = Arrays.asList(xMax, yMax);
        List tl = Arrays.asList(xMin, yMax);
        List c2 = Arrays.asList(bb, br, tr, tl, bb);
        List c1 = Arrays.asList(c2);

        Feature.Geometry geometry = new Feature.Geometry().setType("Polygon");
        geometry.setCoordinates(c1);
        return new Feature().setGeometry(geometry)
                .setType("Feature");
    }

}
