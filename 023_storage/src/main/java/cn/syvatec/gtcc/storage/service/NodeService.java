/*
 * Contract for reading tree nodes, either one by id or a set selected by a nested NodeQuery.
 */
package cn.syvatec.gtcc.storage.service;

import cn.syvatec.gtcc.domain.storage.Node;
import cn.syvatec.gtcc.domain.storage.NodeQuery;

import java.util.List;

public interface NodeService {

    /**
     * 根据id查询节点
     */
    public Node getNodeById(String id);

    /**
     * 根据异步树查询节点
     */
    public List<Node> getNodeListByJson(NodeQuery nodes);
}
