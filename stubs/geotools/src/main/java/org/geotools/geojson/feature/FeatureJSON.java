/* 替换（replacement）：GeoTools 的 FeatureJSON，只含本项目调用的成员。 */
package org.geotools.geojson.feature;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vividsolutions.jts.geom.Geometry;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geojson.geom.GeometryJSON;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * GeoJSON 要素（集合）与简单要素（集合）的互转；读入时按第一个要素的属性建立要素类型
 */
public class FeatureJSON {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final GeometryJSON gjson;
    private boolean encodeBounds;
    private boolean encodeCRS;

    public FeatureJSON() {
        this(new GeometryJSON());
    }

    public FeatureJSON(GeometryJSON gjson) {
        this.gjson = gjson;
    }

    public void setEncodeFeatureCollectionBounds(boolean encodeBounds) {
        this.encodeBounds = encodeBounds;
    }

    public void setEncodeFeatureCollectionCRS(boolean encodeCRS) {
        this.encodeCRS = encodeCRS;
    }

    public FeatureCollection readFeatureCollection(Object input) throws IOException {
        JsonNode node = node(input);
        JsonNode features = node.path("features");
        DefaultFeatureCollection collection = new DefaultFeatureCollection();
        if (features.size() == 0) {
            return collection;
        }
        SimpleFeatureType type = type(features.get(0), crs(node));
        int index = 0;
        for (JsonNode feature : features) {
            collection.add(feature(feature, type, index++));
        }
        return collection;
    }

    public SimpleFeature readFeature(Object input) throws IOException {
        JsonNode node = node(input);
        return feature(node, type(node, crs(node)), 0);
    }

    public String toString(SimpleFeature feature) {
        return encode(feature).toString();
    }

    public String toString(FeatureCollection collection) {
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        node.put("type", "FeatureCollection");
        Object schema = collection.getSchema();
        if (encodeCRS && schema instanceof SimpleFeatureType && ((SimpleFeatureType) schema).getCoordinateReferenceSystem() != null) {
            ObjectNode crs = node.putObject("crs");
            crs.put("type", "name");
            crs.putObject("properties").put("name", ((SimpleFeatureType) schema).getCoordinateReferenceSystem().getName());
        }
        if (encodeBounds) {
            ReferencedEnvelope bounds = collection.getBounds();
            node.putArray("bbox").add(bounds.getMinX()).add(bounds.getMinY()).add(bounds.getMaxX()).add(bounds.getMaxY());
        }
        ArrayNode features = node.putArray("features");
        FeatureIterator iterator = collection.features();
        try {
            while (iterator.hasNext()) {
                features.add(encode((SimpleFeature) iterator.next()));
            }
        } finally {
            iterator.close();
        }
        return node.toString();
    }

    /**
     * A Reader or InputStream is parsed directly, and any other object is parsed as the text of
     * String.valueOf, so a File yields its path as JSON text and fails, unlike GeoTools, which
     * reads from a File.
     */
    private static JsonNode node(Object input) throws IOException {
        if (input instanceof Reader) {
            return MAPPER.readTree((Reader) input);
        } else if (input instanceof InputStream) {
            return MAPPER.readTree((InputStream) input);
        }
        return MAPPER.readTree(String.valueOf(input));
    }

    private static CoordinateReferenceSystem crs(JsonNode node) {
        String name = node.path("crs").path("properties").path("name").asText(null);
        if (name == null) {
            return null;
        }
        try {
            return CRS.decode(name.substring(name.lastIndexOf(':') + 1));
        } catch (FactoryException e) {
            return null;
        }
    }

    private SimpleFeatureType type(JsonNode feature, CoordinateReferenceSystem crs) throws IOException {
        SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
        builder.setName("feature");
        builder.setCRS(crs);
        Geometry geometry = gjson.read(feature.get("geometry"));
        builder.add("geometry", geometry == null ? Geometry.class : geometry.getClass());
        Iterator<Map.Entry<String, JsonNode>> properties = feature.path("properties").fields();
        while (properties.hasNext()) {
            Map.Entry<String, JsonNode> property = properties.next();
            builder.add(property.getKey(), binding(property.getValue()));
        }
        builder.setDefaultGeometry("geometry");
        return builder.buildFeatureType();
    }

    private static Class<?> binding(JsonNode value) {
        if (value.isIntegralNumber()) {
            return value.canConvertToInt() ? Integer.class : Long.class;
        } else if (value.isNumber()) {
            return Double.class;
        } else if (value.isBoolean()) {
            return Boolean.class;
        } else if (value.isTextual() || value.isNull()) {
            return String.class;
        }
        return Object.class;
    }

    private SimpleFeature feature(JsonNode node, SimpleFeatureType type, int index) throws IOException {
        SimpleFeatureBuilder builder = new SimpleFeatureBuilder(type);
        JsonNode properties = node.path("properties");
        for (AttributeType attribute : type.getTypes()) {
            String name = attribute.getName().getLocalPart();
            if ("geometry".equals(name)) {
                builder.add(gjson.read(node.get("geometry")));
            } else {
                builder.add(value(properties.get(name), attribute.getBinding()));
            }
        }
        // A feature without an id gets "fid-" plus its position (fid-0, fid-1, …), so ids repeat
        // across separate reads, and readFeature always gives fid-0; GeoTools generates a unique
        // id instead.
        return builder.buildFeature(node.hasNonNull("id") ? node.get("id").asText() : "fid-" + index);
    }

    private static Object value(JsonNode value, Class<?> binding) {
        if (value == null || value.isNull()) {
            return null;
        } else if (binding == Integer.class && value.canConvertToInt()) {
            return value.intValue();
        } else if ((binding == Long.class || binding == Integer.class) && value.isIntegralNumber()) {
            return value.longValue();
        } else if (value.isNumber()) {
            return value.doubleValue();
        } else if (value.isBoolean()) {
            return value.booleanValue();
        } else if (value.isTextual()) {
            return value.asText();
        }
        return value.toString();
    }

    private ObjectNode encode(SimpleFeature feature) {
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        node.put("type", "Feature");
        Object geometry = feature.getDefaultGeometry();
        if (geometry instanceof Geometry) {
            node.set("geometry", gjson.encode((Geometry) geometry));
        } else {
            node.putNull("geometry");
        }
        ObjectNode properties = node.putObject("properties");
        for (AttributeType attribute : feature.getFeatureType().getTypes()) {
            Object value = feature.getAttribute(attribute.getName().getLocalPart());
            if (value instanceof Geometry) {
                continue;
            }
            String name = attribute.getName().getLocalPart();
            if (value == null) {
                properties.putNull(name);
            } else if (value instanceof Number || value instanceof Boolean) {
                properties.set(name, MAPPER.valueToTree(value));
            } else if (value instanceof Date) {
                properties.put(name, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format((Date) value));
            } else {
                properties.put(name, String.valueOf(value));
            }
        }
        node.put("id", feature.getID());
        return node;
    }

}
