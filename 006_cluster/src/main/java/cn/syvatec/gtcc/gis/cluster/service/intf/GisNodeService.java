/*
 * Declares the operations on node records: listing a cluster's nodes, lookup by id or name,
 * adding, updating, and deleting by id or cluster id.
 */
package cn.syvatec.gtcc.gis.cluster.service.intf;

import cn.syvatec.gtcc.domain.gis.cluster.GisNode;

import java.util.List;

public interface GisNodeService {
    List<GisNode> queryByClusterId(String clusterId);

    GisNode queryById(String id);

    GisNode queryByName(String name);

    GisNode addNode(GisNode node);

    void updateNode(GisNode node);

    void deleteNodeById(String id);

    void deleteNodeByClusterId(String id);
}
