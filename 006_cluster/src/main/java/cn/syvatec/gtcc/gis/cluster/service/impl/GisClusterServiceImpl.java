/*
 * Implements cluster CRUD over GisClusterRepo. Reads run in read-only transactions, and writes
 * open read-write ones that roll back on any Exception. Deleting a cluster first removes its nodes
 * through GisNodeService and then the cluster itself, both inside one transaction.
 */
package cn.syvatec.gtcc.gis.cluster.service.impl;

import cn.syvatec.gtcc.domain.gis.cluster.GisCluster;
import cn.syvatec.gtcc.gis.cluster.dao.GisClusterRepo;
import cn.syvatec.gtcc.gis.cluster.service.intf.GisClusterService;
import cn.syvatec.gtcc.gis.cluster.service.intf.GisNodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * GIS集群服务接口实现类
 */
@Service
@Transactional(readOnly = true, rollbackFor = Exception.class)
public class GisClusterServiceImpl implements GisClusterService {
    @Autowired
    private GisClusterRepo gisClusterRepo;
    @Autowired
    private GisNodeService gisNodeService;

    @Override
    public List<GisCluster> queryAll() {
        // Clusters are returned in ascending order of the entity's type property.
        return gisClusterRepo.findAll(new Sort(Sort.Direction.ASC, "type"));
    }

    @Override
    public GisCluster queryById(String id) {
        // findOne returns null when no cluster has this id.
        return gisClusterRepo.findOne(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public GisCluster addCluster(GisCluster gisCluster) {
        // The saved entity is returned so callers get any values assigned on persist.
        return gisClusterRepo.save(gisCluster);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateCluster(GisCluster gisCluster) {
        // This uses the same save as addCluster, so no existence check is made here.
        gisClusterRepo.save(gisCluster);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteClusterById(String id) {
        // Nodes go first so that none is left referring to a removed cluster. The node service
        // joins this transaction, so a failure in either delete rolls back both.
        gisNodeService.deleteNodeByClusterId(id);
        gisClusterRepo.delete(id);
    }

    @Override
    public GisCluster queryByName(String name) {
        // This is a repository lookup on the name property.
        return gisClusterRepo.findByName(name);
    }
}
