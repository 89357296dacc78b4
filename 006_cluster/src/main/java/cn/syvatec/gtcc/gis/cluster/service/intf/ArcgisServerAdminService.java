package cn.syvatec.gtcc.gis.cluster.service.intf;

import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServiceDetailResponse;
import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServicesResponse;
import cn.syvatec.gtcc.domain.gis.cluster.GisNode;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface ArcgisServerAdminService {

    int getServerStatus(GisNode node);

    ArcgisServicesResponse getServices(GisNode arcGisNode, String folder);

    /**
     * 删除节点缓存
     * @param nodes
     */
    void deleteClientCache(List<GisNode> nodes);

    /**
     * 删除节点缓存
     * @param nodeId
     */
    void deleteClientCache(String nodeId);

    /**
     * 查询服务详情
     * @param node
     * @param folder
     * @param serviceName
     * @param serviceType
     * @return
     */
    ArcgisServiceDetailResponse getServerDetail(GisNode node, String folder, String serviceName, String serviceType);

    /**
     * 更新节点cache
     * @param node
     */
    void updateClientCache(GisNode node);
}
