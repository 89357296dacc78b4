/*
 * REST endpoints under /rest/node, each open to cross-origin calls, that hand node lookups to
 * NodeService. A node can be fetched by id, or a list of nodes by owner. The owner lookup builds a
 * NodeQuery and reuses the same service query as the storage endpoint. That endpoint gathers the
 * storages of every matching node into one set.
 */
package cn.syvatec.gtcc.storage.web.rest;

import cn.syvatec.gtcc.domain.storage.Node;
import cn.syvatec.gtcc.domain.storage.NodeQuery;
import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.storage.service.NodeService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rest/node")
public class NodeController {
    private final Logger logger = LoggerFactory.getLogger(getClass());


    @Autowired
    NodeService nodeService;

    @CrossOrigin
    @RequestMapping("/{id}")
    public Node getNodeById(@PathVariable("id") String id) {
        return nodeService.getNodeById(id);
    }

    @CrossOrigin
    @RequestMapping("/owner/{owner}")
    @ResponseBody
    public List<Node> getNodeListByOwner(@PathVariable("owner") String owner) {
        // Only the owner is set, so every other filter in the query keeps its default value.
        NodeQuery nodeQuery = new NodeQuery();
        nodeQuery.setOwner(owner);
        return nodeService.getNodeListByJson(nodeQuery);
    }

    @CrossOrigin
    @RequestMapping("/storages/json/get")
    @ResponseBody
    public Set<Storage> getNodeListByJson(NodeQuery nodeQuery) {
        List<Node> nodeList = nodeService.getNodeListByJson(nodeQuery);
        // A HashSet keeps a storage shared by several nodes only once, as judged by Storage's
        // equals and hashCode, and it gives no fixed order.
        Set<Storage> storages = new HashSet<>();
        // A null or empty node list yields an empty set, not null.
        if(CollectionUtils.isNotEmpty(nodeList)){
            for(Node node : nodeList){
                storages.addAll(node.getStorages());
            }
        }
        return storages;
    }


}
