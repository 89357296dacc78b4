/*
 * Converts Esri JSON geometry to JTS, and JTS back to Esri JSON or GeoJSON-style coordinates.
 * Reading picks the geometry kind by which key is present. Writing reorients polygon rings so that
 * outer rings are clockwise and holes counterclockwise, as Esri JSON expects.
 */
package cn.syvatec.gtcc.stubs.arcgis;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身（stand-in）：Esri JSON 几何、GeoJSON 几何与 JTS 几何的互转
 */
final class EsriGeometry {
    private static final GeometryFactory FACTORY = new GeometryFactory();
    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private EsriGeometry() {
    }

    /** Esri 几何：{x,y}、{points}、{paths}、{rings}（顺时针为外环） */
    static Geometry read(JsonNode esri) {
        if (esri == null || esri.isNull()) {
            return null;
        } else if (esri.has("x")) {
            return FACTORY.createPoint(new Coordinate(esri.get("x").asDouble(), esri.get("y").asDouble()));
        } else if (esri.has("points")) {
            return FACTORY.createMultiPoint(coordinates(esri.get("points")));
        } else if (esri.has("paths")) {
            List<LineString> lines = new ArrayList<>();
            esri.get("paths").forEach(path -> lines.add(FACTORY.createLineString(coordinates(path))));
            return lines.size() == 1 ? lines.get(0) : FACTORY.createMultiLineString(lines.toArray(new LineString[0]));
        }
        // An Esri envelope {xmin,ymin,xmax,ymax} has none of the keys checked above and, unlike in
        // ArcGIS, is not turned into a rectangle: with no rings the loop adds nothing and the
        // result is an empty MultiPolygon.
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> holes = new ArrayList<>();
        for (JsonNode ring : esri.path("rings")) {
            Coordinate[] coordinates = coordinates(ring);
            LinearRing linearRing = FACTORY.createLinearRing(coordinates);
            if (CGAlgorithms.isCCW(coordinates) && !shells.isEmpty()) {
                holes.get(holes.size() - 1).add(linearRing);
            } else {
                shells.add(linearRing);
                holes.add(new ArrayList<>());
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++) {
            polygons[i] = FACTORY.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
        }
        return polygons.length == 1 ? polygons[0] : FACTORY.createMultiPolygon(polygons);
    }

    private static Coordinate[] coordinates(JsonNode list) {
        Coordinate[] coordinates = new Coordinate[list.size()];
        for (int i = 0; i < coordinates.length; i++) {
            // Only the first two values of each position are kept, so Esri z and m values are
            // dropped.
            coordinates[i] = new Coordinate(list.get(i).get(0).asDouble(), list.get(i).get(1).asDouble());
        }
        return coordinates;
    }

    static ObjectNode toEsri(Geometry geometry) {
        ObjectNode node = JSON.objectNode();
        if (geometry instanceof Point) {
            node.put("x", geometry.getCoordinate().x).put("y", geometry.getCoordinate().y);
        } else if (geometry.getDimension() == 0) {
            node.set("points", positions(geometry.getCoordinates()));
        } else if (geometry.getDimension() == 1) {
            ArrayNode paths = node.putArray("paths");
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                paths.add(positions(geometry.getGeometryN(i).getCoordinates()));
            }
        } else {
            ArrayNode rings = node.putArray("rings");
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                Polygon polygon = (Polygon) geometry.getGeometryN(i);
                rings.add(positions(oriented(polygon.getExteriorRing().getCoordinates(), false)));
                for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
                    rings.add(positions(oriented(polygon.getInteriorRingN(h).getCoordinates(), true)));
                }
            }
        }
        return node;
    }

    static ObjectNode toGeoJson(Geometry geometry) {
        ObjectNode node = JSON.objectNode();
        node.put("type", geometry.getGeometryType());
        node.set("coordinates", coordinatesOf(geometry));
        return node;
    }

    private static JsonNode coordinatesOf(Geometry geometry) {
        if (geometry instanceof Point) {
            return position(geometry.getCoordinate());
        } else if (geometry instanceof LineString) {
            return positions(geometry.getCoordinates());
        } else if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            ArrayNode rings = JSON.arrayNode().add(positions(polygon.getExteriorRing().getCoordinates()));
            for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
                rings.add(positions(polygon.getInteriorRingN(i).getCoordinates()));
            }
            return rings;
        }
        ArrayNode parts = JSON.arrayNode();
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            parts.add(coordinatesOf(geometry.getGeometryN(i)));
        }
        return parts;
    }

    private static Coordinate[] oriented(Coordinate[] ring, boolean counterClockwise) {
        if (CGAlgorithms.isCCW(ring) == counterClockwise) {
            return ring;
        }
        Coordinate[] reversed = new Coordinate[ring.length];
        for (int i = 0; i < ring.length; i++) {
            reversed[i] = ring[ring.length - 1 - i];
        }
        return reversed;
    }

    private static ArrayNode positions(Coordinate[] coordinates) {
        ArrayNode list = JSON.arrayNode();
        for (Coordinate c : coordinates) {
            list.add(position(c));
        }
        return list;
    }

    private static ArrayNode position(Coordinate c) {
        return JSON.arrayNode().add(c.x).add(c.y);
    }
}
