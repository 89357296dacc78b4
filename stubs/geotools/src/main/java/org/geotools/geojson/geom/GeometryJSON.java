/* 替换（replacement）：GeoTools 的 GeometryJSON，只含本项目调用的成员；读写交给 Jackson 与 JTS。 */
package org.geotools.geojson.geom;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * GeoJSON 几何与 JTS 几何的互转；写出时坐标保留 decimals 位小数
 */
public class GeometryJSON {
    static final ObjectMapper MAPPER = new ObjectMapper();
    static final GeometryFactory FACTORY = new GeometryFactory();

    private final int decimals;

    public GeometryJSON() {
        this(4);
    }

    public GeometryJSON(int decimals) {
        this.decimals = decimals;
    }

    public Geometry read(Object input) throws IOException {
        return read(node(input));
    }

    public String toString(Geometry geometry) {
        return encode(geometry).toString();
    }

    static JsonNode node(Object input) throws IOException {
        if (input instanceof JsonNode) {
            return (JsonNode) input;
        } else if (input instanceof Reader) {
            return MAPPER.readTree((Reader) input);
        } else if (input instanceof InputStream) {
            return MAPPER.readTree((InputStream) input);
        }
        return MAPPER.readTree(String.valueOf(input));
    }

    public Geometry read(JsonNode node) throws IOException {
        if (node == null || node.isNull()) {
            return null;
        }
        String type = node.path("type").asText();
        JsonNode c = node.get("coordinates");
        switch (type) {
            case "Point":
                return FACTORY.createPoint(coordinate(c));
            case "LineString":
                return FACTORY.createLineString(coordinates(c));
            case "Polygon":
                return polygon(c);
            case "MultiPoint":
                return FACTORY.createMultiPoint(coordinates(c));
            case "MultiLineString":
                LineString[] lines = new LineString[c.size()];
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = FACTORY.createLineString(coordinates(c.get(i)));
                }
                return FACTORY.createMultiLineString(lines);
            case "MultiPolygon":
                Polygon[] polygons = new Polygon[c.size()];
                for (int i = 0; i < polygons.length; i++) {
                    polygons[i] = polygon(c.get(i));
                }
                return FACTORY.createMultiPolygon(polygons);
            case "GeometryCollection":
                JsonNode members = node.path("geometries");
                Geometry[] geometries = new Geometry[members.size()];
                for (int i = 0; i < geometries.length; i++) {
                    geometries[i] = read(members.get(i));
                }
                return FACTORY.createGeometryCollection(geometries);
            default:
                throw new IOException("not a GeoJSON geometry: " + type);
        }
    }

    private static Coordinate coordinate(JsonNode xy) {
        // Only x and y are read and any third ordinate is dropped, whereas GeoTools keeps z.
        return new Coordinate(xy.get(0).asDouble(), xy.get(1).asDouble());
    }

    private static Coordinate[] coordinates(JsonNode list) {
        Coordinate[] coordinates = new Coordinate[list.size()];
        for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = coordinate(list.get(i));
        }
        return coordinates;
    }

    private static Polygon polygon(JsonNode rings) {
        LinearRing shell = FACTORY.createLinearRing(coordinates(rings.get(0)));
        LinearRing[] holes = new LinearRing[rings.size() - 1];
        for (int i = 1; i < rings.size(); i++) {
            holes[i - 1] = FACTORY.createLinearRing(coordinates(rings.get(i)));
        }
        return FACTORY.createPolygon(shell, holes);
    }

    public ObjectNode encode(Geometry geometry) {
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        node.put("type", geometry.getGeometryType());
        if (geometry instanceof GeometryCollection && !(geometry instanceof MultiPoint)
                && !(geometry instanceof MultiLineString) && !(geometry instanceof MultiPolygon)) {
            ArrayNode members = node.putArray("geometries");
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                members.add(encode(geometry.getGeometryN(i)));
            }
            return node;
        }
        node.set("coordinates", coordinatesOf(geometry));
        return node;
    }

    private JsonNode coordinatesOf(Geometry geometry) {
        if (geometry instanceof Point) {
            return position(geometry.getCoordinate());
        } else if (geometry instanceof LineString) {
            return positions(geometry.getCoordinates());
        } else if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            ArrayNode rings = JsonNodeFactory.instance.arrayNode();
            rings.add(positions(polygon.getExteriorRing().getCoordinates()));
            for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
                rings.add(positions(polygon.getInteriorRingN(i).getCoordinates()));
            }
            return rings;
        }
        ArrayNode parts = JsonNodeFactory.instance.arrayNode();
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            parts.add(coordinatesOf(geometry.getGeometryN(i)));
        }
        return parts;
    }

    private ArrayNode positions(Coordinate[] coordinates) {
        ArrayNode list = JsonNodeFactory.instance.arrayNode();
        for (Coordinate c : coordinates) {
            list.add(position(c));
        }
        return list;
    }

    private ArrayNode position(Coordinate c) {
        // Only x and y are written, whereas GeoTools also writes z when the coordinate has one.
        return JsonNodeFactory.instance.arrayNode().add(round(c.x)).add(round(c.y));
    }

    private double round(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? value
                : new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
