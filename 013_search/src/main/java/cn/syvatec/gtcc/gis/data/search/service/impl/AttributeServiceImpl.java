/*
 * Runs attribute searches against Elasticsearch through the REST client held by BaseServiceImpl.
 * Each method builds a request body (most through SimpleQueryBuilder), sends a GET to
 * /index/type/_search with no URL parameters, and then either turns the hits into Feature objects
 * through RestResponseUtils or returns the raw response body. The paged methods read page and size
 * from the same map that drives the query. An IOException from the request is logged rather than
 * thrown, so callers see null (Page and List results) or an empty string (raw results).
 * matchPhraseQuery also asks IndexViewService for each hit's index comment.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsBoolOperator;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.utils.RestResponseUtils;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.query.SimpleQueryBuilder;
import cn.syvatec.gtcc.gis.data.search.service.intf.AttributeService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexViewService;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Response;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

/**
 * 属性过滤接口实现类
 */
@Service
public class AttributeServiceImpl extends BaseServiceImpl implements AttributeService {

    /**
     * Used only by matchPhraseQuery to look up index metadata by index name.
     */
    @Autowired
    private IndexViewService indexViewService;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());


    @Override
    public Page<Feature> exactQuery(String index, String type,Map<String, String> map) {
        Page<Feature> pageImpl = null;
        String queryJson = SimpleQueryBuilder.getExactQuery(map);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        // page and size come from the same criteria map; absent keys give size 10 and page 0, and
        // RestResponseUtils uses them to build the page.
        int size = MapUtils.getIntValue(map, "size", 10);
        int page = MapUtils.getIntValue(map, "page", 0);
        try {
            // Passing emptyParamsMap adds no query-string parameters, so the JSON entity is the
            // whole request.
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            // pageImpl stays null if the request throws, and that null is what the caller
            // receives.
            pageImpl = RestResponseUtils.responseHitsProcess(response, page, size);
        } catch (IOException e) {
            logger.error("根据入参精确查询数据时发生错误", e);
        }
        return pageImpl;
    }

    @Override
    public String exactQueryOriginal(String index, String type,Map<String, String> map) {
        // Starts as an empty string so a failed request returns "" rather than null.
        String json = "";
        String queryJson = SimpleQueryBuilder.getExactQuery(map);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        int size = MapUtils.getIntValue(map, "size", 10);
        int page = MapUtils.getIntValue(map, "page", 0);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            // The body is returned unparsed, so the caller gets Elasticsearch's raw JSON including
            // hit metadata.
            json = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            logger.error("根据入参精确查询数据时发生错误", e);
        }
        return json;
    }

    @Override
    public Page<Feature> multiLikeQuery(String index, String type, Map<String, String> map, EsBoolOperator boolOperator) {
        Page<Feature> pageImpl = null;
        // boolOperator is handed to SimpleQueryBuilder, which decides how the per-field conditions
        // are combined.
        String queryJson = SimpleQueryBuilder.getLikeQuery(map, boolOperator);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        int size = MapUtils.getIntValue(map, "size", 10);
        int page = MapUtils.getIntValue(map, "page", 0);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            pageImpl = RestResponseUtils.responseHitsProcess(response, page, size);
        } catch (IOException e) {
            logger.error("根据入参精确查询Document时发生错误", e);
        }
        return pageImpl;
    }

    @Override
    public String multiLikeQueryOriginal(String index, String type, Map<String, String> map, EsBoolOperator boolOperator) {
        String json = "";
        // Same request as multiLikeQuery, but the raw response body is returned instead of a page
        // of features.
        String queryJson = SimpleQueryBuilder.getLikeQuery(map, boolOperator);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        int size = MapUtils.getIntValue(map, "size", 10);
        int page = MapUtils.getIntValue(map, "page", 0);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            json = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            logger.error("根据入参模糊查询数据时发生错误", e);
        }
        return json;
    }

    @Override
    public String customQuery(String index, String type, String query) {
        // Stays "" if the request fails, while a query that cannot be parsed returns null, so
        // callers can tell the two cases apart.
        String resultjson = "";
        ObjectMapper m = new ObjectMapper();
        ObjectNode rootNode;
        int size = 0;
        int from = 0;
        HttpEntity entity = null;
        // An empty or null query skips parsing and sends the search with no body, leaving
        // Elasticsearch's own defaults in force.
        if (StringUtils.isNotEmpty(query)) {
            try {
                // readValue into ObjectNode fails with an IOException when the text is not a JSON
                // object, e.g. an array, and that takes the null return below.
                rootNode = m.readValue(query, ObjectNode.class);
                // intValue() gives 0 for a non-numeric node, so {"size":"abc"} ends up as 0 and
                // the check below turns it into 10.
                size = rootNode.has("size") ? rootNode.get("size").intValue() : 10;
                from = rootNode.has("from") ? rootNode.get("from").intValue() : 0;
            } catch (IOException e) {
                logger.error("解析query内容时发生错误", e);
                return null;
            }
            // Clamps paging: for {"size":0,"from":-5} the body is rewritten with size 10 and from
            // 0.
            if (size <= 0) {
                size = 10;
            }
            if (from < 0) {
                from = 0;
            }
            // Writes the normalized values back so the request always carries explicit size and
            // from.
            rootNode.put("size", size);
            rootNode.put("from", from);
            entity = new NStringEntity(rootNode.toString(), ContentType.APPLICATION_JSON);
        }

        try {
            Response response = null;
            // entity is non-null only when query was non-empty and parsed, so this picks between
            // the body and bodiless forms of performRequest.
            if (entity != null) {
                response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            } else {
                response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap);
            }
            resultjson = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            logger.error("用户自定义查询时发生错误", e);
        }
        return resultjson;
    }

    @Override
    public Page<Feature> matchQuery(String index, String type, Map<String, String> map, EsBoolOperator boolOperator) {
        Page<Feature> pageImpl = null;
        // Same flow as exactQuery, with the body built from match clauses combined by
        // boolOperator.
        String queryJson = SimpleQueryBuilder.getMatchQuery(map, boolOperator);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        int size = MapUtils.getIntValue(map, "size", 10);
        int page = MapUtils.getIntValue(map, "page", 0);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            pageImpl = RestResponseUtils.responseHitsProcess(response, page, size);
        } catch (IOException e) {
            logger.error("根据入参查询数据时发生错误", e);
        }
        return pageImpl;
    }

    @Override
    public String matchQueryOriginal(String index, String type, Map<String, String> map, EsBoolOperator boolOperator) {
        String json = "";
        String queryJson = SimpleQueryBuilder.getMatchQuery(map, boolOperator);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        // Read the same way as in the paged methods.
        int size = MapUtils.getIntValue(map, "size", 10);
        int page = MapUtils.getIntValue(map, "page", 0);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            json = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            logger.error("根据入参查询数据时发生错误", e);
        }
        return json;
    }

    @Override
    public List<Feature> inQuery(String index, String type, String key, List<String> values) {
        // Builds a query matching documents whose key field equals any of values.
        String queryJson = SimpleQueryBuilder.getInQuery(key, values);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            // This overload takes no page or size, so every hit in the response becomes a Feature
            // in the returned list.
            return RestResponseUtils.responseHitsProcess(response);
        } catch (IOException e) {
            logger.error("根据入参查询数据时发生错误", e);
            return null;
        }
    }

    @Override
    public Page<Feature> matchPhraseQuery(String index, String type, Map<String, String> map, EsBoolOperator boolOperator){
        Page<Feature> pageImpl = null;
        String queryJson = SimpleQueryBuilder.getMatchPhraseQuery(map, boolOperator);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        int size = MapUtils.getIntValue(map, "size", 10);
        int page = MapUtils.getIntValue(map, "page", 0);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            pageImpl = RestResponseUtils.responseHitsProcess(response, page, size);
        } catch (IOException e) {
            logger.error("根据入参查询数据时发生错误", e);
        }
        // A failed request ends here, before the enrichment loop touches the page.
        if (pageImpl == null) {
            return null;
        }

        // 为每条结果补充所属索引的注释
        Map<String, IndexView> cache = new HashMap<>();
        // Each feature's properties map is changed in place, so the returned page carries the
        // added indexComment entries.
        for(Feature feature : pageImpl.getContent()){
            // The index name is read from each feature's properties under the key indexName.
            String indexName = MapUtils.getString(feature.getProperties(),"indexName");
            // Each distinct index name is looked up only once per call, e.g. 10 hits from 2
            // indexes cause 2 queryByName calls.
            if(!cache.containsKey(indexName)){
                cache.put(indexName, indexViewService.queryByName(indexName));
            }
            // The comment is stored under indexComment next to the feature's other properties.
            feature.getProperties().put("indexComment",cache.get(indexName).getComment());
        }

        return pageImpl;
    }
}
