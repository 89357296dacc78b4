/*
 * Stores, changes, deletes and reads documents in an Elasticsearch cluster through the low-level
 * REST client, turning each operation into one HTTP request on the path index/type/id. The client
 * factory, the empty parameter map and the JSON mapper are inherited. Write operations report
 * failures through a ResultBean with success set to false and a message. Read operations log
 * errors and return null or an empty string instead of throwing.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.utils.RestResponseUtils;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.query.SimpleQueryBuilder;
import cn.syvatec.gtcc.gis.data.search.service.intf.DocumentService;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.ResponseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class DocumentServiceImpl extends BaseServiceImpl implements DocumentService {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * PUT to index/type/id creates the document or replaces its whole source. The refresh flag
     * makes the change visible to searches before the call returns. The path segments are joined
     * as given, so they must already be safe to use in a URL path.
     */
    @Override
    public ResultBean add(String index, String type, String id, String json) {
        ResultBean resultBean = new ResultBean();

        HttpEntity entity = new NStringEntity(json, ContentType.APPLICATION_JSON);

        try {
            restClientFactory.getClient().performRequest("PUT", "/" + index + "/" + type + "/" + id + "?refresh", emptyParamsMap, entity, new Header[0]);
        } catch (IOException e) {
            logger.error("新增Document时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("新增Document时发生错误");
        }
        return resultBean;
    }

    /**
     * Sends the same request as add, so the stored source is replaced in full; fields missing from
     * json are dropped from the document.
     */
    @Override
    public ResultBean update(String index, String type, String id, String json) {
        ResultBean resultBean = new ResultBean();

        HttpEntity entity = new NStringEntity(json, ContentType.APPLICATION_JSON);

        try {
            restClientFactory.getClient().performRequest("PUT", "/" + index + "/" + type + "/" + id + "?refresh", emptyParamsMap, entity, new Header[0]);
        } catch (IOException e) {
            logger.error("更新Document时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("更新Document时发生错误");
        }
        return resultBean;
    }

    /**
     * Sends the JSON to the _update endpoint, which merges only the given fields into the existing
     * source.
     */
    @Override
    public ResultBean updatePartial(String index, String type, String id, String json) {
        ResultBean resultBean = new ResultBean();
        // The _update API expects the changed fields under a doc key, so json must be the text of
        // a JSON object. For example {"name":"a"} is sent as {"doc" :{"name":"a"}}.
        HttpEntity entity = new NStringEntity("{\"doc\" :" + json + "}", ContentType.APPLICATION_JSON);


        try {
            restClientFactory.getClient().performRequest("POST", "/" + index + "/" + type + "/" + id + "/_update?refresh", emptyParamsMap, entity, new Header[0]);
        } catch (IOException e) {
            logger.error("局部更新Document时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("局部更新Document时发生错误");
        }
        return resultBean;
    }

    @Override
    public ResultBean delete(String index, String type, String id) {
        ResultBean resultBean = new ResultBean();

        try {
            // This call passes no request body. Success is not set on this path, so the result
            // keeps whatever ResultBean holds after construction.
            restClientFactory.getClient().performRequest("DELETE", "/" + index + "/" + type + "/" + id + "?refresh", new Header[0]);
        } catch (ResponseException re) {
            String responseEntity = null;
            try {
                // The error body is parsed so that a missing document can be told apart from a
                // real failure.
                responseEntity = EntityUtils.toString(re.getResponse().getEntity());

                JsonNode rootNode = mapper.readValue(responseEntity, JsonNode.class);

                // a document that does not exist counts as deleted
                if (rootNode.has("found") && !rootNode.get("found").booleanValue()) {
                    resultBean.setSuccess(true);
                } else {
                    logger.error("删除Document时发生错误", re);
                    resultBean.setSuccess(false);
                    resultBean.setMessage("删除Document时发生错误");
                }
            } catch (IOException e) {
                logger.error("删除Document时发生错误", e);
                resultBean.setSuccess(false);
                resultBean.setMessage("删除Document时发生错误");
            }

        } catch (IOException e) {
            logger.error("删除Document时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("删除Document时发生错误");
        }


        return resultBean;
    }

    @Override
    public Feature queryById(String index, String type, String id) {
        Feature feature = null;
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/" + id, new Header[0]);
            feature = RestResponseUtils.responseSingleProcess(response);
        } catch (IOException e) {
            logger.error("根据id查询Document时发生错误", e);
        }
        return feature;
    }


    /**
     * Returns the raw response body, which holds the stored source along with the response
     * metadata. The result is an empty string on any failure.
     */
    @Override
    public String queryByIdOriginal(String index, String type, String id) {
        String json = "";
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/" + id, new Header[0]);
            json = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            logger.error("根据id查询Document时发生错误", e);
        }
        return json;
    }

    /**
     * Builds a paged query body from the page number and page size and sends it with GET to
     * _search. The same page values are passed on to shape the result. The result is an empty
     * string on failure.
     */
    @Override
    public String queryAll(String index, String type, int page, int size) {
        String resultJSon = "";
        String queryJson = SimpleQueryBuilder.getNormalPageQuery(page, size);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity, new Header[0]);
            resultJSon = RestResponseUtils.queryResponseProcess(response, false, page, size);
        } catch (IOException e) {
            logger.error("查询index(" + index + ") type(" + type + ")下所有数据时发生错误", e);
        }
        return resultJSon;
    }

    /**
     * Does the same as the page and size overload, taking the page number and size from the
     * Pageable.
     */
    @Override
    public String queryAll(String index, String type, Pageable pageable) {
        String resultJSon = "";
        String queryJson = SimpleQueryBuilder.getNormalPageQuery(pageable);
        HttpEntity entity = new NStringEntity(queryJson, ContentType.APPLICATION_JSON);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity, new Header[0]);
            resultJSon = RestResponseUtils.queryResponseProcess(response, false, pageable.getPageNumber(), pageable.getPageSize());
        } catch (IOException e) {
            logger.error("查询index(" + index + ") type(" + type + ")下所有数据时发生错误", e);
        }
        return resultJSon;
    }
}
