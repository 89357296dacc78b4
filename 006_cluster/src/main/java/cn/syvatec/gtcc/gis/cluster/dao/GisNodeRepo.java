package cn.syvatec.gtcc.gis.cluster.dao;

import cn.syvatec.gtcc.domain.gis.cluster.GisNode;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GisNodeRepo extends JpaRepository<GisNode, String> {
    /**
     * 根据集群id查询节点列表
     *
     * @param clusterId 集群id
     * @return 节点列表
     */
    List<GisNode> findByClusterId(String clusterId);

    /**
     * 根据集群id删除节点列表
     *
     * @param clusterId 集群id
     */
    void deleteByClusterId(String clusterId);

    /**
     * 根据名称查询节点
     *
     * @param name 节点名称
     * @return 节点
     */
    GisNode findByName(String name);
}
