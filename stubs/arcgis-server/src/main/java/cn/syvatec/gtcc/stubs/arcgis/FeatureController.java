/*
 * Keeps features in memory per FeatureServer service, keyed by folder and name, with a per-key
 * counter that hands out OBJECTIDs from 1. The add, update and delete calls change that map, and
 * query reads it back through select, which applies objectIds, geometry intersection and the where
 * parser before rows are written out through EsriGeometry. Paths without a folder reach the
 * root-folder service, whose features are stored under the bare name.
 */
package cn.syvatec.gtcc.stubs.arcgis;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：ArcGIS Server 要素服务（FeatureServer，每个服务一个图层 0）。要素保存在内存中：增、改、删后可查询回来；
 * 查询支持 where（=、<>、>、<、>=、<=、like、in，以 and 连接）、objectIds、几何相交、outFields、returnGeometry、
 * outStatistics，输出 f=json 或 f=geojson。
 */
@RestController
@RequestMapping({"/arcgis/rest/services/{name}/FeatureServer", "/arcgis/rest/services/{folder}/{name}/FeatureServer"})
public class FeatureController {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;
    private static final String OID = "OBJECTID";
    private static final Pattern LIKE = Pattern.compile("(?i)^(\\w+)\\s+like\\s+'(.*)'$");
    private static final Pattern IN = Pattern.compile("(?i)^(\\w+)\\s+in\\s*\\((.*)\\)$");
    private static final Pattern COMPARE = Pattern.compile("^(\\w+)\\s*(=|<>|!=|>=|<=|>|<)\\s*(.+)$");

    final ArcgisProperties properties;
    /** 图层 → OBJECTID → 要素（属性，几何在键 SHAPE 下） */
    final Map<String, Map<Integer, Map<String, Object>>> layers = new ConcurrentHashMap<>();
    final Map<String, AtomicInteger> ids = new ConcurrentHashMap<>();

    public FeatureController(ArcgisProperties properties) {
        this.properties = properties;
    }

    @RequestMapping
    public JsonNode service(@PathVariable(required = false) String folder, @PathVariable String name) {
        ArcgisProperties.Service service = find(folder, name);
        if (service == null) {
            return error(404, "Service not found.");
        }
        ObjectNode node = JSON.objectNode();
        node.putObject("spatialReference").put("wkid", service.getWkid());
        node.putArray("layers").addObject().put("id", 0).put("name", service.getName());
        return node;
    }

    @RequestMapping("/{layer}")
    public JsonNode layer(@PathVariable(required = false) String folder, @PathVariable String name, @PathVariable int layer) {
        ArcgisProperties.Service service = find(folder, name);
        if (service == null || layer != 0) {
            return error(404, "Layer not found.");
        }
        ObjectNode node = JSON.objectNode();
        node.put("id", 0).put("name", service.getName()).put("type", "Feature Layer").put("geometryType", service.getGeometryType());
        node.put("objectIdField", OID);
        node.set("fields", fields(service));
        node.set("extent", extent(service));
        node.set("fullExtent", extent(service));
        node.set("initialExtent", extent(service));
        return node;
    }

    @RequestMapping("/{layer}/query")
    public JsonNode query(@PathVariable(required = false) String folder, @PathVariable String name, @PathVariable int layer,
                          @RequestParam(required = false) String where, @RequestParam(required = false) String objectIds,
                          @RequestParam(required = false) String geometry, @RequestParam(required = false) String outFields,
                          @RequestParam(defaultValue = "true") boolean returnGeometry, @RequestParam(defaultValue = "html") String f,
                          @RequestParam(required = false) String outStatistics) throws IOException {
        ArcgisProperties.Service service = find(folder, name);
        if (service == null || layer != 0) {
            return error(404, "Layer not found.");
        }
        List<Map<String, Object>> found;
        try {
            // Unlike ArcGIS, the query geometry is read only as Esri JSON and is always tested
            // with intersects; spatialRel, geometryType and inSR are not parameters here.
            found = select(features(folder, name), where, objectIds, geometry == null ? null : EsriGeometry.read(MAPPER.readTree(geometry)));
        } catch (IllegalArgumentException e) {
            return error(400, "Unable to complete operation. " + e.getMessage());
        }
        if (outStatistics != null) {
            return statistics(found, MAPPER.readTree(outStatistics));
        }
        List<String> out = outFields == null || outFields.trim().equals("*") ? null
                : Arrays.stream(outFields.split(",")).map(String::trim).collect(Collectors.toList());
        // f defaults to html, but every value except geojson, html included, gets Esri JSON here,
        // whereas ArcGIS answers f=html with an HTML page.
        return "geojson".equals(f) ? geoJson(service, found, out, returnGeometry) : esriJson(service, found, out, returnGeometry);
    }

    // Edits are accepted over any HTTP method here, while ArcGIS takes addFeatures, updateFeatures
    // and deleteFeatures by POST.
    @RequestMapping("/{layer}/addFeatures")
    public JsonNode addFeatures(@PathVariable(required = false) String folder, @PathVariable String name, @PathVariable int layer,
                                @RequestParam String features) throws IOException {
        if (find(folder, name) == null || layer != 0) {
            return error(404, "Layer not found.");
        }
        ArrayNode results = JSON.arrayNode();
        for (JsonNode feature : MAPPER.readTree(features)) {
            int id = ids.computeIfAbsent(key(folder, name), k -> new AtomicInteger()).incrementAndGet();
            Map<String, Object> stored = new LinkedHashMap<>(MAPPER.convertValue(feature.path("attributes"), Map.class));
            stored.put(OID, id);
            stored.put("SHAPE", EsriGeometry.read(feature.get("geometry")));
            features(folder, name).put(id, stored);
            results.addObject().put("objectId", id).put("success", true);
        }
        ObjectNode node = JSON.objectNode();
        node.set("addResults", results);
        return node;
    }

    @RequestMapping("/{layer}/updateFeatures")
    public JsonNode updateFeatures(@PathVariable(required = false) String folder, @PathVariable String name, @PathVariable int layer,
                                   @RequestParam String features) throws IOException {
        if (find(folder, name) == null || layer != 0) {
            return error(404, "Layer not found.");
        }
        ArrayNode results = JSON.arrayNode();
        for (JsonNode feature : MAPPER.readTree(features)) {
            int id = feature.path("attributes").path(OID).asInt();
            Map<String, Object> stored = features(folder, name).get(id);
            if (stored != null) {
                stored.putAll(MAPPER.convertValue(feature.path("attributes"), Map.class));
                stored.put(OID, id);
                if (feature.hasNonNull("geometry")) {
                    stored.put("SHAPE", EsriGeometry.read(feature.get("geometry")));
                }
            }
            results.addObject().put("objectId", id).put("success", stored != null);
        }
        ObjectNode node = JSON.objectNode();
        node.set("updateResults", results);
        return node;
    }

    // Unlike ArcGIS, no geometry filter is taken here, and with neither where nor objectIds select
    // matches every feature, so all of them are deleted.
    @RequestMapping("/{layer}/deleteFeatures")
    public JsonNode deleteFeatures(@PathVariable(required = false) String folder, @PathVariable String name, @PathVariable int layer,
                                   @RequestParam(required = false) String where, @RequestParam(required = false) String objectIds) {
        if (find(folder, name) == null || layer != 0) {
            return error(404, "Layer not found.");
        }
        ArrayNode results = JSON.arrayNode();
        for (Map<String, Object> feature : select(features(folder, name), where, objectIds, null)) {
            features(folder, name).remove(feature.get(OID));
            results.addObject().put("objectId", (Integer) feature.get(OID)).put("success", true);
        }
        ObjectNode node = JSON.objectNode();
        node.set("deleteResults", results);
        return node;
    }

    /**
     * 服务的范围：有要素时为其外包矩形，否则取设置的 extent
     */
    ObjectNode extent(ArcgisProperties.Service service) {
        Envelope envelope = new Envelope();
        features("/".equals(service.getFolder()) ? null : service.getFolder(), service.getName()).values().stream()
                .filter(f -> f.get("SHAPE") != null).forEach(f -> envelope.expandToInclude(((Geometry) f.get("SHAPE")).getEnvelopeInternal()));
        String[] setting = service.getExtent().split(",");
        ObjectNode node = JSON.objectNode();
        node.put("xmin", envelope.isNull() ? Double.parseDouble(setting[0].trim()) : envelope.getMinX());
        node.put("ymin", envelope.isNull() ? Double.parseDouble(setting[1].trim()) : envelope.getMinY());
        node.put("xmax", envelope.isNull() ? Double.parseDouble(setting[2].trim()) : envelope.getMaxX());
        node.put("ymax", envelope.isNull() ? Double.parseDouble(setting[3].trim()) : envelope.getMaxY());
        node.putObject("spatialReference").put("wkid", service.getWkid());
        return node;
    }

    ArcgisProperties.Service find(String folder, String name) {
        String f = folder == null ? "/" : folder;
        return properties.getServices().stream()
                .filter(s -> s.getFolder().equals(f) && s.getName().equals(name) && "FeatureServer".equals(s.getType()))
                .findFirst().orElse(null);
    }

    private static String key(String folder, String name) {
        return (folder == null ? "" : folder + "/") + name;
    }

    Map<Integer, Map<String, Object>> features(String folder, String name) {
        return layers.computeIfAbsent(key(folder, name), k -> new ConcurrentHashMap<>());
    }

    private static ArrayNode fields(ArcgisProperties.Service service) {
        ArrayNode fields = JSON.arrayNode();
        fields.addObject().put("name", OID).put("type", "esriFieldTypeOID");
        for (String field : service.getFields().split(",")) {
            if (!field.trim().isEmpty()) {
                String[] nameType = field.trim().split(":");
                fields.addObject().put("name", nameType[0]).put("type", nameType[1]);
            }
        }
        return fields;
    }

    private static List<Map<String, Object>> select(Map<Integer, Map<String, Object>> features, String where, String objectIds, Geometry geometry) {
        List<String> wanted = objectIds == null || objectIds.trim().isEmpty() ? null
                : Arrays.stream(objectIds.split(",")).map(String::trim).collect(Collectors.toList());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> feature : features.values()) {
            Geometry shape = (Geometry) feature.get("SHAPE");
            if ((wanted == null || wanted.contains(String.valueOf(feature.get(OID))))
                    && (geometry == null || (shape != null && shape.intersects(geometry))) && matches(feature, where)) {
                found.add(feature);
            }
        }
        return found;
    }

    static boolean matches(Map<String, Object> feature, String where) {
        if (where == null || where.trim().isEmpty()) {
            return true;
        }
        // Clauses are split only on and, so or, not and parentheses get none of the SQL meaning
        // they have in ArcGIS. A clause that none of the three patterns matches throws
        // IllegalArgumentException, which query turns into a 400 error.
        for (String clause : where.trim().split("(?i)\\s+and\\s+")) {
            String c = clause.trim();
            if (c.replace(" ", "").equals("1=1")) {
                continue;
            }
            Matcher like = LIKE.matcher(c);
            Matcher in = IN.matcher(c);
            Matcher compare = COMPARE.matcher(c);
            if (like.matches()) {
                String regex = Pattern.quote(like.group(2)).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                Object value = field(feature, like.group(1));
                if (value == null || !String.valueOf(value).matches(regex)) {
                    return false;
                }
            } else if (in.matches()) {
                List<String> values = Arrays.stream(in.group(2).split(",")).map(FeatureController::literal).collect(Collectors.toList());
                Object value = field(feature, in.group(1));
                if (value == null || !values.contains(String.valueOf(value))) {
                    return false;
                }
            } else if (compare.matches()) {
                if (!compare(field(feature, compare.group(1)), compare.group(2), literal(compare.group(3)))) {
                    return false;
                }
            } else {
                throw new IllegalArgumentException("Invalid where clause: " + c);
            }
        }
        return true;
    }

    /**
     * 字段值，字段名不分大小写（同 ArcGIS 的 where）
     */
    private static Object field(Map<String, Object> feature, String name) {
        return feature.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name))
                .map(Map.Entry::getValue).findFirst().orElse(null);
    }

    private static String literal(String value) {
        String v = value.trim();
        return v.startsWith("'") && v.endsWith("'") ? v.substring(1, v.length() - 1) : v;
    }

    private static boolean compare(Object actual, String op, String expected) {
        int order;
        if (actual == null) {
            // 没有值的字段不满足任何比较
            return false;
        } else if (actual instanceof Number) {
            try {
                order = Double.compare(((Number) actual).doubleValue(), Double.parseDouble(expected));
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            order = String.valueOf(actual).compareTo(expected);
        }
        switch (op) {
            case "=":
                return order == 0;
            case "<>":
            case "!=":
                return order != 0;
            case ">":
                return order > 0;
            case "<":
                return order < 0;
            case ">=":
                return order >= 0;
            default:
                return order <= 0;
        }
    }

    private static JsonNode statistics(List<Map<String, Object>> found, JsonNode outStatistics) {
        ObjectNode attributes = JSON.objectNode();
        for (JsonNode statistic : outStatistics) {
            String field = statistic.path("onStatisticField").asText();
            String type = statistic.path("statisticType").asText().toLowerCase(Locale.ROOT);
            List<Double> values = found.stream().map(f -> f.get(field)).filter(v -> v instanceof Number)
                    .map(v -> ((Number) v).doubleValue()).collect(Collectors.toList());
            // count is the number of found features even where the field is null, while ArcGIS
            // counts only non-null values. stddev, var and any other type fall through to the sum,
            // and with no numeric values min, max, avg and sum all give 0.
            double value = "count".equals(type) ? found.size() : values.isEmpty() ? 0
                    : "max".equals(type) ? values.stream().mapToDouble(Double::doubleValue).max().getAsDouble()
                    : "min".equals(type) ? values.stream().mapToDouble(Double::doubleValue).min().getAsDouble()
                    : "avg".equals(type) ? values.stream().mapToDouble(Double::doubleValue).average().getAsDouble()
                    : values.stream().mapToDouble(Double::doubleValue).sum();
            attributes.put(statistic.path("outStatisticFieldName").asText(type), value);
        }
        ObjectNode node = JSON.objectNode();
        node.putArray("features").addObject().set("attributes", attributes);
        return node;
    }

    /** 图层的每个字段（及要素另有的属性），未赋值的为 null */
    private static ObjectNode attributes(ArcgisProperties.Service service, Map<String, Object> feature, List<String> outFields) {
        ObjectNode attributes = JSON.objectNode();
        Set<String> names = new LinkedHashSet<>();
        fields(service).forEach(f -> names.add(f.path("name").asText()));
        names.addAll(feature.keySet());
        names.stream().filter(k -> !"SHAPE".equals(k) && (outFields == null || outFields.contains(k) || OID.equals(k)))
                .forEach(k -> attributes.set(k, MAPPER.valueToTree(feature.get(k))));
        return attributes;
    }

    private static JsonNode esriJson(ArcgisProperties.Service service, List<Map<String, Object>> found, List<String> outFields, boolean returnGeometry) {
        ObjectNode node = JSON.objectNode();
        node.put("objectIdFieldName", OID).put("geometryType", service.getGeometryType());
        node.putObject("spatialReference").put("wkid", service.getWkid());
        node.set("fields", fields(service));
        ArrayNode features = node.putArray("features");
        for (Map<String, Object> feature : found) {
            ObjectNode out = features.addObject();
            out.set("attributes", attributes(service, feature, outFields));
            if (returnGeometry && feature.get("SHAPE") != null) {
                out.set("geometry", EsriGeometry.toEsri((Geometry) feature.get("SHAPE")));
            }
        }
        return node;
    }

    private static JsonNode geoJson(ArcgisProperties.Service service, List<Map<String, Object>> found, List<String> outFields, boolean returnGeometry) {
        ObjectNode node = JSON.objectNode();
        node.put("type", "FeatureCollection");
        ArrayNode features = node.putArray("features");
        for (Map<String, Object> feature : found) {
            ObjectNode out = features.addObject();
            out.put("type", "Feature").put("id", (Integer) feature.get(OID));
            if (returnGeometry && feature.get("SHAPE") != null) {
                out.set("geometry", EsriGeometry.toGeoJson((Geometry) feature.get("SHAPE")));
            } else {
                out.putNull("geometry");
            }
            out.set("properties", attributes(service, feature, outFields));
        }
        return node;
    }

    /** REST 接口的错误：{"error":{code, message, details}} */
    private static JsonNode error(int code, String message) {
        ObjectNode node = JSON.objectNode();
        node.putObject("error").put("code", code).put("message", message).putArray("details");
        return node;
    }
}
