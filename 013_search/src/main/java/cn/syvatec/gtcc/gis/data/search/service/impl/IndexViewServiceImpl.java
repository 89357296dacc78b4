/*
 * Keeps a catalogue of indices as documents of type "doc" in a view index, where each document id
 * is an index name and its source is a serialized IndexView. Operations that change an index go
 * through IndexService first and then through DocumentService on the catalogue. When the index
 * step fails, the catalogue is left untouched. Listing the catalogue reads a paged JSON result
 * from DocumentService and maps each entry back to IndexView.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.gis.data.search.service.intf.DocumentService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexViewService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * @desc 索引视图映射 服务实现类
 */
@Service
public class IndexViewServiceImpl extends BaseServiceImpl implements IndexViewService {

    @Autowired
    private IndexService indexService;

    @Autowired
    private DocumentService documentService;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public IndexView queryByName(String index) {
        IndexView view = null;
        try {
            // Fetches the catalogue entry by id. A missing entry either reports found=false or
            // raises an exception from the client, and both cases return null.
            Response response = restClientFactory.getClient().performRequest("GET", "/" + this.restClientConfig.getView() + "/" + "doc" + "/" + index, emptyParamsMap);
            JsonNode rootNode = mapper.readValue(EntityUtils.toString(response.getEntity()), JsonNode.class);
            boolean found = rootNode.get("found").booleanValue();
            if (found) {
                view = mapper.readValue(rootNode.get("_source").toString(), IndexView.class);
            }
        } catch (Exception e) {
            logger.error("查询指定名称的索引服务的信息时发生错误", e);
        }
        return view;
    }

    @Override
    public ResultBean add(IndexView indexView) {
        //新建index索引
        ResultBean resultBean = indexService.add(indexView);
        // Stops before writing the catalogue if index creation failed, so no entry is written for
        // an index that was not created.
        if (!resultBean.isSuccess()) {
            return resultBean;
        }
        //向总览表中添加索引视图属性
        indexView.setCreateDate(new Date());
        indexView.setSize(0L);
        indexView.setStatus(0);
        String json = null;
        try {
            json = mapper.writeValueAsString(indexView);
            resultBean = documentService.add(this.restClientFactory.getConfig().getView(), "doc", indexView.getName(), json);
        } catch (JsonProcessingException e) {
            resultBean.setSuccess(false);
            resultBean.setMessage("向总览表添加index信息时发生json解析错误");
        }
        return resultBean;
    }

    @Override
    public ResultBean updatePartial(String view, String json) {
        ResultBean resultBean = documentService.updatePartial(this.restClientFactory.getConfig().getView(), "doc", view, json);
        return resultBean;
    }

    @Override
    public ResultBean delete(String index) {
        // Index deletion treats a missing index as success, so an orphaned catalogue entry can
        // still be removed.
        ResultBean resultBean = indexService.delete(index);
        if (!resultBean.isSuccess()) {
            return resultBean;
        }
        resultBean = documentService.delete(this.restClientFactory.getConfig().getView(), "doc", index);
        return resultBean;
    }

    @Override
    public ResultBean deleteThenAdd(String index) {
        // Recreates the index with the same mapping as IndexService.add. The catalogue entry is
        // kept and reset, not removed.
        ResultBean resultBean = indexService.delete(index);
        if (!resultBean.isSuccess()) {
            return resultBean;
        }

        HttpEntity entity = new NStringEntity("{\"mappings\": {\"doc\": {\"_all\": {\"analyzer\": \"ik_smart\"},\"properties\": {\"geometry\": {\"type\": \"geo_shape\"}}}}}", ContentType.APPLICATION_JSON);
        try {
            restClientFactory.getClient().performRequest("PUT", "/" + index, emptyParamsMap, entity);
        } catch (IOException e) {
            logger.error("创建index时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("创建index时发生错误");
            return resultBean;
        }
        // Marks the entry with status 1 and zeroes count and size to match the freshly emptied
        // index.
        resultBean = documentService.updatePartial(restClientConfig.getView(), "doc", index, "{\"status\":1,\"count\":0,\"size\":0}");
        return resultBean;
    }

    @Override
    public ResultBean checkAndProcess(IndexView indexView) {
        ResultBean resultBean = indexService.checkIndexExist(indexView.getName());
        // Creates the index and entry only when the check succeeded and reported absence.
        // Otherwise the check result itself is returned.
        if (resultBean.isSuccess()) {
            boolean exists = (boolean) resultBean.getData();
            if (!exists) {
                resultBean = add(indexView);
            }
        }
        return resultBean;
    }

    @Override
    public Page<IndexView> queryAll(Pageable pageable) {
        String json = documentService.queryAll(this.restClientConfig.getView(), "doc", pageable);
        List<IndexView> list = new ArrayList<IndexView>();
        long total = 0;
        // An empty response gives an empty page with total 0. The JSON is expected to carry
        // "totalCount" and a "data" array of IndexView objects.
        if (StringUtils.isNotEmpty(json)) {
            JsonNode rootNode = null;
            try {
                rootNode = mapper.readValue(json, JsonNode.class);
                total = rootNode.get("totalCount").longValue();
                ArrayNode hitsArray = (ArrayNode) rootNode.get("data");
                for (int i = 0; i < hitsArray.size(); i++) {
                    JsonNode hitObject = hitsArray.get(i);
                    list.add(mapper.readValue(hitObject.toString(), IndexView.class));
                }
            } catch (IOException e) {
                // On a parse error, entries already converted are kept and the page is built from
                // them.
                logger.error("查询结果转换为JSON时发生错误");
            }
        }

        return new PageImpl(list, pageable, total);
    }


}
