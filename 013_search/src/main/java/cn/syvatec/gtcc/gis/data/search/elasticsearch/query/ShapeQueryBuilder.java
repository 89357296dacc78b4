/*
 * Builds Elasticsearch geo_shape search bodies as JSON text. getQueryJson wraps the filter from
 * getFilterJson in a bool query and adds paging, so callers get one complete request body.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.query;

import org.elasticsearch.common.geo.ShapeRelation;

/**
 * 形体关系查询构建类
 */
public class ShapeQueryBuilder {

    /**
     * 获取geoshape查询json
     */
    public static String getQueryJson(String fieldName, String shapeJson, ShapeRelation shapeRelation, boolean indexed, int page, int size) {
        StringBuffer sb = new StringBuffer();
        // match_all under must with the geo_shape under filter gives every hit the same score. The
        // offset is page * size with zero-based pages, e.g. page 2, size 20 gives from 40.
        sb.append("{\"query\":{\"bool\":{\"must\":{\"match_all\":{}},\"filter\":").append(getFilterJson(fieldName, shapeJson, shapeRelation, indexed)).append("}},\"from\":").append(page * size).append(",\"size\":").append(size).append("}");
        return sb.toString();
    }

    /**
     * 获取geoshape过滤查询json
     */
    private static String getFilterJson(String fieldName, String shapeJson, ShapeRelation shapeRelation, boolean indexed) {
        StringBuffer sb = new StringBuffer();
        // When indexed is true the key becomes indexed_shape, so shapeJson names a shape stored in
        // another document. Otherwise it is inline geometry. Either way it is appended verbatim
        // and must already be valid JSON.
        String shape_prefix=indexed?"indexed_":"";
        sb.append("{\"geo_shape\":{\"").append(fieldName).append("\": {\"").append(shape_prefix).append("shape\": ").append(shapeJson).append(",\"relation\": \"").append(shapeRelation.getRelationName()).append("\"}}}");
        return sb.toString();
    }

}
