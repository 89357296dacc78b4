/*
 * Shared strings and numbers for building Elasticsearch requests and reading their responses.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant;

public class EsConstant {

    public static final String HEADER_AUTH_NAME = "Authorization";

    /**
     * Filled with user and password, Base64-encoded, then placed after the Basic prefix by the
     * client factory.
     */
    public static final String HEADER_AUTH_VALUE_FORMAT = "%s:%s";

    public static final String HEADER_AUTH_VALUE_PREFIX = "Basic ";

    public static final String DEFAULT_SCHEME = "http";

    public static final int DEFAULT_CURRENT_PAGE = 0;

    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final String ES_QUERY_FROM = "from";

    public static final String ES_RESPONSE_SOURCE = "_source";

    public static final String ES_RESPONSE_FOUND = "found";

    public static final String ES_RESPONSE_HITS = "hits";

    public static final String ES_REQUEST_SEARCH = "/_search";

    public static final String DEFAULT_TYPE = "doc";

    public static final int NOT_FOUND = 404;

    /**
     * Index creation body that maps the geometry field as geo_shape under type doc.
     */
    public static final String DEFAULT_MAPPING = "{\"mappings\": {\"doc\": {\"_all\": {\"analyzer\": \"ik_smart\"}," +
            "\"properties\": {\"geometry\": {\"type\": \"geo_shape\"}}}}}";

    /**
     * Bulk pair: an index action line naming the index, type and id, then the document source,
     * each ending in a newline as the bulk API requires.
     */
    public static final String BULK_FORMAT = "{\"index\":{\"_index\":\"%s\",\"_type\":\"%s\",\"_id\":\"%s\"}}\n%s\n";
}
