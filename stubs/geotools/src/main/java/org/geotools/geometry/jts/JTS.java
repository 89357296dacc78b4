/* 替换（replacement）：GeoTools 的 JTS 工具，只含 transform。 */
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.CoordinateSequenceFilter;
import com.vividsolutions.jts.geom.Geometry;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * JTS 几何的坐标变换
 */
public final class JTS {

    private JTS() {
    }

    /**
     * Only x and y of each coordinate go through the transform and other ordinates are kept,
     * whereas GeoTools' JTS.transform passes as many ordinates as the transform takes.
     */
    public static Geometry transform(Geometry geometry, MathTransform transform) throws TransformException {
        Geometry copy = (Geometry) geometry.clone();
        TransformException[] failure = new TransformException[1];
        copy.apply(new CoordinateSequenceFilter() {
            @Override
            public void filter(CoordinateSequence seq, int i) {
                try {
                    Coordinate c = seq.getCoordinate(i);
                    double[] xy = transform.transform(c.x, c.y);
                    seq.setOrdinate(i, 0, xy[0]);
                    seq.setOrdinate(i, 1, xy[1]);
                } catch (TransformException e) {
                    failure[0] = e;
                }
            }

            @Override
            public boolean isDone() {
                return failure[0] != null;
            }

            @Override
            public boolean isGeometryChanged() {
                return true;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        copy.geometryChanged();
        return copy;
    }
}
