/*
 * REST endpoints under /rest/catalog that mostly forward to CatalogClient for reading and editing
 * catalog trees and for linking catalogs to resources. Some results are reshaped for tree widgets:
 * dealCatalog and getCatalogViewList recursively turn CatalogView trees into nested maps with
 * different key sets. findCatalogResources lists a catalog's resources with a display URL, taken
 * first from a proxy address built by getProxyUrl, then from the capable's info map, then from the
 * capable's own url. Most write endpoints catch exceptions, print them, and return null or "fail"
 * instead of propagating.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.clients.resource.CatalogClient;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.clients.resource.ResourceClient;
import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.CatalogView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.Catalog;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverage;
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
 * 类功能描述：资源目录控制类
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/catalog")
public class CatalogController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Catalog type used by findRootCatalog when it asks for the root catalog.
     */
    public static final String DEFAULT_RESOURCE_CATALOG = "RESC";
    /**
     * Type for which getAllCatalog returns the client's views unconverted.
     */
    public static final String DEFAULT_CG_CATALOG = "CG";

    @Autowired
    private CatalogClient catalogClient;
    @Autowired
    private ResourceClient resourceClient;
    @Autowired
    private DiscoveryClient discoveryClient;
    @Autowired
    private DictClient dictClient;

    /**
     * 查询资源目录(默认资源目录)
     *
     * @return
     */
    @RequestMapping("/findRootCatalog")
    public Object findRootCatalog() {
        return catalogClient.findRootCatalog(DEFAULT_RESOURCE_CATALOG);
    }

    /**
     * 通过parentId查询所有根目录
     *
     * @return
     */
    @RequestMapping("/findRootCatalogByParentId/{parentId}")
    public Object findRootCatalogByParentId(@PathVariable(name = "parentId") String parentId) {
        return catalogClient.findAllRootCatalog(parentId);
    }

    /**
     * 获取所有的catalog
     *
     * @return
     */
    @RequestMapping("/root/groups")
    public Map findRootCatalogGroups() {
        return catalogClient.findRootCatalogGroups();
    }

    /**
     * 获取数据下载中所用的catalog
     *
     * @return
     */
    @RequestMapping("/root/getDataDownloadCatalogGroups")
    public Map getDataDownloadCatalogGroups() {
        return catalogClient.getDataDownloadCatalogGroups();
    }

    /**
     * 通过id查询子目录
     *
     * @param id
     * @return
     */
    @RequestMapping("/findChildCatalogById/{id}")
    public Object findChildCatalogById(@PathVariable(name = "id") String id) {
        return catalogClient.findChildCatalog(id);
    }

    /**
     * 初始化树形菜单列表
     *
     * @param parentId 树形菜单父节点
     * @return
     */
    @RequestMapping("/query/children/{parentId}")
    public List<CatalogView> findByParentId(@PathVariable(name = "parentId") String parentId) {
        return catalogClient.findByParentId(parentId);
    }

    /**
     * 初始化树形菜单列表[循环]
     *
     * @return
     */
    @RequestMapping("/getCatalogByType/{type}")
    public Object getCatalogByType(@PathVariable(name = "type") String type) {
        // No exception handling here, so a client failure reaches the caller. A null or empty
        // result yields a null response body.
        List<CatalogView> catalogViewList = catalogClient.findAllCatalogByType(type);
        return dealCatalog(catalogViewList);
    }

    /**
     * Maps each node to id, label and children, recursing into non-empty child lists. A childless
     * node gets an empty children list and the string flag isCatalogLeaf "true". A null or empty
     * input returns null, but recursion only happens on non-empty lists, so no nested null
     * appears.
     */
    private List<Map<String, Object>> dealCatalog(List<CatalogView> catalogViewList) {
        if (!CollectionUtils.isEmpty(catalogViewList)) {
            List<Map<String, Object>> catalogViewMapList = new ArrayList<>();
            for (CatalogView catalogView : catalogViewList) {
                Map<String, Object> catalogViewMap = new HashMap<>(16);
                // Added to the result before it is filled; this works because the list holds the
                // same map reference that is filled next.
                catalogViewMapList.add(catalogViewMap);
                catalogViewMap.put("id", catalogView.getId());
                catalogViewMap.put("label", catalogView.getTitle());
                List<CatalogView> childrenList = catalogView.getChildren();
                if (CollectionUtils.isEmpty(childrenList)) {
                    catalogViewMap.put("children", new ArrayList<>());
                    catalogViewMap.put("isCatalogLeaf", "true");
                } else {
                    catalogViewMap.put("children", dealCatalog(childrenList));
                }
            }
            return catalogViewMapList;
        }
        return null;
    }

    /**
     * 查询目录下资源
     *
     * @param catalogId 目录主键
     * @return
     */
    @RequestMapping("/findCatalogResources/{catalogId}")
    public Object findCatalogResources(@PathVariable(name = "catalogId") String catalogId, Pageable pageable) {
        // Keeps only the caller's sort and always requests page 0 with 100 items, so at most 100
        // resources are returned whatever page or size was asked for.
        Pageable tmpPageable = new PageRequest(0, 100, pageable.getSort());
        Page<ResourceView> resourceViewPage = resourceClient.findCatalogResources(catalogId, tmpPageable);
        List<ResourceView> resourceViewList = resourceViewPage.getContent();
        // Returns null rather than an empty list when the page has no content.
        if (!CollectionUtils.isEmpty(resourceViewList)) {
            List<Map<String, Object>> resourceMapList = new ArrayList<>();
            for (ResourceView resourceView : resourceViewList) {
                Map<String, Object> resourceMap = new HashMap<>(16);
                resourceMapList.add(resourceMap);
                resourceMap.put("id", resourceView.getId());
                resourceMap.put("label", resourceView.getTitle());
                // String flag marking a resource entry, in contrast to the isCatalogLeaf flag on
                // catalog entries built by dealCatalog.
                resourceMap.put("isResource", "true");
                SpatialCoverage spatialCoverage = resourceView.getSpatialCoverage();
                if (spatialCoverage != null) {
                    // wkid is present only when the resource has a spatial coverage.
                    resourceMap.put("wkid", spatialCoverage.getWkid());
                }
                List<CapableView> capableViewList = resourceView.getCapables();
                if (!CollectionUtils.isEmpty(capableViewList)) {
                    // Only the first capable sets the type and URL; any further capables are
                    // ignored.
                    CapableView capableView = capableViewList.get(0);
                    resourceMap.put("type", capableView.getType());
                    // Called once per resource, and each call queries discovery and the dictionary
                    // again. It returns null when no resource-proxy instance is registered.
                    String url = getProxyUrl(resourceView.getId(), capableView.getType().name());
                    if (StringUtils.isBlank(url)) {
                        //若代理服务添加失败则从capable中获取url
                        try {
                            // Unchecked cast: if info is not a map, the ClassCastException is
                            // swallowed and url stays blank for the next fallback.
                            Map<String, Object> map = (Map<String, Object>) capableView.getInfo();
                            if (map != null && map.get("url") != null) {
                                url = map.get("url").toString();
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Last fallback. If the capable's own url is also blank, the entry carries
                    // that blank value.
                    if (StringUtils.isBlank(url)) {
                        url = capableView.getUrl();
                    }
                    resourceMap.put("url", url);
                }
            }
            return resourceMapList;
        }
        return null;
    }

    /**
     * 树形筛选
     *
     * @param type          类型范围内筛选
     * @param serverCatalog 类型ID范围内筛选
     * @return
     */
    @RequestMapping("/getAllCatalog")
    public Object getAllCatalog(@RequestParam(name = "type", required = false) String type,
                                @RequestParam(name = "serverCatalog", required = false) String serverCatalog) {
        // Any type other than CG, including a missing type, takes the converting branch. If the
        // client fails, the list stays empty and an empty list is returned.
        if (!DEFAULT_CG_CATALOG.equals(type)) {
            List<CatalogView> catalogList = new ArrayList<>();
            try {
                catalogList = catalogClient.findAllCatalogByType(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // serverCatalog only decides, by being null or not, whether childless nodes get a
            // children key.
            List<Map> mapList = getCatalogViewList(catalogList, serverCatalog);
            return mapList;
        } else {
            // For CG the client's views are returned as they are, without catching exceptions.
            return catalogClient.findAllCatalogByType(type);
        }

    }

    /**
     * 根据子节点找父节点
     *
     * @param id
     * @return
     */
    @RequestMapping("/findParentByChild")
    public List findParentByChild(@RequestParam(name = "id", required = false) String id) {
        // The id is optional; a missing id is passed to the client as null.
        return catalogClient.findParentByChild(id);
    }

    /**
     * 保存新树
     *
     * @return
     */
    @PostMapping("/saveCatalog")
    public Object saveCatalog(@RequestBody Catalog catalog) {
        try {
            // Returns null on any failure, so the caller cannot tell a failed save from a null
            // result.
            return catalogClient.saveCatalog(catalog);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据id删除节点
     *
     * @param id
     * @return
     */
    @RequestMapping("/deleteCatalogById/{id}")
    public String findRegionChild(@PathVariable(name = "id") String id) {
        // References are removed before the catalog itself, and deleteRef is skipped when
        // findCatRefList returns null or empty. If deleteCatalog fails after deleteRef, the
        // references are already gone and "fail" is returned.
        List<String> stringList = null;
        String status = "success";
        try {
            stringList = catalogClient.findCatRefList(id);
            if (!CollectionUtils.isEmpty(stringList)) {
                catalogClient.deleteRef(id);
            }
            catalogClient.deleteCatalog(id);
        } catch (Exception e) {
            status = "fail";
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 父节点和编辑参数传递
     *
     * @param parentId
     * @param parentType
     * @param catalogId
     * @param catalogType
     * @param catalogTitle
     * @param catalogRemark
     * @param isAdd
     * @param dicId
     * @return
     */
    @RequestMapping("/saveCatalogParams")
    public Object saveCatalogParams(@RequestParam(name = "parentId", required = false) String parentId,
                                    @RequestParam(name = "parentType", required = false) String parentType,
                                    @RequestParam(name = "catalogId", required = false) String catalogId,
                                    @RequestParam(name = "catalogType", required = false) String catalogType,
                                    @RequestParam(name = "catalogTitle", required = false) String catalogTitle,
                                    @RequestParam(name = "catalogRemark", required = false) String catalogRemark,
                                    @RequestParam(name = "isAdd", required = false) boolean isAdd,
                                    @RequestParam(name = "dicId", required = false) String dicId) {
        try {
            // isAdd is a primitive boolean, so Spring passes false when the parameter is absent.
            return catalogClient.saveCatalogParams(
                    parentId,
                    parentType,
                    catalogId,
                    catalogType,
                    catalogTitle,
                    catalogRemark,
                    isAdd,
                    dicId
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据type删除树节点
     *
     * @param type
     * @return
     */
    @RequestMapping("/deleteCatalogByType/{type}")
    public String deleteCatalogByType(@PathVariable(name = "type") String type) {
        String status = "success";
        try {
            catalogClient.deleteCatalogByType(type);
        } catch (Exception e) {
            status = "fail";
            e.printStackTrace();
        }

        return status;
    }

    /**
     * 资源关联目录
     *
     * @param catalogId   catalogId 目录主键
     * @param resourceIds 资源数组id
     * @param replace     是否替换
     * @return
     */
    @RequestMapping("/associate/catalogAndResource")
    public Object associateCatalogAndResources(@RequestParam(name = "catalogId") String catalogId,
                                               @RequestParam(name = "resources[]") String[] resourceIds,
                                               @RequestParam(name = "replaceAll", required = false) boolean replace) {
        try {
            // replaceAll is a primitive boolean, so replace is false when the parameter is absent.
            return catalogClient.associateCatalogAndResources(catalogId, resourceIds, replace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 移除树节点和关联id
     *
     * @param catalogId
     * @param resourceIds
     * @return
     */
    @RequestMapping("/remove/resource/ref")
    public Object removeCatalogAndResources(@RequestParam(name = "catalogId") String catalogId,
                                            @RequestParam(name = "resources[]") String[] resourceIds) {
        try {
            return catalogClient.removeCatalogAndResources(catalogId, resourceIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 统计各个类型下的资源数量
     *
     * @return:java.util.Map<java.lang.String, java.lang.Integer>
     */
    @GetMapping("/sourcesCount")
    public Map<String, Integer> getSourcesCountByType() {
        return catalogClient.getSourcesCountByType();
    }

    /**
     * 将catalog树转成map树
     *
     * @param catalogViewList
     * @return
     */
    private List<Map> getCatalogViewList(List<CatalogView> catalogViewList, String serverCatalog) {
        // A single empty list is shared as the children value of every childless node at this
        // level, and it is only used when serverCatalog is non-null. When serverCatalog is null,
        // childless nodes have no children key at all.
        List<CatalogView> catalogViewList1 = new ArrayList<>();
        List<Map> mapList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(catalogViewList)) {
            for (CatalogView catalogView : catalogViewList) {
                Map map = new HashMap(16);
                map.put("value", catalogView.getId());
                map.put("label", catalogView.getTitle());
                map.put("type", catalogView.getType());
                // Every node starts with status "0"; nothing in this controller changes it.
                map.put("status", "0");
                map.put("weight", catalogView.getWeight());
                if (!CollectionUtils.isEmpty(catalogView.getChildren()) && catalogView.getChildren().size() > 0) {
                    // Recurses with the same serverCatalog, so the childless-node rule applies at
                    // every depth.
                    map.put("children", getCatalogViewList(catalogView.getChildren(), serverCatalog));
                } else {
                    if (serverCatalog != null) {
                        map.put("children", catalogViewList1);
                    }
                }
                mapList.add(map);
            }
        } else {
            // Returns an empty list for null or empty input, unlike dealCatalog, which returns
            // null.
            return new ArrayList<>();
        }
        return mapList;
    }

    /**
     * 更新树节点
     *
     * @param nodeArr
     * @param type
     * @return
     */
    @RequestMapping("/updateCatalog")
    public Object updateCatalog(@RequestParam(name = "nodeArr[]") String[] nodeArr, @RequestParam(name = "type") String type) {
        try {
            return catalogClient.updateCatalog(nodeArr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取资源代理服务地址
     *
     * @param resourceId
     * @param capableType
     */
    private String getProxyUrl(String resourceId, String capableType) {
        // 无可用代理服务实例时返回null，由调用方回退到capable中的url
        if (CollectionUtils.isEmpty(discoveryClient.getInstances("resource-proxy"))) {
            return null;
        }
        int size = 0;
        Random random = new Random();
        // Picks a random instance index in [0, size); with 3 instances it is 0, 1 or 2. The
        // instance list is fetched again on the next line.
        size = random.nextInt(discoveryClient.getInstances("resource-proxy").size());
        String proxyUrl = discoveryClient.getInstances("resource-proxy").get(size).getUri().toString();

        List<Dict> dictList = new ArrayList<>();
        try {
            // Same serverMapping lookup as the page controller's model setup. A failure is logged
            // and leaves the list empty.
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
        proxyUrl = Utils.urlMapping(proxyUrl, urlList);

        // Appends the resource path, so resource r1 with capable type name X becomes <mapped
        // base>/resp/r1/X.
        proxyUrl = proxyUrl.concat("/resp/")
                .concat(resourceId)
                .concat("/")
                .concat(capableType);

        return proxyUrl;

    }

    /**
     * 查找默认勾选的选项（默认勾选）
     *
     * @param dicId
     * @return
     */
    @RequestMapping("/findDefaultCatalog")
    public Object findDefaultCatalog(@RequestParam(name = "dicId")String dicId){
        List<Catalog> catalogList = new ArrayList<>();
        Dict dict = dictClient.findDictByDicId(dicId);
        // The dictionary value is passed as-is to findCatalogIdsByIds. When the value is null, an
        // empty list is returned.
        if (dict.getValue()!=null){
            catalogList = catalogClient.findCatalogIdsByIds(dict.getValue());
        }
        return catalogList;
    }
}
