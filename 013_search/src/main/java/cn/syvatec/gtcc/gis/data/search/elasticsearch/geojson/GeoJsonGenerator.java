/*
 * Builds two JSON strings by plain concatenation: a reference to a stored shape, given as index,
 * type, id and path, and an envelope shape from two longitude/latitude corner pairs.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.geojson;

public class GeoJsonGenerator {

    /**
     * 构建传递索引字段geoJSON
     *
     * @param index
     * @param type
     * @param id
     * @param path
     * @return
     */
    public static String createIndexedShapeJson(String index, String type, String id, String path) {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"index\": \"").append(index).append("\"").append(",\"type\": \"").append(type).append("\"")
                .append(",\"id\": \"").append(id).append("\"").append(",\"path\": \"").append(path).append("\"}");

        return sb.toString();
    }

    /**
     * 构建envelope模式下的geoJSON
     *
     * @param lon1
     * @param lat1
     * @param lon2
     * @param lat2
     * @return
     */
    public static String createEnvelopeJson(String lon1, String lat1, String lon2, String lat2) {
        StringBuffer sb = new StringBuffer();
        // Example: corners ("110","30") and ("120","20") give {"type": "envelope","coordinates" :
        // [[110,30], [120,20]]}; coordinates go in unquoted, so each argument must already be a
        // JSON number.
        sb.append("{\"type\": \"envelope\"").append(",\"coordinates\" : [[").append(lon1).append(",").append(lat1)
            .append("], [").append(lon2).append(",").append(lat2).append("]]}");

        return sb.toString();
    }
}
