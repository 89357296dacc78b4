/*
 * Exposes node records under /rest/node and lets callers browse the services on a node through
 * ArcgisServerAdminService. Reads pass straight to GisNodeService. Add and update reject a name
 * held by another node and wrap service exceptions in a failed ResultBean. Update and delete then
 * refresh or drop the client cache for that node. The two service-browsing endpoints look the node
 * up by id and return null when any step throws.
 */
package cn.syvatec.gtcc.gis.cluster.web.rest;

import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServiceDetailResponse;
import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServicesResponse;
import cn.syvatec.gtcc.domain.gis.cluster.GisNode;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.gis.cluster.service.intf.ArcgisServerAdminService;
import cn.syvatec.gtcc.gis.cluster.service.intf.GisNodeService;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/rest/node")
public class GisNodeController {

    @Autowired
    private GisNodeService gisNodeService;
    @Autowired
    private ArcgisServerAdminService arcgisServerAdminService;
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @GetMapping("/querybyclusterid")
    public List<GisNode> queryByClusterId(@RequestParam(name = "clusterid") String clusterId){
        return gisNodeService.queryByClusterId(clusterId);
    }

    @GetMapping("/querybyid")
    public GisNode queryById(@RequestParam(name = "id") String id){
        return gisNodeService.queryById(id);
    }

    @GetMapping("/querybyname")
    public GisNode queryByName(@RequestParam(name = "name") String name){
        return gisNodeService.queryByName(name);
    }

    /**
     * Returns the new node's id as data. The duplicate check passes only the name to queryByName,
     * not the node's cluster id, and any match blocks the add before addNode is called.
     */
    @PostMapping("/add")
    public ResultBean add(@RequestBody GisNode node){
        ResultBean resultBean = new ResultBean();
        GisNode node1 = gisNodeService.queryByName(node.getName());
        if (node1 != null){
            resultBean.setSuccess(false);
            resultBean.setMessage("节点名称已存在");
            return resultBean;
        }
        try {
            // A null return from addNode would make getId throw, which the catch reports as a
            // failed result.
            resultBean.setData(gisNodeService.addNode(node).getId());
        } catch (Exception e) {
            logger.error("添加新节点时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("添加新节点时发生错误");
        }
        return resultBean;
    }

    /**
     * Same self-match rule as add, with one difference: a node keeping its own name finds itself
     * by equal ids and is allowed through, while a different node holding that name blocks the
     * update.
     */
    @PostMapping("/update")
    public ResultBean update(@RequestBody GisNode node){
        ResultBean resultBean = new ResultBean();
        GisNode node1 = gisNodeService.queryByName(node.getName());
        // the name is taken if another node already uses it
        if (node1 != null && !Objects.equals(node1.getId(), node.getId())){
            resultBean.setSuccess(false);
            resultBean.setMessage("节点名称已存在");
            return resultBean;
        }
        try {
            gisNodeService.updateNode(node);
        } catch (Exception e) {
            logger.error("更新节点信息时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("更新节点信息时发生错误");

        }
        // This runs after the try block, so updateClientCache receives the node exactly as sent in
        // the request body, whether or not updateNode threw.
        arcgisServerAdminService.updateClientCache(node);
        return resultBean;
    }

    /**
     * This is bound to GET with only the id. The result reports only whether deleteNodeById threw.
     */
    @GetMapping("/delete")
    public ResultBean delete(@RequestParam(name = "id") String id){
        ResultBean resultBean = new ResultBean();
        try {
            gisNodeService.deleteNodeById(id);
        } catch (Exception e) {
            logger.error("删除节点信息时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("删除节点信息时发生错误");
        }
        // This overload takes the node id string, whereas the cluster controller passes a list of
        // nodes.
        arcgisServerAdminService.deleteClientCache(id);
        return resultBean;
    }

    /**
     * The folder defaults to the empty string when omitted. The node lookup and the remote call
     * both sit inside the try, so a failure in either is logged and the endpoint returns null
     * instead of an error.
     */
    @GetMapping("/services")
    public ArcgisServicesResponse services(@RequestParam(name = "id") String id,
                                         @RequestParam(name = "folder", required = false, defaultValue = "") String folder){
        ArcgisServicesResponse response = null;
        try {
            response = arcgisServerAdminService.getServices(gisNodeService.queryById(id), folder);
        } catch (Exception e) {
            logger.error("获取节点服务列表时发生错误", e);
        }
        return response;
    }

    /**
     * This follows the same lookup and null-on-failure pattern as services, narrowed to one
     * service by its name and type within the folder.
     */
    @GetMapping("/service")
    public ArcgisServiceDetailResponse service(@RequestParam(name = "id") String id,
                                               @RequestParam(name = "folder", required = false, defaultValue = "") String folder,
                                               @RequestParam(name = "serviceName") String serviceName,
                                               @RequestParam(name = "serviceType") String serviceType){
        ArcgisServiceDetailResponse response = null;
        try {
            response = arcgisServerAdminService.getServerDetail(gisNodeService.queryById(id), folder, serviceName, serviceType);
        } catch (Exception e) {
            logger.error("获取节点服务列表时发生错误", e);
        }
        return response;
    }

}
