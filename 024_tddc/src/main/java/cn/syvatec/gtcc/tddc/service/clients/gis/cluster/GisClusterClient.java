package cn.syvatec.gtcc.tddc.service.clients.gis.cluster;

import cn.syvatec.gtcc.domain.gis.cluster.GisCluster;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * GisCluster服务接口（Faign）
 */
@FeignClient(value = "gis-cluster")
@RequestMapping(value = "/rest/cluster")
public interface GisClusterClient {
    /**
     * 获取所有Cluster对象
     * @return
     */
    @GetMapping(value = "/queryall")
    List<GisCluster> queryAll();

    /**
     * 通过Id获取Cluster对象
     * @param id id
     * @return
     */
    @GetMapping(value = "/querybyid")
    GisCluster queryById(@RequestParam(name = "id") String id);

    /**
     * 添加Cluster对象
     * @param gisCluster Cluster对象
     * @return
     */
    @PostMapping(value = "/add")
    ResultBean add(@RequestBody GisCluster gisCluster);

    /**
     * 更新Cluster对象
     * @param gisCluster Cluster对象
     * @return
     */
    @PostMapping(value = "/update")
    ResultBean update(@RequestBody GisCluster gisCluster);

    /**
     * 删除Cluster对象
     * @param id id
     * @return
     */
    @GetMapping(value = "/delete")
    ResultBean delete(@RequestParam(name = "id") String id);

    /**
     * 通过名称获取Cluster对象
     * @param name 名称
     * @return
     */
    @GetMapping(value = "/querybyname")
    GisCluster queryByName(@RequestParam(name = "name") String name);
}
