package cn.syvatec.gtcc.tddc.service.clients.gis.data.search;

import cn.syvatec.gtcc.domain.gis.data.search.GeometryQueryBean;
import cn.syvatec.gtcc.domain.gis.esm.Feature;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 空间查询服务接口
 */
@FeignClient(value = "gis-search")
@RequestMapping(value = "/es/{name}/query/defined/geometry")
public interface EsGeometryQueryClient {

    /**
     * es服务中的空间查询接口 使用ElasticSearch数据库 返回结构化数据
     * @param queryBean 查询bean
     * @param name 索引类型
     * @param operate 操作符
     * @return
     */
    @PostMapping(value = "/{operate}")
    Page<Feature> query(@RequestBody GeometryQueryBean queryBean, @PathVariable(value = "name") String name, @PathVariable(value = "operate") String operate);

    /**
     * es服务中的空间查询接口 使用ElasticSearch数据库 返回结构化数据
     * 获取全部数据
     * @param queryBean 查询bean
     * @param name 索引类型
     * @param operate 操作符
     * @return
     */
    @PostMapping(value = "/all/{operate}")
    List<Map> queryAll(@RequestBody GeometryQueryBean queryBean, @PathVariable(value = "name") String name, @PathVariable(value = "operate") String operate);
}
