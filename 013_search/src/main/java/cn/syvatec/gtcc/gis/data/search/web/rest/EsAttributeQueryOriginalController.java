/*
 * Offers byid, exact, andlike, orlike and match endpoints that return the String produced by the
 * service's *Original methods instead of Feature objects. It always uses the type "doc" and the
 * index named in the path. Unlike EsAttributeQueryController, it hands parameter names to
 * getParameterMap with the "properties." prefix without upper-casing them.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant.EsBoolOperator;
import cn.syvatec.gtcc.gis.data.search.service.intf.AttributeService;
import cn.syvatec.gtcc.gis.data.search.service.intf.DocumentService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 属性查询接口提供
 */
@RestController
@RequestMapping("/es/{name}/query/original/attribute")
public class EsAttributeQueryOriginalController extends BaseController {

    private final Logger logger = LoggerFactory.getLogger(getClass());


    @Autowired
    private DocumentService documentService;

    @Autowired
    private AttributeService attributeService;

    /**
     * 业务数据获取(必须具备唯一标识)
     * @param id 业务数据的唯一标识
     * @return 操作结果
     */
    @GetMapping("/byid")
    public String queryById(String id, @PathVariable("name") String name) {
        // id is an unannotated, optional query parameter, so when it is absent the service
        // receives null.
        return documentService.queryByIdOriginal(name, "doc", id);
    }

    /**
     * 精确查询，值大写要求必须完全一致
     * @param params 查询参数
     * @return 查询结果
     */
    @GetMapping("/exact")
    public String exactQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        // Keys are used in the case they were sent, so ?name=x and ?NAME=x give different maps
        // here. The defined controller would treat both as NAME.
        return attributeService.exactQueryOriginal(name, "doc", getParameterMap(params, "properties."));
    }

    /**
     * andlike查询，模糊查询
     * @param params 查询参数
     * @return 查询结果
     */
    @GetMapping("/andlike")
    public String andLikeQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        // Differs from orLikeQuery only in passing EsBoolOperator.AND.
        return attributeService.multiLikeQueryOriginal(name, "doc", getParameterMap(params, "properties."), EsBoolOperator.AND);
    }

    /**
     * orlike查询
     * @param params 查询参数
     * @return 查询结果
     */
    @GetMapping("/orlike")
    public String orLikeQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        return attributeService.multiLikeQueryOriginal(name, "doc", getParameterMap(params, "properties."), EsBoolOperator.OR);
    }

    /**
     * orlike查询， 进行match匹配搜索
     * @param params 匹配参数
     * @return 查询结果
     */
    @GetMapping("/match")
    public String matchQuery(@RequestParam Map<String, String> params, @PathVariable("name") String name) {
        // As in the defined controller, only an OR match is offered, and there are no phrase or in
        // endpoints here.
        return attributeService.matchQueryOriginal(name, "doc", getParameterMap(params, "properties."), EsBoolOperator.OR);
    }

}
