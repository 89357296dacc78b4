/*
 * Models a GeoJSON Feature and its nested Geometry as mutable beans whose setters return the
 * object, so a feature can be built in one chain, e.g. new Feature().setId("1").setGeometry(g).
 */
package cn.syvatec.gtcc.domain.gis.esm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GeoJSON Feature
 */
public class Feature {
    private String type = "Feature";
    private String id;
    private Geometry geometry;
    /**
     * LinkedHashMap keeps properties in insertion order, so output lists them in the order they
     * were put; a fresh feature has an empty map, not null.
     */
    private Map<String, Object> properties = new LinkedHashMap<>();

    public String getType() {
        return type;
    }

    public Feature setType(String type) {
        this.type = type;
        return this;
    }

    public String getId() {
        return id;
    }

    public Feature setId(String id) {
        this.id = id;
        return this;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Feature setGeometry(Geometry geometry) {
        this.geometry = geometry;
        return this;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Feature setProperties(Map<String, Object> properties) {
        this.properties = properties;
        return this;
    }

    /**
     * GeoJSON 几何：类型和坐标（按类型嵌套的坐标数组）
     */
    public static class Geometry {
        private String type;
        /**
         * The nesting of this raw List depends on type: a Point holds one position such as [x, y],
         * a Polygon a list of rings, each a list of positions.
         */
        private List coordinates;

        public String getType() {
            return type;
        }

        public Geometry setType(String type) {
            this.type = type;
            return this;
        }

        public List getCoordinates() {
            return coordinates;
        }

        public Geometry setCoordinates(List coordinates) {
            this.coordinates = coordinates;
            return this;
        }
    }
}
