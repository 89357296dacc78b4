package cn.syvatec.gtcc.tddc.service.clients.gis.cluster;

import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServiceDetailResponse;
import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServicesResponse;
import cn.syvatec.gtcc.domain.gis.cluster.GisNode;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * GisNode服务接口（Faign）
 */
@FeignClient(value = "gis-cluster")
@RequestMapping(value = "/rest/node")
public interface GisNodeClient {
    /**
     * 通过ClusterId获取Node集合
     * @param clusterId ClusterId
     * @return List<GisNode></>
     */
    @GetMapping(value = "/querybyclusterid")
    List<GisNode> queryByClusterId(@RequestParam(name = "clusterid") String clusterId);

    /**
     * 通过Id获取Node对象
     * @param id id
     * @return GisNode
     */
    @GetMapping(value = "/querybyid")
    GisNode queryById(@RequestParam(name = "id") String id);

    /**
     * 通过Name获取Node对象
     * @param name Name
     * @return GisNode
     */
    @GetMapping(value = "/querybyname")
    GisNode queryByName(@RequestParam(name = "name") String name);

    /**
     * 添加Node对象
     * @param gisNode GisNode对象
     * @return ResultBean
     */
    @PostMapping(value = "/add")
    ResultBean add(@RequestBody GisNode gisNode);

    /**
     * 更新Node对象
     * @param gisNode Node对象
     * @return ResultBean
     */
    @PostMapping(value = "/update")
    ResultBean update(@RequestBody GisNode gisNode);

    /**
     * 删除GisNode
     * @param id id
     * @return ResultBean
     */
    @GetMapping(value = "/delete")
    ResultBean delete(@RequestParam(name = "id") String id);

    /**
     * 获取分布式节点中GIS服务集合，参数同arcgis接口/arcgis/services
     *
     * @param id id
     * @param folder folder
     * @return ArcgisServicesResponse
     */
    @GetMapping(value = "/services")
    ArcgisServicesResponse services(@RequestParam(name = "id") String id,
                                    @RequestParam(name = "folder", required = false, defaultValue = "") String folder);

    /**
     * 获取分布式节点中GIS服务信息，参数同arcgis接口/arcgis/service
     * @param id id
     * @param folder folder
     * @param serviceName serviceName
     * @param serviceType serviceType
     * @return ArcgisServiceDetailResponse
     */
    @GetMapping(value = "/service")
    ArcgisServiceDetailResponse service(@RequestParam(name = "id") String id,
                                        @RequestParam(name = "folder", required = false, defaultValue = "") String folder,
                                        @RequestParam(name = "serviceName") String serviceName,
                                        @RequestParam(name = "serviceType") String serviceType);
}
