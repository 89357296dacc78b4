/*
 * Declares the calls this program makes to the resource-core service; each method becomes an HTTP
 * request under /resource, and the reply is decoded into the declared return type. The calls cover
 * resource records (save, update, query, delete), their capables, spatial coverage references, map
 * layers, the apply and review flow on ResourceApply, grants and process history. Resource ids
 * returned by the queries feed the id-based lookups, and capable ids lead back to a resource
 * through getResourceByCapable. Every query parameter here is marked optional, so callers may pass
 * null and the server decides what an absent filter means.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.gis.tpl.map.ResourceLayer;
import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceRefView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.ResourceApply;
import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverageRef;
import cn.syvatec.gtcc.domain.workflow.HistoricTaskDesc;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 资源元数据、申请与授权（由资源服务 resource-core 提供）
 */
@FeignClient(name = "resource-core", path = "/resource")
public interface ResourceClient {

    /**
     * Takes no arguments and returns the service's reply as a bare string.
     */
    @RequestMapping(value = "/register", method = RequestMethod.GET)
    String register();

    /**
     * Sends the whole ResourceView as the request body and returns the service's string reply;
     * updateResource uses the same shape on its own path.
     */
    @RequestMapping(value = "/saveResource", method = RequestMethod.POST)
    String saveResource(@RequestBody ResourceView resource);

    /**
     * Loads a single resource by id; the same id keys getRightsByResource, getRateById,
     * getResourceRef, queryResourceCapables and deleteResource.
     */
    @RequestMapping(value = "/queryResourceById", method = RequestMethod.GET)
    ResourceView queryResourceById(@RequestParam(value = "id", required = false) String id);

    /**
     * Because wkid is a primitive int, a number is always sent even though the parameter is marked
     * optional; null cannot be passed here, unlike the boxed Integer wkid in
     * queryPageResourceByCondition2.
     */
    @RequestMapping(value = "/getSpatialCoverageRefByWkid", method = RequestMethod.GET)
    SpatialCoverageRef getSpatialCoverageRefByWkid(@RequestParam(value = "wkid", required = false) int wkid);

    @RequestMapping(value = "/updateResource", method = RequestMethod.POST)
    String updateResource(@RequestBody ResourceView resource);

    /**
     * Deletion is a GET keyed by id, and the Boolean reply carries the service's outcome.
     */
    @RequestMapping(value = "/deleteResource", method = RequestMethod.GET)
    Boolean deleteResource(@RequestParam(value = "id", required = false) String id);

    /**
     * Combines keyword, title and a start and end Date with paging; any of the four filters may be
     * null.
     */
    @RequestMapping(value = "/queryResourceByCondition", method = RequestMethod.GET)
    Page<ResourceView> queryResourceByCondition(@RequestParam(value = "keyword", required = false) String keyword, @RequestParam(value = "title", required = false) String title, @RequestParam(value = "start", required = false) Date start, @RequestParam(value = "end", required = false) Date end, Pageable pageable);

    @RequestMapping(value = "/queryResourceByTitle", method = RequestMethod.GET)
    List<ResourceView> queryResourceByTitle(@RequestParam(value = "title", required = false) String title);

    /**
     * Pages through resources with no filter, so only the Pageable shapes the result.
     */
    @RequestMapping(value = "/findResources", method = RequestMethod.GET)
    Page<ResourceView> findResources(Pageable pageable);

    @RequestMapping(value = "/getRightsByResource", method = RequestMethod.GET)
    Boolean getRightsByResource(@RequestParam(value = "id", required = false) String id);

    /**
     * Returns a primitive int, so the reply has to decode to a number.
     */
    @RequestMapping(value = "/getRateById", method = RequestMethod.GET)
    int getRateById(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/getResourceRef", method = RequestMethod.GET)
    List<ResourceRefView> getResourceRef(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/queryResourceByPublisher", method = RequestMethod.GET)
    Page<ResourceView> queryResourceByPublisher(@RequestParam(value = "keyword", required = false) String keyword, Pageable pageable);

    /**
     * Pages the resources of one catalog, chosen by catalogId.
     */
    @RequestMapping(value = "/findCatalogResources", method = RequestMethod.GET)
    Page<ResourceView> findCatalogResources(@RequestParam(value = "catalogId", required = false) String catalogId, Pageable pageable);

    /**
     * A capable ties back to one resource: this lists a resource's capables, getResourceByCapable
     * walks back from a capable id, and getCapableById loads one capable on its own.
     */
    @RequestMapping(value = "/queryResourceCapables", method = RequestMethod.GET)
    List<CapableView> queryResourceCapables(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/getResourceByCapable", method = RequestMethod.GET)
    ResourceView getResourceByCapable(@RequestParam(value = "capableId", required = false) String capableId);

    @RequestMapping(value = "/getCapableById", method = RequestMethod.GET)
    CapableView getCapableById(@RequestParam(value = "id", required = false) String id);

    /**
     * applyResource, checkApply and backApply each post a whole ResourceApply as the body and
     * return a Boolean; a stored apply can be reloaded by id through queryApplyById.
     */
    @RequestMapping(value = "/applyResource", method = RequestMethod.POST)
    Boolean applyResource(@RequestBody ResourceApply apply);

    @RequestMapping(value = "/checkApply", method = RequestMethod.POST)
    Boolean checkApply(@RequestBody ResourceApply apply);

    @RequestMapping(value = "/backApply", method = RequestMethod.POST)
    Boolean backApply(@RequestBody ResourceApply apply);

    /**
     * Filters by catalog, type and region and returns one unpaged list.
     */
    @RequestMapping(value = "/condition2", method = RequestMethod.GET)
    List<ResourceView> condition2(@RequestParam(value = "catalog", required = false) String catalog, @RequestParam(value = "type", required = false) String type, @RequestParam(value = "region", required = false) String region);

    @RequestMapping(value = "/queryApplyById", method = RequestMethod.GET)
    ResourceApply queryApplyById(@RequestParam(value = "id", required = false) String id);

    /**
     * The five paging queries from here to applyIChecked share one shape, an optional keyword plus
     * paging, and differ only in the path that picks which applications are listed.
     */
    @RequestMapping(value = "/applyIsendAndUnCheck", method = RequestMethod.GET)
    Page<ResourceApply> applyIsendAndUnCheck(@RequestParam(value = "keyword", required = false) String keyword, Pageable pageable);

    @RequestMapping(value = "/applyIsendAndChecked", method = RequestMethod.GET)
    Page<ResourceApply> applyIsendAndChecked(@RequestParam(value = "keyword", required = false) String keyword, Pageable pageable);

    @RequestMapping(value = "/applyTurnBack", method = RequestMethod.GET)
    Page<ResourceApply> applyTurnBack(@RequestParam(value = "keyword", required = false) String keyword, Pageable pageable);

    @RequestMapping(value = "/applyINeedCheck", method = RequestMethod.GET)
    Page<ResourceApply> applyINeedCheck(@RequestParam(value = "keyword", required = false) String keyword, Pageable pageable);

    @RequestMapping(value = "/applyIChecked", method = RequestMethod.GET)
    Page<ResourceApply> applyIChecked(@RequestParam(value = "keyword", required = false) String keyword, Pageable pageable);

    /**
     * Accepts several catalog ids at once plus type, region code, keyword, wkid and fwlx; wkid is
     * a boxed Integer here, so it can be null.
     */
    @RequestMapping(value = "/queryPageResourceByCondition2", method = RequestMethod.GET)
    Page<ResourceView> queryPageResourceByCondition2(@RequestParam(value = "catalogId", required = false) String[] catalogId, @RequestParam(value = "type", required = false) String type, @RequestParam(value = "regionCode", required = false) String regionCode, @RequestParam(value = "keyword", required = false) String keyword, @RequestParam(value = "wkid", required = false) Integer wkid, @RequestParam(value = "fwlx", required = false) String fwlx, Pageable pageable);

    /**
     * Same parameters and reply type as queryPageResourceByCondition2; only the path differs, so
     * how the two results differ is decided by the service.
     */
    @RequestMapping(value = "/queryPageResourceByCondition3", method = RequestMethod.GET)
    Page<ResourceView> queryPageResourceByCondition3(@RequestParam(value = "catalogId", required = false) String[] catalogId, @RequestParam(value = "type", required = false) String type, @RequestParam(value = "regionCode", required = false) String regionCode, @RequestParam(value = "keyword", required = false) String keyword, @RequestParam(value = "wkid", required = false) Integer wkid, @RequestParam(value = "fwlx", required = false) String fwlx, Pageable pageable);

    /**
     * Sends user, role, an array of departments, the resource id and a capable in one request,
     * while backAthority takes a single id.
     */
    @RequestMapping(value = "/grantAthority", method = RequestMethod.GET)
    Boolean grantAthority(@RequestParam(value = "user", required = false) String user, @RequestParam(value = "role", required = false) String role, @RequestParam(value = "departments", required = false) String[] departments, @RequestParam(value = "resourceId", required = false) String resourceId, @RequestParam(value = "capable", required = false) String capable);

    @RequestMapping(value = "/backAthority", method = RequestMethod.GET)
    Boolean backAthority(@RequestParam(value = "id", required = false) String id);

    /**
     * Returns every spatial coverage reference with no filter; getSpatialCoverageRefByWkid fetches
     * a single entry by wkid.
     */
    @RequestMapping(value = "/getSpatialCoverageRefList", method = RequestMethod.GET)
    List<SpatialCoverageRef> getSpatialCoverageRefList();

    /**
     * Unlike the other condition queries, this one pages ResourceLayer objects instead of
     * ResourceView.
     */
    @RequestMapping(value = "/queryMapResourceByCondition", method = RequestMethod.GET)
    Page<ResourceLayer> queryMapResourceByCondition(@RequestParam(value = "keyword", required = false) String keyword, @RequestParam(value = "catalogId", required = false) String catalogId, @RequestParam(value = "type", required = false) String type, Pageable pageable);

    /**
     * Returns the task history of the given process id as HistoricTaskDesc entries.
     */
    @RequestMapping(value = "/queryProcessHistory", method = RequestMethod.GET)
    List<HistoricTaskDesc> queryProcessHistory(@RequestParam(value = "processId", required = false) String processId);
}
