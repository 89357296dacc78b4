/*
 * Turns Elasticsearch low-level Response bodies into JSON strings, Spring Data pages or Feature
 * objects. All methods share one static ObjectMapper that skips unknown properties. Each method
 * logs an IOException and does not rethrow it, returning an empty string, null or an empty list
 * instead.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.common.utils;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.gis.esm.GeoResponseHits;
import cn.syvatec.gtcc.domain.gis.esm.GeoResponseSingle;
import cn.syvatec.gtcc.domain.gis.esm.Hit;
import cn.syvatec.gtcc.gis.data.search.common.bean.JsonPageBean;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Response;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;

import static cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsConstant.ES_RESPONSE_FOUND;
import static cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsConstant.ES_RESPONSE_HITS;
import static cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsConstant.ES_RESPONSE_SOURCE;

public class RestResponseUtils {

    private static final Logger logger = LoggerFactory.getLogger(RestResponseUtils.class);
    /**
     * ObjectMapper is thread-safe once configured, so this single instance, set up in the static
     * block below, is shared by every static method.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    static {
        //json反序列化时忽略pojo中不存在的属性
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    /**
     * queryById selects the get-by-id shape (found plus _source); otherwise the search shape is
     * read. page and size are echoed into the result, not derived from the response.
     */
    public static String queryResponseProcess(Response response, boolean queryById, int page, int size) {
        String entity = "";
        try {
            entity = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            logger.error("获取elasticsearch response内容时发生错误", e);
        }
        // An unreadable or empty body yields the empty string, the same value returned for a
        // missing document or a parse failure.
        if (StringUtils.isEmpty(entity)) {
            return "";
        }
        JsonNode rootNode;
        try {
            rootNode = mapper.readValue(entity, JsonNode.class);
            if (queryById) {
                boolean found = rootNode.get(ES_RESPONSE_FOUND).booleanValue();
                if (!found) {
                    return "";
                }
                return mapper.writeValueAsString(rootNode.get(ES_RESPONSE_SOURCE));
            }
            // Example: hits.total 37 with ten entries in hits.hits, page 2 and size 10 give
            // totalCount 37, currentPage 2, pageSize 10 and a data list of those ten _source
            // objects.
            JsonNode hitsNode = rootNode.get(ES_RESPONSE_HITS);
            JsonPageBean jsonPageBean = new JsonPageBean();
            jsonPageBean.setTotalCount(hitsNode.get("total").intValue());
            jsonPageBean.setCurrentPage(page);
            jsonPageBean.setPageSize(size);
            ArrayNode hitsArray = (ArrayNode) hitsNode.get("hits");
            List<JsonNode> list = new ArrayList<>();
            for (int i = 0; i < hitsArray.size(); i++) {
                JsonNode hitObject = hitsArray.get(i);
                list.add(hitObject.get("_source"));
            }
            jsonPageBean.setData(list);
            return mapper.writeValueAsString(jsonPageBean);
        } catch (IOException e) {
            logger.error("解析response内容时发生错误", e);
        }
        return "";
    }

    /**
     * Binds the whole search response to GeoResponseHits and wraps each hit's Feature in a
     * PageImpl whose total is hits.total; returns null if reading or binding fails.
     */
    public static Page<Feature> responseHitsProcess(Response response, int page, int size) {
        Page<Feature> resultPage = null;
        GeoResponseHits responseHits;
        try {
            responseHits = mapper.readValue(response.getEntity().getContent(), GeoResponseHits.class);
            List<Feature> featureList = new ArrayList<>();
            for (Hit hit : responseHits.getHits().getHits()) {
                Feature feature = hit.getSource();
                // Copies the hit's index name into the feature's properties under indexName, so
                // results from different indices stay distinguishable.
                feature.getProperties().put("indexName", hit.getIndex());
                featureList.add(feature);
            }
            resultPage = new PageImpl<Feature>(featureList, new PageRequest(page, size), responseHits.getHits().getTotal());
        } catch (IOException e) {
            logger.error("获取elasticsearch response内容时发生错误", e);
        }

        return resultPage;
    }

    /**
     * Binds a get-by-id response and returns its _source Feature; returns null when reading or
     * binding fails.
     */
    public static Feature responseSingleProcess(Response response) {
        Feature feature = null;
        GeoResponseSingle responseSingle;
        try {
            responseSingle = mapper.readValue(response.getEntity().getContent(), GeoResponseSingle.class);
            feature = responseSingle.getSource();
        } catch (IOException e) {
            logger.error("获取elasticsearch response内容时发生错误", e);
        }
        return feature;
    }

    /**
     * Same binding as the paged variant, but returns a plain list without the indexName tag; on
     * failure the list is empty rather than null.
     */
    public static List<Feature> responseHitsProcess(Response response) {
        List<Feature> featureList = new ArrayList<>();
        GeoResponseHits responseHits;
        try {
            responseHits = mapper.readValue(response.getEntity().getContent(), GeoResponseHits.class);
            for (Hit hit : responseHits.getHits().getHits()) {
                featureList.add(hit.getSource());
            }
        } catch (IOException e) {
            logger.error("获取elasticsearch response内容时发生错误", e);
        }

        return featureList;
    }
}
