/*
 * Implements node CRUD and per-cluster lookups over GisNodeRepo. Reads run in read-only
 * transactions, and writes run in read-write ones that roll back on any Exception.
 * GisClusterServiceImpl calls the bulk delete by cluster id before removing a cluster.
 */
package cn.syvatec.gtcc.gis.cluster.service.impl;

import cn.syvatec.gtcc.domain.gis.cluster.GisNode;
import cn.syvatec.gtcc.gis.cluster.dao.GisNodeRepo;
import cn.syvatec.gtcc.gis.cluster.service.intf.GisNodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * GIS节点服务接口实现类
 */
@Service
@Transactional(readOnly = true, rollbackFor = Exception.class)
public class GisNodeServiceImpl implements GisNodeService {
    @Autowired
    private GisNodeRepo gisNodeRepo;

    @Override
    public List<GisNode> queryByClusterId(String clusterId) {
        // Returns the nodes whose cluster id matches the argument.
        return gisNodeRepo.findByClusterId(clusterId);
    }

    @Override
    public GisNode queryById(String id) {
        // findOne returns null when no node has this id.
        return gisNodeRepo.findOne(id);
    }

    @Override
    public GisNode queryByName(String name) {
        // This is a repository lookup on the name property.
        return gisNodeRepo.findByName(name);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public GisNode addNode(GisNode gisNode) {
        // The saved entity is returned so callers receive any generated id.
        return gisNodeRepo.save(gisNode);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateNode(GisNode gisNode) {
        // This uses the same save as addNode, with no existence check here.
        gisNodeRepo.save(gisNode);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteNodeById(String id) {
        gisNodeRepo.delete(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteNodeByClusterId(String clusterId) {
        // The read-write transaction lets the derived delete run. When called from cluster
        // deletion, it joins the caller's transaction.
        gisNodeRepo.deleteByClusterId(clusterId);
    }
}
