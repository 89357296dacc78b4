/*
 * Serves catalog-tree, catalog-resource and catalog-template endpoints under /rest/catalog, mostly
 * by passing arguments straight to CatalogClient. Several write endpoints catch any exception,
 * print its stack trace and answer null or the string "fail" instead of an error status. Three
 * read paths reshape client data into nested maps for a front-end tree: dealCatalog for typed
 * catalogs, getCatalogViewList for getAllCatalog, and findCatalogResources for resource nodes.
 * findCatalogResources builds each node's URL with getProxyUrl, which combines service discovery
 * with a dictionary lookup. Apart from the injected clients and the logger there is no shared
 * state, so calls may come in any order.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.CatalogView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.Catalog;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverage;
import cn.syvatec.gtcc.clients.resource.CatalogClient;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.clients.resource.ResourceClient;
import cn.syvatec.gtcc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description 主要是获取目录的树以及进行目录的新增、删除、更新等操作。
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/catalog")
public class CatalogController {

    /**
     * Used only by getProxyUrl, to report a failed serverMapping dictionary lookup.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    //默认目录
    public static final String DEFAULT_RESOURCE_CATALOG = "RESC";
    //成果目录
    public static final String DEFAULT_CG_CATALOG = "CG";

    @Autowired
    private CatalogClient catalogClient;

    @Autowired
    private ResourceClient resourceClient;

    /**
     * Read only by getProxyUrl, to list the registered "resource-proxy" instances.
     */
    @Autowired
    private DiscoveryClient discoveryClient;

    /**
     * Used by getProxyUrl for the serverMapping values and by findDefaultCatalog to resolve a
     * dictionary entry.
     */
    @Autowired
    private DictClient dictClient;

    @RequestMapping(value = "/findRootCatalog")
    public Object findRootCatalog() {
        // Asks for the root catalog keyed by the "RESC" constant.
        return catalogClient.findRootCatalog(DEFAULT_RESOURCE_CATALOG);
    }

    @RequestMapping(value = "/findRootCatalogByParentId/{parentId}")
    public Object findRootCatalogByParentId(@PathVariable(name = "parentId") String parentId) {
        return catalogClient.findAllRootCatalog(parentId);
    }

    @RequestMapping(value = "/root/groups")
    public Map findRootCatalogGroups() {
        return catalogClient.findRootCatalogGroups();
    }

    @RequestMapping(value = "/root/getDataDownloadCatalogGroups")
    public Map getDataDownloadCatalogGroups() {
        return catalogClient.getDataDownloadCatalogGroups();
    }

    @RequestMapping(value = "/findChildCatalogById/{id}")
    public Object findChildCatalogById(@PathVariable(name = "id") String id) {
        return catalogClient.findChildCatalog(id);
    }

    @RequestMapping(value = "/query/children/{parentId}")
    public List<CatalogView> findByParentId(@PathVariable(name = "parentId") String parentId) {
        return catalogClient.findByParentId(parentId);
    }

    @RequestMapping(value = "/getCatalogByType/{type}")
    public Object getCatalogByType(@PathVariable(name = "type") String type) {
        List<CatalogView> catalogViewList = catalogClient.findAllCatalogByType(type);
        // Returns null, not an empty array, when the client returns no catalogs.
        return dealCatalog(catalogViewList);
    }

    /**
     * Converts catalog views into a recursive tree of maps with id, label, a level under the key
     * "code", and children. Levels come from code length, so "0101" (length 4) gives 2 and
     * "010101" (length 6) gives 3. Leaves get an empty children list and the string flag
     * isCatalogLeaf "true"; inner nodes do not get that key. Output order follows the input list.
     */
    private List<Map<String, Object>> dealCatalog(List<CatalogView> catalogViewList) {
        if (!CollectionUtils.isEmpty(catalogViewList)) {
            List<Map<String, Object>> catalogViewMapList = new ArrayList<>();
            // Declared once outside the loop but reassigned on every iteration, so no value
            // carries over between siblings.
            int level;
            for (CatalogView catalogView : catalogViewList) {
                Map<String, Object> catalogViewMap = new HashMap<>(16);
                catalogViewMapList.add(catalogViewMap);
                catalogViewMap.put("id", catalogView.getId());
                catalogViewMap.put("label", catalogView.getTitle());
                String code = catalogView.getCode();
                //目录CODE长度为4的为第2级，其余为第3级
                if (code.length() == 4) {
                    level = 2;
                } else {
                    level = 3;
                }
                catalogViewMap.put("code", level);
                //添加孩子,没有则为空列表,有则递归处理
                List<CatalogView> childrenList = catalogView.getChildren();
                if (CollectionUtils.isEmpty(childrenList)) {
                    catalogViewMap.put("children", new ArrayList<>());
                    catalogViewMap.put("isCatalogLeaf", "true");
                } else {
                    // Recursion stops at leaves, because empty child lists go through the branch
                    // above and this call never sees an empty list.
                    catalogViewMap.put("children", dealCatalog(childrenList));
                }
            }
            return catalogViewMapList;
        }
        // Reached only for a null or empty top-level list.
        return null;
    }


    /**
     * 根据目录id获取目录下的资源信息
     *
     * @param catalogId 目录id
     * @return
     */
    @RequestMapping(value = "/findCatalogResources/{catalogId}")
    public Object findCatalogResources(@PathVariable(name = "catalogId") String catalogId, Pageable pageable) {
        // Ignores the requested page number and size and always fetches the first page of up to
        // 100 resources, keeping only the sort. For example, page=3&size=10 still gives page 0
        // with size 100.
        Pageable tmpPageable = new PageRequest(0, 100, pageable.getSort());
        Page<ResourceView> resourceViewPage = resourceClient.findCatalogResources(catalogId, tmpPageable);
        List<ResourceView> resourceViewList = resourceViewPage.getContent();
        if (!CollectionUtils.isEmpty(resourceViewList)) {
            List<Map<String, Object>> resourceMapList = new ArrayList<>();
            for (ResourceView resourceView : resourceViewList) {
                Map<String, Object> resourceMap = new HashMap<>(16);
                resourceMapList.add(resourceMap);

                resourceMap.put("id", resourceView.getId());
                resourceMap.put("label", resourceView.getTitle());
                // String flag that marks resource nodes, next to the isCatalogLeaf flag on catalog
                // nodes.
                resourceMap.put("isResource", "true");

                SpatialCoverage spatialCoverage = resourceView.getSpatialCoverage();
                if (spatialCoverage != null) {
                    // The wkid key is absent when a resource has no spatial coverage.
                    resourceMap.put("wkid", spatialCoverage.getWkid());
                }
                List<CapableView> capableViewList = resourceView.getCapables();
                if (!CollectionUtils.isEmpty(capableViewList)) {
                    // Only the first capability supplies the node's type and URL; any further
                    // capabilities are ignored.
                    CapableView capableView = capableViewList.get(0);
                    resourceMap.put("type", capableView.getType());
                    // The capability type's enum name becomes the last path segment of the proxy
                    // URL.
                    String url = getProxyUrl(resourceView.getId(), capableView.getType().name());
                    // When the proxy URL is blank, looks for a "url" entry in the capability's
                    // info map.
                    if (StringUtils.isBlank(url)) {
                        //切片url中存放在url
                        try {
                            // If info is not a Map the cast throws; that exception, like any other
                            // here, is swallowed and url stays as it was.
                            Map<String, Object> map = (Map<String, Object>) capableView.getInfo();
                            if (map != null && map.get("url") != null) {
                                url = map.get("url").toString();
                            }
                        } catch (Exception e) {
                        }

                    }
                    // Last fallback is the capability's own url field.
                    if (StringUtils.isBlank(url)) {
                        url = capableView.getUrl();
                    }
                    // Can still be null if none of the three sources gave a value.
                    resourceMap.put("url", url);
                }
            }
            return resourceMapList;
        }
        return null;
    }

    /**
     * 查询所有的资源目录
     *
     * @param type 目录类型
     * @return
     */
    @RequestMapping("/getAllCatalog")
    public Object getAllCatalog(@RequestParam(name = "type", required = false) String type, @RequestParam(name = "serverCatalog", required = false) String serverCatalog) {
        // Any type other than "CG", including a missing one, is reshaped by getCatalogViewList,
        // while "CG" returns the client's views unchanged. A failed lookup on the reshaped path is
        // only printed, leaving an empty list, so the response is an empty array.
        if (!DEFAULT_CG_CATALOG.equals(type)) {
            List<CatalogView> catalogList = new ArrayList<>();
            try {
                catalogList = catalogClient.findAllCatalogByType(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Map> mapList = getCatalogViewList(catalogList, serverCatalog);
            return mapList;
        } else {
            return catalogClient.findAllCatalogByType(type);
        }
    }

    /**
     * 根据目录节点id查询所有上级节点
     *
     * @param id 目录id
     * @return
     */
    @RequestMapping("/findParentByChild")
    public List findParentByChild(@RequestParam(name = "id", required = false) String id) {
        // id is optional, so null may be passed through.
        return catalogClient.findParentByChild(id);
    }

    /**
     * 保存目录
     *
     * @param catalog 目录对象
     * @return
     */
    @PostMapping("/saveCatalog")
    public Object saveCatalog(@RequestBody Catalog catalog) {
        try {
            // Any failure yields null rather than an error status.
            return catalogClient.saveCatalog(catalog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除目录节点
     *
     * @param id 目录id
     */
    @RequestMapping("/deleteCatalogById/{id}")
    public String findRegionChild(@PathVariable(name = "id") String id) {
        // Mapped to the delete URL despite its name. It removes the catalog's references first,
        // when any exist, and then the catalog. There is no rollback here, so if deleteCatalog
        // fails after deleteRef succeeded, the references stay removed and the answer is "fail".
        List<String> stringList = null;
        String status = "success";
        try {
            stringList = catalogClient.findCatRefList(id);
            if (!CollectionUtils.isEmpty(stringList)) {
                catalogClient.deleteRef(id);
            }
            catalogClient.deleteCatalog(id);
        } catch (Exception e) {
            e.printStackTrace();
            status = "fail";
        }
        return status;
    }

    /**
     * 修改目录参数
     *
     * @return 目录id, 用于树中赋新id
     */
    @RequestMapping("/saveCatalogParams")
    public Object saveCatalogParams(@RequestParam(name = "parentId", required = false) String parentId, @RequestParam(name = "parentType", required = false) String parentType, @RequestParam(name = "catalogId", required = false) String catalogId,
                                    @RequestParam(name = "catalogType", required = false) String catalogType, @RequestParam(name = "catalogTitle", required = false) String catalogTitle, @RequestParam(name = "catalogRemark", required = false) String catalogRemark,
                                    @RequestParam(name = "isAdd", required = false) boolean isAdd, @RequestParam(name = "dicId", required = false) String dicId) {
        try {
            // Because isAdd is a primitive boolean, Spring binds a missing parameter as false.
            // Returns null on any failure.
            return catalogClient.saveCatalogParams(parentId, parentType, catalogId, catalogType, catalogTitle, catalogRemark, isAdd, dicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据目录类型删除目录
     *
     * @param type 目录类型
     * @return
     */
    @RequestMapping("/deleteCatalogByType/{type}")
    public String deleteCatalogByType(@PathVariable(name = "type") String type) {
        String status = "success";
        try {
            // Reports "success" or "fail" as plain text instead of using HTTP status.
            catalogClient.deleteCatalogByType(type);
        } catch (Exception e) {
            e.printStackTrace();
            status = "fail";
        }
        return status;
    }

    /**
     * 根据目录ID和资源ID，保存目录关联资源信息
     *
     * @param catalogId   目录id
     * @param resourceIds 资源id数组
     * @param replace     标记
     * @return 目录关联的资源id数组
     */
    @RequestMapping("/associate/catalogAndResource")
    public Object associateCatalogAndResources(@RequestParam(name = "catalogId") String catalogId, @RequestParam(name = "resources[]") String[] resourceIds, @RequestParam(name = "replaceAll", required = false) boolean replace) {
        try {
            // A missing replaceAll binds as false. Any failure yields null.
            return catalogClient.associateCatalogAndResources(catalogId, resourceIds, replace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 移除目录与资源之间的关联关系
     *
     * @param catalogId   目录ID
     * @param resourceIds 资源ID数组
     * @return 所有已经移除的资源ID
     */
    @RequestMapping("/remove/resource/ref")
    public Object removeCatalogAndResources(@RequestParam(name = "catalogId") String catalogId, @RequestParam(name = "resources[]") String[] resourceIds) {
        try {
            // Any failure yields null instead of the removed IDs.
            return catalogClient.removeCatalogAndResources(catalogId, resourceIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得各类资源的数量
     *
     * @return
     */
    @GetMapping(value = "/sourcesCount")
    public Map<String, Integer> getSourcesCountByType() {
        // Returns the client's per-type counts unchanged.
        return catalogClient.getSourcesCountByType();

    }

    /**
     * Builds value/label/type/status/weight maps recursively, always with status "0". A leaf gets
     * a children key only when serverCatalog is non-null, even if it is empty; then all leaves at
     * one level share the single empty list created below. Null or empty input gives an empty
     * list, unlike dealCatalog, which gives null.
     */
    private List<Map> getCatalogViewList(List<CatalogView> catalogViewList, String serverCatalog) {
        List<CatalogView> catalogViewList1 = new ArrayList<>();
        List<Map> mapList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(catalogViewList)) {
            for (CatalogView catalogView : catalogViewList) {
                Map map = new HashMap<>(16);
                map.put("value", catalogView.getId());
                map.put("label", catalogView.getTitle());
                map.put("type", catalogView.getType());
                map.put("status", "0");
                map.put("weight", catalogView.getWeight());
                if (!CollectionUtils.isEmpty(catalogView.getChildren()) && catalogView.getChildren().size() > 0) {
                    // Passes serverCatalog down so the leaf rule applies at every depth.
                    map.put("children", getCatalogViewList(catalogView.getChildren(), serverCatalog));
                } else {
                    if (serverCatalog != null) {
                        map.put("children", catalogViewList1);
                    }
                }
                mapList.add(map);
            }
            return mapList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 移动目录
     *
     * @return
     */
    @RequestMapping(value = "/updateCatalog")
    public Object updateCatalog(@RequestParam(name = "nodeArr[]") String[] nodeArr, @RequestParam(name = "type") String type) {
        try {
            // Returns null on failure.
            return catalogClient.updateCatalog(nodeArr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses a random index in [0, n) over the registered "resource-proxy" instances and takes
     * that instance's URI as the base. With no instance, nextInt(0) throws
     * IllegalArgumentException, which is not caught here or in findCatalogResources.
     */
    private String getProxyUrl(String resourceId, String capableType) {
        int size = 0;
        //多个实例，随机选取一个
        Random random = new Random();
        size = random.nextInt(discoveryClient.getInstances("resource-proxy").size());
        String proxyUrl = discoveryClient.getInstances("resource-proxy").get(size).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            // Looks up the "serverMapping" dictionary entry, then its default child entries. Any
            // failure is logged and leaves the list empty.
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        List<String> urlList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dictList)) {
            for (Dict dict : dictList) {
                urlList.add(dict.getValue());
            }
        }
        // The base URI and the serverMapping values go through Utils.urlMapping, whose result
        // replaces the base.
        proxyUrl = Utils.urlMapping(proxyUrl, urlList);
        // For resource "r1" and type name "T", the result is the mapped base followed by
        // "/resp/r1/T".
        proxyUrl = proxyUrl.concat("/resp/").concat(resourceId).concat("/").concat(capableType);
        return proxyUrl;
    }

    @RequestMapping(value = "/findDefaultCatalog")
    public Object findDefaultCatalog(@RequestParam(name = "dicId") String dicId) {
        List<Catalog> catalogList = new ArrayList<>();
        Dict dict = dictClient.findDictByDicId(dicId);
        // The dictionary value is passed as-is to findCatalogIdsByIds; a null value gives an empty
        // list.
        if (dict.getValue() != null) {
            catalogList = catalogClient.findCatalogIdsByIds(dict.getValue());
        }
        return catalogList;
    }

    @PostMapping("/copyCatalogs")
    public Object copyCatalogs(@RequestBody Map map) {
        // Forwards the raw request body map without validation.
        return catalogClient.copyCatalogs(map);
    }

    /**
     * 保存目录与模板关系
     *
     * @param catalogId
     * @param tplIds
     * @param replace
     * @return
     */
    @RequestMapping("/saveCatalogAndTplRef")
    public Object saveCatTplRef(@RequestParam(name = "catalogId", required = false) String catalogId, @RequestParam(name = "tplIds[]", required = false) String[] tplIds, @RequestParam(name = "replace", required = false) boolean replace) {
        // Both parameters are optional, and a missing replace binds as false.
        return catalogClient.saveCatTplRef(catalogId, tplIds, replace);
    }

    @RequestMapping("/findTplsByCatalogId")
    public List<Tpl> findTplsByCatalogId(@RequestParam(name = "catalogId", required = false) String catalogId) {
        return catalogClient.findTplsByCatalogId(catalogId);
    }

    @RequestMapping("/findCatalogsByTplId")
    public List<Catalog> findCatalogsByTplId(@RequestParam(name = "tplId", required = false) String tplId) {
        return catalogClient.findCatalogsByTplId(tplId);
    }
}
