/*
 * Represents an axis-aligned rectangle as min and max x and y values. The setters change the box
 * and return the same instance, so calls can be chained. Equality and containment allow a
 * tolerance of 0.03 per coordinate. intersection builds a new box, while scale changes this one in
 * place. toGeoJSON turns the rectangle into a closed polygon Feature.
 */
package cn.syvatec.gtcc.gis.core.geo;

import cn.syvatec.gtcc.domain.gis.esm.Feature;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class BoundingBox implements Serializable {

    /**
     * These shared instances can be changed through the setters and scale, so copy one with the
     * copy constructor before changing it.
     */
    public static final BoundingBox EPSG_4326_BBOX = new BoundingBox(-180.0, -90.0, 180.0, 90.0);
    public static final BoundingBox EPSG_3857_BBOX = new BoundingBox(-20037508.34, -20037508.34, 20037508.34, 20037508.34);
    public static final BoundingBox EPSG_4490_BBOX = new BoundingBox(-180.0, -90.0, 180.0, 90.0);

    /**
     * Tolerance used by equals(Object) and contains. Each compared coordinate may differ by less
     * than this value.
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
    public boolean equals(Object obj){
        if (obj != null && obj.getClass() == this.getClass()) {
            BoundingBox other = (BoundingBox) obj;
            // The overload compares xMin, yMin, width and height, not the max values directly. For
            // example, (0,0,1,1) equals (0.02,0,1.02,1) because xMin differs by 0.02 and both
            // widths are 1.
            return equals(other, EQUALITYTHRESHOLD);
        }
        return false;
    }

    public boolean equals(BoundingBox other, double threshold){
        return  Math.abs(this.getxMin() - other.getxMin()) < threshold
                &&
                Math.abs(this.getyMin() - other.getyMin()) < threshold
                &&
                Math.abs(this.getWidth() - other.getWidth()) < threshold
                &&
                Math.abs(this.getHeight() - other.getHeight()) < threshold;


    }
    /**
     * A box is null only when a max is strictly below its min. A zero-width box is neither null
     * nor sane.
     */
    public boolean isNull() {
        return xMax < xMin || yMin > yMax;
    }

    public boolean isSane() {
        return xMin < xMax && yMin < yMax;
    }

    public boolean intersects(BoundingBox other) {
        // The comparisons are strict, so boxes that only touch along an edge still intersect.
        if (isNull() || other.isNull()) return false;
        return !(other.getxMin() > this.getxMax() || other.getxMax() < this.getxMin() ||
                other.getyMin() > this.getyMax() || other.getyMax() < this.getyMin());
    }

    public BoundingBox intersection(BoundingBox box) {
        // Max below min makes this result report isNull when the boxes do not overlap.
        BoundingBox retBbox = new BoundingBox(0, 0, -1, -1);
        if (this.intersects(box)) {
            // The overlap takes the larger of each min and the smaller of each max. For example,
            // (0,0,4,4) and (2,1,6,3) give (2,1,4,3).
            if (this.getxMin() < box.getxMin()) retBbox.setxMin(box.getxMin());
            else retBbox.setxMin(this.getxMin());

            if (this.getyMin() < box.getyMin()) retBbox.setyMin(box.getyMin());
            else retBbox.setyMin(this.getyMin());

            if (this.getxMax() > box.getxMax()) retBbox.setxMax(box.getxMax());
            else retBbox.setxMax(this.getxMax());


            if (this.getyMax() > box.getyMax()) retBbox.setyMax(box.getyMax());
            else retBbox.setyMax(this.getyMax());
        }
        return retBbox;
    }

    public void scale(double xFactor, double yFactor) {
        double dx = (xMax - xMin);
        // Each side moves by half the added extent, so the box keeps its center. For example,
        // width 10 with factor 2 gives xf = 5, which makes the width 20. A factor below 1 shrinks
        // the box.
        double xf = (dx * xFactor - dx) * .5;
        double dy = (yMax - yMin);
        double yf = (dy * yFactor - dy) * .5;
        xMin -= xf;
        yMin -= yf;
        xMax += xf;
        yMax += yf;
    }

    /**
     * Applies the same factor to both axes.
     */
    public void sacle(double factor) {
        this.scale(factor, factor);
    }


    public boolean contains(BoundingBox that) {
        // This box is widened by the tolerance on every side, so a box overhanging it by under
        // 0.03 still counts as contained.
        return xMin - EQUALITYTHRESHOLD <= that.xMin
                && yMin - EQUALITYTHRESHOLD <= that.yMin
                && xMax + EQUALITYTHRESHOLD >= that.xMax
                && yMax + EQUALITYTHRESHOLD >= that.yMax;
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

    public Feature toGeoJSON(){
        // [[[minLng,minLat],[maxLng,minlat],[maxLng,maxLat],[minlng,maxlat],[minlng, minlat]]]
        List bb = Arrays.asList(this.xMin,this.yMin);
        List br = Arrays.asList(this.xMax,this.yMin);
        List tr = Arrays.asList(this.xMax,this.yMax);
        List tl = Arrays.asList(this.xMin,this.yMax);

        // The ring runs bottom-left, bottom-right, top-right, top-left, then repeats the first
        // corner to close it.
        List c2 = Arrays.asList(bb,br,tr,tl,bb);
        List c1 = Arrays.asList(c2);

        // Wrapping the single ring in an outer list gives the polygon coordinate nesting that
        // GeoJSON uses.
        Feature.Geometry geometry = new Feature.Geometry().setType("Polygon").setCoordinates(c1);

        Feature feature = new Feature().setGeometry(geometry).setType("Feature");

        return feature;
    }
}
