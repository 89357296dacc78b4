/*
 * Exposes create, read, update and delete endpoints for GIS clusters and their nodes under
 * /rest/gis-cluster, plus read-only listing of the ArcGIS services on a node. Each handler
 * forwards to GisClusterClient or GisNodeClient and returns the result unchanged. Before
 * forwarding, the create and update handlers stamp an audit user onto the body: the authenticated
 * principal's name, or "sys" when the request carries no principal.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServiceDetailResponse;
import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServicesResponse;
import cn.syvatec.gtcc.domain.gis.cluster.GisCluster;
import cn.syvatec.gtcc.domain.gis.cluster.GisNode;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.tddc.service.clients.gis.cluster.GisClusterClient;
import cn.syvatec.gtcc.tddc.service.clients.gis.cluster.GisNodeClient;

import java.security.Principal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 集群及节点管理
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/gis-cluster")
public class GisClusterRestController {
    /**
     * The two clients are injected into fields, and each handler delegates to exactly one of them.
     */
    @Autowired
    private GisClusterClient gisClusterClient;

    @Autowired
    private GisNodeClient gisNodeClient;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 集群列表
     * @return
     */
    @GetMapping("/cluster/queryall")
    public List<GisCluster> queryAllClusters() {
        return gisClusterClient.queryAll();
    }

    /**
     * 新增集群
     * @param cluster

     * @return
     */
    @PostMapping("/cluster/add")
    public ResultBean addCluster(@RequestBody GisCluster cluster, Principal principal) {
        // Principal is null when the request is not authenticated, and "sys" is recorded instead;
        // either way, any createUser value sent in the body is overwritten.
        if (principal != null) {
            cluster.setCreateUser(principal.getName());
        } else {
            cluster.setCreateUser("sys");
        }

        return gisClusterClient.add(cluster);
    }

    /**
     * 修改集群信息
     * @param cluster

     * @return
     */
    @PostMapping("/cluster/update")
    public ResultBean updateCluster(@RequestBody GisCluster cluster, Principal principal) {
        // Only updateUser is stamped here, so a createUser value in the body is passed through as
        // sent.
        if (principal != null) {
            cluster.setUpdateUser(principal.getName());
        } else {
            cluster.setUpdateUser("sys");
        }

        return gisClusterClient.update(cluster);
    }

    /**
     * 删除集群
     * @param id
     * @return
     */
    @GetMapping("/cluster/delete")
    public ResultBean deleteCluster(String id) {
        // id has no annotation, so Spring binds it from a request parameter named id; when that
        // parameter is absent, null is passed to the client.
        return gisClusterClient.delete(id);
    }

    @GetMapping("/node/querybyclusterid")
    public List<GisNode> queryNodeByClusterId(@RequestParam(name = "clusterid") String clusterId) {
        // The query parameter is spelled clusterid in lowercase, which differs from the Java
        // parameter name.
        return gisNodeClient.queryByClusterId(clusterId);
    }

    @GetMapping("/node/querybyid")
    public GisNode queryNodeById(String id) {
        // As with the delete handlers, id is bound from a plain request parameter of the same
        // name.
        return gisNodeClient.queryById(id);
    }

    @PostMapping("/node/add")
    public ResultBean addNode(@RequestBody GisNode node, Principal principal) {
        // Same audit rule as cluster creation: the principal's name, or "sys" when there is none.
        if (principal != null) {
            node.setCreateUser(principal.getName());
        } else {
            node.setCreateUser("sys");
        }

        return gisNodeClient.add(node);
    }

    @PostMapping("/node/update")
    public ResultBean updateNode(@RequestBody GisNode node, Principal principal) {
        // Same audit rule as cluster update; only updateUser is set.
        if (principal != null) {
            node.setUpdateUser(principal.getName());
        } else {
            node.setUpdateUser("sys");
        }

        return gisNodeClient.update(node);
    }

    @GetMapping("/node/delete")
    public ResultBean deleteNode(String id) {
        return gisNodeClient.delete(id);
    }


    @GetMapping("/node/{id}/services")
    public ArcgisServicesResponse services(@PathVariable("id") String id,
                                           @RequestParam(name = "folder", required = false, defaultValue = "") String folder) {
        // folder defaults to "", so omitting it passes an empty string rather than null to the
        // client.
        return gisNodeClient.services(id, folder);
    }

    @GetMapping("/node/{id}/services/{folder}/{serviceName}.{serviceType}")
    public ArcgisServiceDetailResponse serviceDetail(@PathVariable("id") String id,
                                                     @PathVariable(name = "folder") String folder,
                                                     @PathVariable("serviceName") String serviceName,
                                                     @PathVariable("serviceType") String serviceType) {
        // The last path segment is split at the dot, e.g. /node/7/services/Maps/Roads.MapServer
        // gives folder Maps, serviceName Roads and serviceType MapServer.
        return gisNodeClient.service(id, folder, serviceName, serviceType);
    }

    @GetMapping("/node/{id}/services/{serviceName}.{serviceType}")
    public ArcgisServiceDetailResponse serviceDetail(@PathVariable("id") String id,
                                                     @PathVariable("serviceName") String serviceName,
                                                     @PathVariable("serviceType") String serviceType) {
        // Route for a service path without a folder segment; it calls the same client method with
        // folder "", so both routes share one lookup.
        return gisNodeClient.service(id, "", serviceName, serviceType);
    }
}
