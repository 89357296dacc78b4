/*
 * Exposes REST endpoints under /rest/index that forward index management, data import, custom
 * queries and geometry checks to four injected clients. Most results are returned unchanged, with
 * two exceptions. The custom query endpoint URL-decodes its body before forwarding it and prefixes
 * the answer with "r=". The last-upload endpoint wraps the returned text in an escaped HTML page.
 * The class holds no state beyond the injected clients and a logger, so the endpoints can be
 * called in any order.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.tddc.service.clients.gis.data.search.EsRestClient;
import cn.syvatec.gtcc.gis.resource.ui.client.EsCustomQueryClient;
import cn.syvatec.gtcc.gis.resource.ui.client.EsDataManageClient;
import cn.syvatec.gtcc.gis.resource.ui.client.EsViewManageClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

@RestController
@CrossOrigin
@RequestMapping("/rest/index")
public class IndexRestController {

    @Autowired
    private EsViewManageClient esViewManageClient;
    @Autowired
    private EsDataManageClient esDataManageClient;
    @Autowired
    private EsCustomQueryClient esCustomQueryClient;
    @Autowired
    private EsRestClient esRestClient;
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @GetMapping(value = "/query/all")
    public Page<IndexView> findIndices(Pageable pageable) {
        return esViewManageClient.getIndices(pageable);
    }

    @PostMapping(value = "/add")
    public ResultBean addIndex(@RequestBody IndexView indexView) {
        return esViewManageClient.addIndex(indexView);
    }

    @PostMapping(value = "/update")
    public ResultBean updateIndex(@RequestBody IndexView indexView) {
        return esViewManageClient.updateIndex(indexView);
    }

    @GetMapping("/delete")
    public ResultBean deleteIndex(@RequestParam(name = "index") String index) {
        return esViewManageClient.deleteIndex(index);
    }
    @GetMapping("/refresh")
    public ResultBean refresh(@RequestParam(name = "index") String index) {
        return esViewManageClient.refreshIndex(index);
    }

    /**
     * All query parameters of the request are collected into one map and forwarded with the path
     * name; the controller does not inspect or filter the keys.
     */
    @GetMapping("/{name}/upload")
    public ResultBean uploadData(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        return esDataManageClient.importFromWeb(params, name);
    }

    @PostMapping("/{name}/test")
    public String test(@RequestBody(required = false) String queryJson, @PathVariable("name") String name) {
        // An absent or empty body leaves the query as the empty string, which is still passed to
        // the client.
        String query = "";
        if (StringUtils.isNotEmpty(queryJson)) {
            try {
                // Decodes the body as URL-encoded UTF-8, so "a%20b" becomes "a b"; if decoding
                // throws, the error is logged and the empty query is used instead.
                query = URLDecoder.decode(queryJson, "utf-8");
            } catch (UnsupportedEncodingException e) {
                logger.error("对自定义查询输入进行转义时发生错误");
            }
        }
        // The client's result is returned as plain text prefixed with "r=", so a result of {} is
        // sent as r={}.
        return "r=" + esCustomQueryClient.customQuery(query, name);
    }
    @PostMapping(value = "/{name}/checkGeometry")
    public  boolean  checkGeometry(@RequestBody Map params, @PathVariable("name") String name){
        return esRestClient.checkGeometry(params,name);
    }
    @GetMapping("/getLastUploadInfo")
    ResponseEntity getLastUploadInfo(@RequestParam(name = "index") String index) {
        String info = esViewManageClient.getLastUploadInfo(index);
        // Escapes the info so any markup in it is shown as text, for example a<b becomes a&lt;b,
        // and places it in a pre block styled to wrap long lines; a null or empty info yields an
        // empty block.
        String html = "<html><head></head><body><pre style=\"word-wrap: break-word; white-space: pre-wrap;\">" + (StringUtils.isEmpty(info) ? "" : HtmlUtils.htmlEscape(info)) + "</pre></body></html>";
        HttpHeaders headers = new HttpHeaders();
        // The text/html content type makes a browser render the page instead of showing the raw
        // string.
        headers.setContentType(MediaType.TEXT_HTML);
        return new ResponseEntity(html, headers, HttpStatus.OK);
    }
}
