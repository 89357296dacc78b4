/*
 * Exposes cluster records over HTTP under /rest/cluster. Reads pass straight to GisClusterService,
 * and writes are wrapped in a ResultBean. Add and update first look the name up with queryByName
 * to reject duplicates, then call the service and turn any exception into a logged, failed result.
 * Delete also reads the cluster's nodes through GisNodeService, then hands them to
 * ArcgisServerAdminService.deleteClientCache once the cluster record has been removed.
 */
package cn.syvatec.gtcc.gis.cluster.web.rest;

import cn.syvatec.gtcc.domain.gis.cluster.GisCluster;
import cn.syvatec.gtcc.domain.gis.cluster.GisNode;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.gis.cluster.service.intf.ArcgisServerAdminService;
import cn.syvatec.gtcc.gis.cluster.service.intf.GisClusterService;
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
@RequestMapping(value = "/rest/cluster")
public class GisClusterController {

    @Autowired
    private GisClusterService gisClusterService;
    @Autowired
    private GisNodeService gisNodeService;
    @Autowired
    private ArcgisServerAdminService arcgisServerAdminService;
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @GetMapping("/queryall")
    public List<GisCluster> queryAll(){
        return gisClusterService.queryAll();
    }

    @GetMapping("/querybyid")
    public GisCluster queryById(@RequestParam(name = "id") String id){
        return gisClusterService.queryById(id);
    }

    @GetMapping("/querybyname")
    public GisCluster queryByName(@RequestParam(name = "name") String name){
        return gisClusterService.queryByName(name);
    }

    /**
     * Returns the new cluster's id as data on success. A name already held by any cluster gives a
     * failed result without calling addCluster. Only the failure paths call setSuccess, so success
     * is whatever ResultBean starts with.
     */
    @PostMapping("/add")
    public ResultBean add(@RequestBody GisCluster cluster){
        ResultBean resultBean = new ResultBean();
        GisCluster cluster1 = gisClusterService.queryByName(cluster.getName());
        if (cluster1 != null){
            resultBean.setSuccess(false);
            resultBean.setMessage("集群名称已存在");
            return resultBean;
        }
        try {
            // If addCluster returned null, getId would throw here and end up in the catch as a
            // failed result.
            resultBean.setData(gisClusterService.addCluster(cluster).getId());
        } catch (Exception e) {
            logger.error("添加新集群时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("添加新集群时发生错误");
        }
        return resultBean;
    }

    /**
     * Unlike add, a name match is allowed when it is the same record. For example, cluster "a"
     * named "x" sent back with name "x" finds itself, the ids are equal, and the update proceeds.
     */
    @PostMapping("/update")
    public ResultBean update(@RequestBody GisCluster cluster){
        ResultBean resultBean = new ResultBean();
        GisCluster cluster1 = gisClusterService.queryByName(cluster.getName());
        // the name is taken if another cluster already uses it
        if (cluster1 != null && !Objects.equals(cluster1.getId(), cluster.getId())){
            resultBean.setSuccess(false);
            resultBean.setMessage("集群名称已存在");
            return resultBean;
        }
        try {
            gisClusterService.updateCluster(cluster);
        } catch (Exception e) {
            logger.error("更新集群信息时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("更新集群信息时发生错误");
        }
        return resultBean;
    }

    @GetMapping("/delete")
    public ResultBean delete(@RequestParam(name = "id") String id){
        ResultBean resultBean = new ResultBean();
        // The nodes are read before the cluster is deleted, so the cache step below gets the node
        // list as it stood beforehand.
        List<GisNode> nodes = gisNodeService.queryByClusterId(id);
        try {
            gisClusterService.deleteClusterById(id);
        } catch (Exception e) {
            logger.error("删除集群信息时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("删除集群信息时发生错误");
        }
        // This sits after the try block, so it runs on both the success and the failure path of
        // deleteClusterById.
        arcgisServerAdminService.deleteClientCache(nodes);
        return resultBean;
    }

}
