/*
 * Declares the operations on cluster records: listing all, lookup by id or name, adding, updating
 * and deleting by id.
 */
package cn.syvatec.gtcc.gis.cluster.service.intf;

import cn.syvatec.gtcc.domain.gis.cluster.GisCluster;

import java.util.List;

public interface GisClusterService {
    List<GisCluster> queryAll();

    GisCluster queryById(String id);

    GisCluster addCluster(GisCluster cluster);

    void updateCluster(GisCluster cluster);

    void deleteClusterById(String id);

    GisCluster queryByName(String clusterName);
}
