/*
 * Converts between the domain Feature.Geometry, a type name plus nested lists of numbers, and JTS
 * geometries, in both directions. The create methods read the coordinate lists recursively: each
 * multi or ring type builds its parts through the simpler builders, and every position passes
 * through createCoordinate, where the optional x/y swap happens. The from methods walk a JTS
 * geometry and write the same nesting back, always in x, y order. exchangeGeometryXYCoords swaps
 * axes on an existing JTS geometry in place.
 */
package cn.syvatec.gtcc.gis.core.jtsgeo;

import cn.syvatec.gtcc.domain.gis.esm.Feature;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 创建各种类型几何图形
 */
public class JTSGeometryFactory {

    /**
     * Supplied by the constructor; every JTS object created here comes from this factory, so its
     * precision model and SRID apply to all results.
     */
    private GeometryFactory geometryFactory = null;

    /**
     * A position needs at least an x and a y entry; further entries, such as a third ordinate, are
     * read past and dropped.
     */
    private final int MIN_COOR_SIZE = 2;

    public JTSGeometryFactory(GeometryFactory geometryFactory) {
        this.geometryFactory = geometryFactory;
    }

    /**
     * Picks the builder by matching the type name case-insensitively, so "polygon" and "POLYGON"
     * both go to createPolygon. The depth of nesting expected in geo.getCoordinates() depends on
     * that type.
     */
    public Geometry createGeometry(Feature.Geometry geo, boolean yCoordinateFirst) {
        String type = geo.getType();
        if ("Point".equalsIgnoreCase(type)) return createPoint(geo.getCoordinates(), yCoordinateFirst);
        if ("MultiPoint".equalsIgnoreCase(type)) return createMultiPoint(geo.getCoordinates(), yCoordinateFirst);
        if ("LineString".equalsIgnoreCase(type)) return createLineString(geo.getCoordinates(), yCoordinateFirst);
        if ("MultiLineString".equalsIgnoreCase(type))
            return createMultiLineString(geo.getCoordinates(), yCoordinateFirst);
        if ("Polygon".equalsIgnoreCase(type)) return createPolygon(geo.getCoordinates(), yCoordinateFirst);
        if ("MultiPolygon".equalsIgnoreCase(type)) return createMultiPolygon(geo.getCoordinates(), yCoordinateFirst);
        // Any other type name, including a null type, ends here with an unchecked exception.
        throw new RuntimeException("Geometry type [" + type + "] not support");
    }

    /**
     * Treats the first number of each position as x.
     */
    public Geometry createGeometry(Feature.Geometry geo){
        return createGeometry(geo, false);
    }

    /**
     * Reads the first two numbers as x and y and swaps them when yCoordinateFirst is set. For
     * example, [30.5, 120.1] with the flag true gives x=120.1, y=30.5; with false it gives x=30.5,
     * y=120.1. A list of size 0 or 1 throws.
     */
    private Coordinate createCoordinate(List<? extends Number> coords, boolean yCoordinateFirst) {
        if (coords.size() < MIN_COOR_SIZE)
            throw new RuntimeException("coordinates format error " + coords.size());
        double x = coords.get(0).doubleValue();
        double y = coords.get(1).doubleValue();
        if (yCoordinateFirst) {
            double t = y;
            y = x;
            x = t;
        }
        return new Coordinate(x, y);
    }

    public Point createPoint(List<Double> coords, boolean yCoordinateFirst) {
        return geometryFactory.createPoint(createCoordinate(coords, yCoordinateFirst));
    }

    /**
     * Expects a list of positions, each itself a list of numbers, one level deeper than
     * createPoint.
     */
    public MultiPoint createMultiPoint(List coords, boolean yCoordinateFirst) {
        List<Coordinate> cs = new ArrayList<Coordinate>();
        for (Object coordObj : coords) {
            List<Double> coord = (List) coordObj;
            cs.add(createCoordinate(coord, yCoordinateFirst));
        }
        return geometryFactory.createMultiPoint(cs.toArray(new Coordinate[0]));
    }

    public LineString createLineString(List coords, boolean yCoordinateFirst) {
        List<Coordinate> cs = new ArrayList<Coordinate>();
        for (Object coordObj : coords) {
            List<Double> coord = (List) coordObj;
            cs.add(createCoordinate(coord, yCoordinateFirst));
        }
        return geometryFactory.createLineString(cs.toArray(new Coordinate[0]));
    }

    /**
     * JTS rejects a ring whose first and last coordinates differ or that has too few points, so
     * the input list must already repeat its first position at the end.
     */
    public LinearRing createLinearRing(List coords, boolean yCoordinateFirst) {
        List<Coordinate> cs = new ArrayList<Coordinate>();
        for (Object coordObj : coords) {
            List<Double> coord = (List) coordObj;
            cs.add(createCoordinate(coord, yCoordinateFirst));
        }
        return geometryFactory.createLinearRing(cs.toArray(new Coordinate[0]));
    }

    /**
     * Expects a list of lines, each a list of positions. Each line is converted by
     * createLineString.
     */
    public MultiLineString createMultiLineString(List coords, boolean yCoordinateFirst) {
        List<LineString> rings = new ArrayList<LineString>();
        for (Object ringObj : coords) {
            List ring = (List) ringObj;
            List<Coordinate> cs = new ArrayList<Coordinate>();
            for (Object coordObj : ring) {
                List<Double> coord = (List) coordObj;
                cs.add(createCoordinate(coord, yCoordinateFirst));
            }
            rings.add(createLineString(ring, yCoordinateFirst));
        }
        return geometryFactory.createMultiLineString(rings.toArray(new LineString[0]));
    }

    /**
     * Expects a list of rings, each a list of positions. Each ring becomes a LinearRing, so the
     * closure rule of createLinearRing applies to every ring.
     */
    public Polygon createPolygon(List coords, boolean yCoordinateFirst) {
        List<LinearRing> rings = new ArrayList<LinearRing>();
        for (Object ringObj : coords) {
            List ring = (List) ringObj;
            List<Coordinate> cs = new ArrayList<Coordinate>();
            for (Object coordObj : ring) {
                List<Double> coord = (List) coordObj;
                cs.add(createCoordinate(coord, yCoordinateFirst));
            }
            rings.add(createLinearRing(ring, yCoordinateFirst));
        }
        // The first ring is the outer shell and any later rings are holes. An empty coordinate
        // list makes get(0) throw IndexOutOfBoundsException.
        return geometryFactory.createPolygon(rings.get(0), rings.subList(1, rings.size()).toArray(new LinearRing[0]));
    }

    /**
     * Expects four levels of nesting: polygons, then rings, then positions, then numbers. Each
     * polygon goes through createPolygon.
     */
    public MultiPolygon createMultiPolygon(List coords, boolean yCoordinateFirst) {
        List<Polygon> polygons = new ArrayList<Polygon>();
        for (Object polygonObj : coords) {
            List polygon = (List) polygonObj;
            polygons.add(createPolygon(polygon, yCoordinateFirst));
        }
        return geometryFactory.createMultiPolygon(polygons.toArray(new Polygon[0]));
    }

    /**
     * Swaps x and y of every vertex on the given object itself and returns that same instance.
     * Null and empty geometries come back untouched.
     */
    public Geometry exchangeGeometryXYCoords(Geometry geometry) {
        if (geometry != null && !geometry.isEmpty()) {
            // setCoordinate copies x, y and z from the new Coordinate, whose z is NaN, so any z
            // value is lost.
            geometry.apply((Coordinate c) -> {
                Coordinate cn = new Coordinate(c.y, c.x);
                c.setCoordinate(cn);
            });
            // Needed after mutating coordinates so JTS discards cached values such as the envelope
            // computed before the swap.
            geometry.geometryChanged();
            return geometry;
        } else {
            return geometry;
        }
    }

    /**
     * Dispatches by runtime class. A LinearRing is a LineString and so comes out typed
     * "LineString". Null, a plain GeometryCollection or any other class yields null.
     */
    public Feature.Geometry fromGeometry(Geometry geometry) {
        Feature.Geometry geom = null;
        if (geometry instanceof Point)
            geom = fromPoint((Point) geometry);
        else if (geometry instanceof MultiPoint)
            geom = fromMultiPoint((MultiPoint) geometry);
        else if (geometry instanceof LineString)
            geom = fromLineString((LineString) geometry);
        else if (geometry instanceof MultiLineString)
            geom = fromMultiLineString((MultiLineString) geometry);
        else if (geometry instanceof Polygon)
            geom = fromPolygon((Polygon) geometry);
        else if (geometry instanceof MultiPolygon)
            geom = fromMultiPolygon((MultiPolygon) geometry);
        return geom;
    }

    /**
     * Writes [x, y] exactly as stored. No axis swap is applied on output, so data read with
     * yCoordinateFirst comes back x-first.
     */
    public Feature.Geometry fromPoint(Point point) {
        Feature.Geometry geom = new Feature.Geometry();
        Coordinate coor = point.getCoordinate();
        List cr = new ArrayList();
        cr.add(coor.x);
        cr.add(coor.y);
        geom.setType("Point");
        geom.setCoordinates(cr);
        return geom;
    }

    /**
     * Turns each coordinate into a two-element [x, y] list, keeping the array order; z is not
     * written.
     */
    @SuppressWarnings("unchecked")
    private List fromCoordinates(com.vividsolutions.jts.geom.Coordinate[] coors) {
        List pointList = new ArrayList();
        for (Coordinate coor : coors) {
            List cr = new ArrayList();
            cr.add(coor.x);
            cr.add(coor.y);
            pointList.add(cr);
        }
        return pointList;
    }

    public Feature.Geometry fromMultiPoint(MultiPoint multiPoint) {
        Feature.Geometry geom = new Feature.Geometry();
        geom.setType("MultiPoint");
        geom.setCoordinates(fromCoordinates(multiPoint.getCoordinates()));
        return geom;
    }

    public Feature.Geometry fromLineString(LineString line) {
        Feature.Geometry geom = new Feature.Geometry();
        geom.setType("LineString");
        geom.setCoordinates(fromCoordinates(line.getCoordinates()));
        return geom;
    }

    /**
     * Reuses fromLineString for each member and keeps only its coordinate list, giving a list of
     * lines, each a list of [x, y].
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Feature.Geometry fromMultiLineString(MultiLineString multiLineString) {
        Feature.Geometry geom = new Feature.Geometry();
        List list = new ArrayList();
        int num = multiLineString.getNumGeometries();
        for (int i = 0; i < num; i++) {
            list.add(fromLineString((LineString) multiLineString.getGeometryN(i)).getCoordinates());
        }
        geom.setType("MultiLineString");
        geom.setCoordinates(list);
        return geom;
    }

    /**
     * Puts the exterior ring first and the interior rings after it, the same order createPolygon
     * reads, so a round trip keeps shell and holes apart.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Feature.Geometry fromPolygon(Polygon geometry) {
        Feature.Geometry geom = new Feature.Geometry();
        List list = new ArrayList();
        list.add(fromLineString(geometry.getExteriorRing()).getCoordinates());
        int num = geometry.getNumInteriorRing();
        for (int i = 0; i < num; i++) {
            list.add(fromLineString(geometry.getInteriorRingN(i)).getCoordinates());
        }
        geom.setType("Polygon");
        geom.setCoordinates(list);
        return geom;
    }

    /**
     * Builds one entry per member polygon from fromPolygon's coordinates, giving the four-level
     * nesting createMultiPolygon expects.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Feature.Geometry fromMultiPolygon(MultiPolygon geometry) {
        Feature.Geometry geom = new Feature.Geometry();
        List list = new ArrayList();
        int num = geometry.getNumGeometries();
        for (int i = 0; i < num; i++) {
            list.add(fromPolygon((Polygon) geometry.getGeometryN(i)).getCoordinates());
        }
        geom.setType("MultiPolygon");
        geom.setCoordinates(list);
        return geom;
    }
}
