/*
 * Matches a nested NodeQuery against the stored node tree. The first method finds the root node,
 * then passes its children and the query's children to a recursive helper that descends one level
 * per query level. Only nodes where a matching query path ends are returned.
 */
package cn.syvatec.gtcc.storage.service.impl;

import cn.syvatec.gtcc.domain.storage.Node;
import cn.syvatec.gtcc.domain.storage.NodeQuery;
import cn.syvatec.gtcc.storage.dao.NodeRepo;
import cn.syvatec.gtcc.storage.service.NodeService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NodeServiceImpl implements NodeService {

    @Autowired
    private NodeRepo nodeRepo;

    /**
     * 根据id查询节点
     */
    @Override
    public Node getNodeById(String id) {
        return nodeRepo.findOne(id);
    }

    /**
     * 根据异步树查询节点
     */
    @Override
    public List<Node> getNodeListByJson(NodeQuery query) {
        Node node = null;
        List<Node> childList = new ArrayList<Node>();
        // Id takes priority over owner. If both are blank, node stays null and an empty list is
        // returned.
        if (StringUtils.isNotBlank(query.getId())) {
            node = nodeRepo.findOne(query.getId());
        } else if (StringUtils.isNotBlank(query.getOwner())) {
            node = nodeRepo.findByOwner(query.getOwner());
        }
        List<NodeQuery> jsonArray = query.getChildren();
        List children = new ArrayList<Node>();
        if(node != null){
            children = node.getChildren();
        }
        // With query children and root children present, matching descends. With no query
        // children, the root itself is the answer. With query children but a childless root, the
        // result is empty.
        if (CollectionUtils.isNotEmpty(children) && CollectionUtils.isNotEmpty(jsonArray)) {
            childList.addAll(getNodeListByJsonArray(children, jsonArray));
        } else if(node != null && CollectionUtils.isEmpty(jsonArray)){
            childList.add(node);
        }
        return childList;
    }

    public List<Node> getNodeListByJsonArray(List<Node> nodeList, List<NodeQuery> jsonArray) {
        List<Node> childList = new ArrayList<Node>();
        for (Node node : nodeList) {
            List children = node.getChildren();
            for (NodeQuery jsonObject : jsonArray) {
                List childArray = jsonObject.getChildren();
                // && binds tighter than ||, so a query entry matches on a non-blank equal id or on
                // a non-blank equal owner.
                if (StringUtils.isNotBlank(jsonObject.getId()) &&  StringUtils.equals(node.getId(), jsonObject.getId())
                        || StringUtils.isNotBlank(jsonObject.getOwner()) && StringUtils.equals(node.getOwner(), jsonObject.getOwner())) {
                    // Example: query {id:A, children:[{id:B}]} with A having children B and C
                    // gives [B]. A matched node with a deeper query but no children is dropped.
                    if (CollectionUtils.isNotEmpty(children) && CollectionUtils.isNotEmpty(childArray)) {
                        childList.addAll(getNodeListByJsonArray(children, childArray));
                    } else if(CollectionUtils.isEmpty(childArray)){
                        // The node is added once per matching query entry, so two entries matching
                        // the same node add it twice.
                        childList.add(node);
                    }
                }
            }
        }
        return childList;
    }

}
