/*
 * Maps a GeoJSON geometry type name to an Esri geometry type. Single and multi lines share
 * polyline, single and multi polygons share polygon, and any other name, such as
 * GeometryCollection, gives envelope.
 */
package cn.syvatec.gtcc.gis.data.featureservice.domain;

/**
 * GeoJSON 几何类型对应的 Esri 几何类型
 */
public class esriGeometryType {

    public static String getEsriType(String geoJsonType) {
        switch (geoJsonType) {
            case "Point":
                return "esriGeometryPoint";
            case "MultiPoint":
                return "esriGeometryMultipoint";
            case "LineString":
            case "MultiLineString":
                return "esriGeometryPolyline";
            case "Polygon":
            case "MultiPolygon":
                return "esriGeometryPolygon";
            default:
                return "esriGeometryEnvelope";
        }
    }
}
