package cn.syvatec.gtcc.gis.cluster.dao;

import cn.syvatec.gtcc.domain.gis.cluster.GisCluster;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * GIS集群dao
 */
public interface GisClusterRepo extends JpaRepository<GisCluster, String> {
    /**
     * 根据名称查询集群
     *
     * @param name 集群名称
     * @return 集群
     */
    GisCluster findByName(String name);
}
