/*
 * REST endpoints under /es/view/manage for index views. Add, update, delete and paged queries go
 * to IndexViewService, and refresh goes to IndexService. getLastUploadInfo builds an Elasticsearch
 * query against the task index from RestClientConfig and sends it through AttributeService.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.gis.data.search.config.RestClientConfig;
import cn.syvatec.gtcc.gis.data.search.service.intf.AttributeService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexViewService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.Collections;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 索引视图管理接口：新建、修改说明、删除、分页查询、刷新数据量，以及最近一次导入任务的信息
 */
@RestController
@RequestMapping("/es/view/manage")
public class EsViewManageController extends BaseController {

    @Autowired
    private IndexViewService indexViewService;

    @Autowired
    private IndexService indexService;

    @Autowired
    private AttributeService attributeService;

    @Autowired
    private RestClientConfig restClientConfig;

    private ObjectMapper mapper = new ObjectMapper();

    @PostMapping("/add")
    public ResultBean addIndex(@RequestBody IndexView indexView) {
        return indexViewService.add(indexView);
    }

    /**
     * 修改索引的说明
     */
    @PostMapping("/update")
    public ResultBean updateIndex(@RequestBody IndexView indexView) throws JsonProcessingException {
        // Sends a partial document that holds only comment, so other posted fields are ignored. A
        // null comment is written as JSON null.
        return indexViewService.updatePartial(indexView.getName(),
                mapper.writeValueAsString(Collections.singletonMap("comment", indexView.getComment())));
    }

    @GetMapping("/delete")
    public ResultBean deleteIndex(@RequestParam(name = "index") String index) {
        return indexViewService.delete(index);
    }

    @GetMapping("/query/all")
    public Page<IndexView> getIndices(Pageable pageable) {
        return indexViewService.queryAll(pageable);
    }

    /**
     * 刷新索引的数据量与大小
     */
    @GetMapping("/refresh")
    public ResultBean refreshIndex(@RequestParam(name = "index") String index) {
        return indexService.refresh(index);
    }

    /**
     * 该索引最近一次导入任务的记录（JSON），没有时为空
     */
    @GetMapping("/getLastUploadInfo")
    public String getLastUploadInfo(@RequestParam(name = "index") String index) throws IOException {
        // writeValueAsString quotes and escapes the index name, so idx becomes "idx" and embedded
        // quotes cannot alter the query. The query is an exact term match on index.keyword, sorted
        // by updateDate.keyword descending with size 1. That sort is by text, so it gives the
        // newest record only when updateDate text sorts in time order.
        String query = "{\"query\":{\"term\":{\"index.keyword\":" + mapper.writeValueAsString(index)
                + "}},\"sort\":[{\"updateDate.keyword\":\"desc\"}],\"size\":1}";
        String json = attributeService.customQuery(restClientConfig.getTask(), "doc", query);
        // path() yields a missing node rather than null, so a response without hits gives size 0
        // below instead of an exception.
        JsonNode hits = json.isEmpty() ? null : mapper.readTree(json).path("hits").path("hits");
        // Returns an empty string when nothing matches; otherwise returns the _source of the top
        // hit as JSON text.
        return hits == null || hits.size() == 0 ? "" : hits.get(0).get("_source").toString();
    }
}
