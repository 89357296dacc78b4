/*
 * Exposes GET endpoints that run attribute searches on the index named in the path, always with
 * the type "doc", and return Feature results. Six of the search endpoints (exact, andlike, orlike,
 * match, matchPhraseOr and matchPhraseAnd) follow the same path. Each upper-cases every parameter
 * name except page and size through propertyNameToUpper, passes that map with ATTRIBUTE_PREFIX to
 * the inherited getParameterMap, and calls AttributeService. The paired and/or endpoints differ
 * only in the EsBoolOperator they pass. The byid endpoint goes to DocumentService instead, and the
 * in endpoint builds its single field name from the prefix and the upper-cased key.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsBoolOperator;
import cn.syvatec.gtcc.gis.data.search.service.intf.AttributeService;
import cn.syvatec.gtcc.gis.data.search.service.intf.DocumentService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 属性查询接口提供
 */

@RestController
@RequestMapping("/es/{name}/query/defined/attribute")
public class EsAttributeQueryController extends BaseController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private DocumentService documentService;

    @Autowired
    private AttributeService attributeService;

    /**
     * Prepended to attribute names. For example, the in endpoint turns key "code" into
     * "properties.CODE". The field is static but not final, so it is one value shared by every
     * instance.
     */
    private static String ATTRIBUTE_PREFIX = "properties.";

    /**
     * 业务数据获取(必须具备唯一标识)
     * @param id 业务数据的唯一标识
     * @return 操作结果
     */
    @GetMapping("/byid")
    public Feature queryById(String id, @PathVariable("name") String name) {
        // id has no annotation, so Spring binds it as an optional query parameter, and a request
        // without it reaches the service with null.
        return documentService.queryById(name, "doc", id);
    }

    /**
     * 精确查询，值大写要求必须完全一致
     * @param params 查询参数
     * @return 查询结果
     */
    @GetMapping("/exact")
    public Page<Feature> exactQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        // Only the keys are upper-cased. Values reach getParameterMap exactly as sent.
        return attributeService.exactQuery(name, "doc", getParameterMap(propertyNameToUpper(params), ATTRIBUTE_PREFIX));
    }

    /**
     * andlike查询，模糊查询
     * @param params 查询参数
     * @return 查询结果
     */
    @GetMapping("/andlike")
    public Page<Feature> andLikeQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        // Identical to orLikeQuery except that it passes EsBoolOperator.AND.
        return attributeService.multiLikeQuery(name, "doc", getParameterMap(propertyNameToUpper(params), ATTRIBUTE_PREFIX), EsBoolOperator.AND);
    }

    /**
     * orlike查询
     * @param params 查询参数
     * @return 查询结果
     */
    @GetMapping("/orlike")
    public Page<Feature> orLikeQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        return attributeService.multiLikeQuery(name, "doc", getParameterMap(propertyNameToUpper(params), ATTRIBUTE_PREFIX), EsBoolOperator.OR);
    }
   
    /**
     * orlike查询， 进行match匹配搜索
     * @param params 匹配参数
     * @return 查询结果
     */
    @GetMapping("/match")
    public Page<Feature> matchQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        // Only an OR variant of the match search is exposed here.
        return attributeService.matchQuery(name, "doc", getParameterMap(propertyNameToUpper(params), ATTRIBUTE_PREFIX), EsBoolOperator.OR);
    }

    /**
     * 根据关键字进行短语查询or布尔查询
     * @param params 查询参数
     * @param name 索引名称
     * @return 查询结果
     */
    @GetMapping("/matchPhraseOr")
    public Page<Feature> matchPhraseOrQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        // The phrase endpoints share one service method and differ only in the operator, OR here
        // and AND in matchPhraseAndQuery.
        return attributeService.matchPhraseQuery(name, "doc", getParameterMap(propertyNameToUpper(params), ATTRIBUTE_PREFIX), EsBoolOperator.OR);
    }

    /**
     * 根据关键字进行短语查询and布尔查询
     * @param params 查询参数
     * @param name 索引名称
     * @return 查询结果
     */
    @GetMapping("/matchPhraseAnd")
    public Page<Feature> matchPhraseAndQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        return attributeService.matchPhraseQuery(name, "doc", getParameterMap(propertyNameToUpper(params), ATTRIBUTE_PREFIX), EsBoolOperator.AND);
    }

    /**
     * 根据in进行查询
     * @param key 查询属性名称
     * @param values 查询参数
     * @param name 索引名称
     * @return 查询到的列表
     */
    @GetMapping("/in")
    public List<Feature> inQuery(@RequestParam(name = "key") String key, @RequestParam(name = "values[]") String[] values, @PathVariable("name") String name) {
        // key and values[] are both required. A request such as key=code&values[]=a&values[]=b
        // searches field "properties.CODE" for the list [a, b]. Unlike the other search endpoints,
        // this one does not go through propertyNameToUpper or getParameterMap, and it returns a
        // List rather than a Page.
        return attributeService.inQuery(name, "doc", ATTRIBUTE_PREFIX + key.toUpperCase(), Arrays.asList(values));
    }

    /**
     * 属性名转化为大写，page和size保持不变
     */
    private Map<String, String> propertyNameToUpper(Map<String, String> params) {
        // Builds a new map rather than changing the request map. The 16 is only an initial
        // capacity.
        Map<String, String> returnMap = new HashMap<>(16);
        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        String name = "";
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            name = entry.getKey();
            // page and size are matched case-sensitively, so ?page=2&Title=x gives {page=2,
            // TITLE=x}. A key spelled Page is not matched and simply becomes PAGE.
            if (name.equals("page") || name.equals("size")) {
                returnMap.put(name, entry.getValue());
            } else {
                // Keys that differ only in case, such as name and NAME, collapse to one entry. The
                // entry that comes later in the input map's iteration wins.
                returnMap.put(name.toUpperCase(), entry.getValue());
            }
        }
        return returnMap;
    }
}
