package cn.syvatec.gtcc.tddc.service.clients.gis.data.search;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 属性查询服务接口
 */
@FeignClient(value = "gis-search")
@RequestMapping(value = "/es/{name}/query/original/attribute")
public interface EsAttributeQueryOriginalClient {
    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 直接返回ElasticSearch结果
     * 通过id查询
     * @param id id
     * @param name name
     * @return
     */
    @GetMapping(value = "/byid")
    String queryById(@RequestParam(value = "id") String id, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 直接返回ElasticSearch结果
     * 通过精确匹配查询
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/exact")
    String exactQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 直接返回ElasticSearch结果
     * 通过多字段的模糊匹配查询 为and查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/andlike")
    String andLikeQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 直接返回ElasticSearch结果
     * 通过多字段的模糊匹配查询 为or查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/orlike")
    String orLikeQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 直接返回ElasticSearch结果
     * 通过多字段的分词查询 为and查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/match")
    String matchQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);
}
