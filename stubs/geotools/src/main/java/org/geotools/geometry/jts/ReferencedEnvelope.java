/* 替换（replacement）：GeoTools 的 ReferencedEnvelope，只含本项目调用的成员。 */
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.Envelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * 带坐标参考系的二维范围
 */
public class ReferencedEnvelope extends Envelope {
    private final CoordinateReferenceSystem crs;

    public ReferencedEnvelope(Envelope envelope, CoordinateReferenceSystem crs) {
        super(envelope);
        this.crs = crs;
    }

    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return crs;
    }

    public int getDimension() {
        return 2;
    }

    public double getMinimum(int dimension) {
        // Any dimension other than 0 gives Y here, whereas GeoTools throws
        // IndexOutOfBoundsException past 1.
        return dimension == 0 ? getMinX() : getMinY();
    }

    public double getMaximum(int dimension) {
        return dimension == 0 ? getMaxX() : getMaxY();
    }
}
