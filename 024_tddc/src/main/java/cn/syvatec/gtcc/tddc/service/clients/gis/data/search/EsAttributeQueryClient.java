package cn.syvatec.gtcc.tddc.service.clients.gis.data.search;

import cn.syvatec.gtcc.domain.gis.esm.Feature;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 属性查询服务接口
 */
@FeignClient(value = "gis-search")
@RequestMapping(value = "/es/{name}/query/defined/attribute")
public interface EsAttributeQueryClient {
    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * 通过id查询
     * @param id id
     * @param name name
     * @return
     */
    @GetMapping(value = "/byid")
    Feature queryById(@RequestParam(value = "id") String id, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * 通过精确匹配查询
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/exact")
    Page<Feature> exactQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * 通过多字段的模糊匹配查询 为and查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/andlike")
    Page<Feature> andLikeQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * 通过多字段的模糊匹配查询 为or查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/orlike")
    Page<Feature> orLikeQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * 通过多字段的分词查询 为and查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/match")
    Page<Feature> matchQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * 通过多字段的分词查询 为 短语 or 查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/matchPhraseOr")
    Page<Feature> matchPhraseOrQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * 通过多字段的分词查询 为 短语 and 查询方式
     * @param queryParams 查询条件
     * @param name name
     * @return
     */
    @GetMapping(value = "/matchPhraseAnd")
    Page<Feature> matchPhraseAndQuery(@RequestParam Map<String, String> queryParams, @PathVariable(value = "name") String name);

    /**
     * es服务中的属性查询接口 使用ElasticSearch数据库 返回结构化数据
     * @param key
     * @param values
     * @param name
     * @return
     */
    @GetMapping(value = "/in")
    List<Feature> inQuery(@RequestParam(name = "key") String key,
                          @RequestParam(name = "values[]") String[] values,
                          @PathVariable(value = "name") String name);
}
