/*
 * Converts geometries into JTS. convertSeShape maps an ArcSDE shape by its numeric type onto JTS
 * points, lines, polygons and their multi forms, and parseGeoJSON hands GeoJSON text to
 * JTSGeometryHelper. The private polygon and coordinates helpers turn the flat arrays from
 * getAllCoords into rings and Coordinate arrays. All geometries come from one shared default
 * GeometryFactory.
 */
package cn.syvatec.gtcc.gis.core.util;

import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeShape;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

/**
 * 几何转换
 */
public class GeometryUtils {
    private static final GeometryFactory FACTORY = new GeometryFactory();

    /**
     * ArcSDE 几何转为 JTS 几何（1 点，2、4 线，8 面，257 多点，258、260 多线，264 多面）
     */
    public static Geometry convertSeShape(SeShape shape) throws SeException {
        // Indexed by part first, then ring, and the innermost array holds x and y alternately,
        // which is how coordinates() reads it.
        double[][][] parts = shape.getAllCoords(Integer.MAX_VALUE);
        switch (shape.getType()) {
            case 1:
                // A point takes only the first pair of the first ring of part 0.
                return FACTORY.createPoint(coordinates(parts[0][0])[0]);
            case 2:
            case 4:
                return FACTORY.createLineString(coordinates(parts[0][0]));
            case 8:
                // A single polygon uses part 0 only; its first ring is the shell and any further
                // rings become holes.
                return polygon(parts[0]);
            case 257: {
                Point[] points = new Point[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    points[i] = FACTORY.createPoint(coordinates(parts[i][0])[0]);
                }
                return FACTORY.createMultiPoint(points);
            }
            case 258:
            case 260: {
                LineString[] lines = new LineString[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    lines[i] = FACTORY.createLineString(coordinates(parts[i][0]));
                }
                return FACTORY.createMultiLineString(lines);
            }
            case 264: {
                Polygon[] polygons = new Polygon[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    polygons[i] = polygon(parts[i]);
                }
                return FACTORY.createMultiPolygon(polygons);
            }
            default:
                throw new SeException("不支持的几何类型：" + shape.getType());
        }
    }

    /**
     * GeoJSON 文字转为对象：FeatureCollection 为 GeoTools 要素集合，Feature 为简单要素，其余为 JTS 几何
     */
    public static Object parseGeoJSON(String geoJson) {
        return new JTSGeometryHelper().readUnTypeGeoJSON(geoJson);
    }

    private static Polygon polygon(double[][] rings) {
        // A one-ring polygon gets an empty holes array; createLinearRing throws unless a ring's
        // first and last points are equal, so rings must arrive closed.
        LinearRing[] holes = new LinearRing[rings.length - 1];
        for (int i = 1; i < rings.length; i++) {
            holes[i - 1] = FACTORY.createLinearRing(coordinates(rings[i]));
        }
        return FACTORY.createPolygon(FACTORY.createLinearRing(coordinates(rings[0])), holes);
    }

    private static Coordinate[] coordinates(double[] xy) {
        // Integer division drops an odd trailing value, so 5 values give 2 coordinates.
        Coordinate[] coordinates = new Coordinate[xy.length / 2];
        for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = new Coordinate(xy[2 * i], xy[2 * i + 1]);
        }
        return coordinates;
    }
}
