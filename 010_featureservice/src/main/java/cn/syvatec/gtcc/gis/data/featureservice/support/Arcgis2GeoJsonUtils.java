/*
 * Converts parsed GeoJSON into ArcGIS JSON by recursing on the type member. A collection maps each
 * of its features, a feature maps its geometry and attributes, and a geometry is rebuilt from its
 * coordinates. Polygon rings pass through rings, which uses signedArea to measure winding and
 * reverse to flip it. No spatial reference is added to the output.
 */
package cn.syvatec.gtcc.gis.data.featureservice.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * GeoJSON 转为 ArcGIS JSON：几何转为 Esri 几何（面的外环顺时针、洞逆时针），要素转为 {geometry, attributes}，
 * 要素集合转为要素数组；idAttribute 给出时要素的 id 写入该属性
 */
public class Arcgis2GeoJsonUtils {

    public static JSON geojsonToArcGIS(JSONObject geojson, String idAttribute) {
        String type = geojson.getString("type");
        if ("FeatureCollection".equals(type)) {
            JSONArray features = new JSONArray();
            for (Object feature : geojson.getJSONArray("features")) {
                features.add(geojsonToArcGIS((JSONObject) feature, idAttribute));
            }
            // A FeatureCollection becomes a bare JSON array, not an object.
            return features;
        } else if ("Feature".equals(type)) {
            JSONObject feature = new JSONObject();
            JSONObject geometry = geojson.getJSONObject("geometry");
            if (geometry != null) {
                feature.put("geometry", geojsonToArcGIS(geometry, idAttribute));
            }
            // The properties object itself serves as the attributes, so a set idAttribute adds the
            // id to it; a feature with no geometry gets no geometry key.
            JSONObject attributes = geojson.getJSONObject("properties") == null ? new JSONObject() : geojson.getJSONObject("properties");
            if (idAttribute != null && geojson.containsKey("id")) {
                attributes.put(idAttribute, geojson.get("id"));
            }
            feature.put("attributes", attributes);
            return feature;
        }
        JSONArray c = geojson.getJSONArray("coordinates");
        JSONObject esri = new JSONObject();
        switch (type) {
            case "Point":
                // Only x and y are read; a third coordinate is ignored.
                esri.put("x", c.getDouble(0));
                esri.put("y", c.getDouble(1));
                break;
            case "MultiPoint":
                esri.put("points", c);
                break;
            case "LineString":
                // A single LineString becomes a paths array holding one path; MultiPoint and
                // MultiLineString arrays pass through unchanged.
                esri.put("paths", new JSONArray().fluentAdd(c));
                break;
            case "MultiLineString":
                esri.put("paths", c);
                break;
            case "Polygon":
                esri.put("rings", rings(c));
                break;
            case "MultiPolygon":
                // The rings of all polygons are flattened into one list, and each polygon's first
                // ring is still oriented as a shell.
                JSONArray rings = new JSONArray();
                for (Object polygon : c) {
                    rings.addAll(rings((JSONArray) polygon));
                }
                esri.put("rings", rings);
                break;
            default:
                throw new IllegalArgumentException("不支持的 GeoJSON 类型：" + type);
        }
        return esri;
    }

    private static JSONArray rings(JSONArray polygon) {
        JSONArray rings = new JSONArray();
        for (int i = 0; i < polygon.size(); i++) {
            JSONArray ring = polygon.getJSONArray(i);
            // A positive shoelace area means counterclockwise. A ring is kept as is when it is the
            // first ring and clockwise, or a later ring and counterclockwise; otherwise it is
            // reversed. Example: the shell (0,0),(1,0),(1,1),(0,1),(0,0) has area +1, so it is
            // reversed to clockwise. A zero-area ring counts as counterclockwise.
            boolean clockwise = signedArea(ring) < 0;
            rings.add(clockwise == (i == 0) ? ring : reverse(ring));
        }
        return rings;
    }

    /** 鞋带公式：逆时针为正 */
    private static double signedArea(JSONArray ring) {
        double area = 0;
        // Sums each consecutive vertex pair; GeoJSON rings repeat the first point at the end, so
        // this covers every edge.
        for (int i = 0; i + 1 < ring.size(); i++) {
            JSONArray a = ring.getJSONArray(i);
            JSONArray b = ring.getJSONArray(i + 1);
            area += a.getDouble(0) * b.getDouble(1) - b.getDouble(0) * a.getDouble(1);
        }
        return area / 2;
    }

    private static JSONArray reverse(JSONArray ring) {
        JSONArray reversed = new JSONArray();
        for (int i = ring.size() - 1; i >= 0; i--) {
            reversed.add(ring.get(i));
        }
        return reversed;
    }
}
