package cn.syvatec.gtcc.tddc.service.clients.gis.data.search;

import cn.syvatec.gtcc.domain.gis.data.search.GeometryQueryBean;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 空间查询服务接口
 */
@FeignClient(value = "gis-search")
@RequestMapping(value = "/es/{name}/query/original/geometry")
public interface EsGeometryQueryOriginalClient {

    /**
     * es服务中的空间查询接口 使用ElasticSearch数据库 直接返回ElasticSearch结果
     * @param queryBean 空间查询条件
     * @param name 索引
     * @param operate 空间查询方法方式
     * @return
     */
    @PostMapping(value = "/{operate}")
    String query(@RequestBody GeometryQueryBean queryBean, @PathVariable(value = "name") String name, @PathVariable(value = "operate") String operate);

}
