package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.CatalogView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.Catalog;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * 替身（stand-in）resource-core：资源目录（内存中的树，code 按层级每级两位），目录与资源、模板的关联
 */
@RestController
@RequestMapping("/catalog")
public class CatalogController {

    /** 可供下载的能力类型 */
    static final List<CapableType> DOWNLOAD_TYPES = Arrays.asList(CapableType.shape_file, CapableType.zip);

    @Autowired
    MetaStore store;
    @Autowired
    DictRepo dictRepo;
    @Value("${stubs.tpl-url:http://localhost:8019}")
    String tplUrl;

    /** 目录 id -> 模板 id */
    final Map<String, Set<String>> tplRefs = new ConcurrentHashMap<>();
    private final RestTemplate restTemplate = new RestTemplate();

    @RequestMapping({"/findRootCatalog", "/findAllCatalogByType"})
    public List<CatalogView> findAllCatalogByType(@RequestParam(required = false) String type) {
        return trees(null).stream().filter(view -> type == null || type.equals(view.getType())).collect(Collectors.toList());
    }

    @RequestMapping({"/findAllRootCatalog", "/findByParentId"})
    public List<CatalogView> findByParentId(@RequestParam(required = false) String parentId) {
        return trees(parentId);
    }

    @RequestMapping("/findChildCatalog")
    public List<CatalogView> findChildCatalog(@RequestParam String id) {
        return trees(id);
    }

    /** 按类型分组的顶层目录 */
    @RequestMapping("/findRootCatalogGroups")
    public Map<String, List<CatalogView>> findRootCatalogGroups() {
        return trees(null).stream().collect(Collectors.groupingBy(CatalogView::getType, LinkedHashMap::new, Collectors.toList()));
    }

    /** 只含挂有可下载资源（shape_file、zip 能力）的目录 */
    @RequestMapping("/getDataDownloadCatalogGroups")
    public Map<String, List<CatalogView>> getDataDownloadCatalogGroups() {
        Set<String> holding = store.all().stream()
                .filter(view -> view.getCapables().stream().map(CapableView::getType).anyMatch(DOWNLOAD_TYPES::contains))
                .flatMap(view -> MetaStore.catalogsOf(view).stream()).collect(Collectors.toSet());
        Map<String, List<CatalogView>> groups = findRootCatalogGroups();
        groups.values().forEach(list -> list.removeIf(view -> !prune(view, holding)));
        groups.values().removeIf(List::isEmpty);
        return groups;
    }

    /** 从顶层到该目录的 id */
    @RequestMapping("/findParentByChild")
    public List<String> findParentByChild(@RequestParam String id) {
        List<String> ids = new ArrayList<>();
        for (Catalog catalog = store.catalogs.get(id); catalog != null; catalog = store.catalogs.get(catalog.getParentId())) {
            ids.add(0, catalog.getId());
            if (catalog.getParentId() == null) {
                break;
            }
        }
        return ids;
    }

    @RequestMapping("/findCatalogById")
    public Catalog findCatalogById(@RequestParam String id) {
        return store.catalogs.get(id);
    }

    @RequestMapping("/saveCatalog")
    public Catalog saveCatalog(@RequestBody Catalog catalog) {
        if (catalog.getId() == null) {
            catalog.setId(UUID.randomUUID().toString().replace("-", ""));
        }
        if (catalog.getCode() == null) {
            Catalog parent = catalog.getParentId() == null ? null : store.catalogs.get(catalog.getParentId());
            int index = store.children(catalog.getParentId()).size() + 1;
            catalog.setCode((parent == null ? "" : parent.getCode()) + String.format("%02d", index));
            catalog.setWeight(index);
        }
        store.catalogs.put(catalog.getId(), catalog);
        return catalog;
    }

    /** isAdd 时在 parentId 下新建，否则修改 catalogId；dicId 的字典值记下新目录 */
    @RequestMapping("/saveCatalogParams")
    public Catalog saveCatalogParams(@RequestParam(required = false) String parentId, @RequestParam(required = false) String parentType,
                                    @RequestParam(required = false) String catalogId, @RequestParam(required = false) String catalogType,
                                    @RequestParam(required = false) String catalogTitle, @RequestParam(required = false) String catalogRemark,
                                    @RequestParam boolean isAdd, @RequestParam(required = false) String dicId) {
        Catalog catalog = isAdd ? new Catalog() : store.catalogs.get(catalogId);
        if (isAdd) {
            catalog.setParentId(parentId);
        }
        catalog.setType(catalogType != null ? catalogType : parentType);
        catalog.setTitle(catalogTitle);
        catalog.setRemark(catalogRemark);
        saveCatalog(catalog);
        Dict dict = isAdd && dicId != null ? dictRepo.findOne(dicId) : null;
        if (dict != null) {
            dict.setValue(dict.getValue() == null || dict.getValue().isEmpty() ? catalog.getId() : dict.getValue() + "," + catalog.getId());
            dictRepo.save(dict);
        }
        return catalog;
    }

    @RequestMapping("/findCatRefList")
    public List<String> findCatRefList(@RequestParam String id) {
        return store.views.entrySet().stream().filter(e -> MetaStore.catalogsOf(e.getValue()).contains(id))
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    @RequestMapping("/deleteRef")
    public boolean deleteRef(@RequestParam String id) {
        removeCatalogAndResources(id, findCatRefList(id).toArray(new String[0]));
        return true;
    }

    /** 连同下级目录及其与资源的关联 */
    @RequestMapping("/deleteCatalog")
    public boolean deleteCatalog(@RequestParam String id) {
        for (String child : store.subtree(id)) {
            deleteRef(child);
            store.catalogs.remove(child);
            tplRefs.remove(child);
        }
        return true;
    }

    @RequestMapping("/deleteCatalogByType")
    public boolean deleteCatalogByType(@RequestParam String type) {
        store.catalogs.values().removeIf(catalog -> type.equals(catalog.getType()));
        return true;
    }

    /** 返回目录关联的资源 id */
    @RequestMapping("/associateCatalogAndResources")
    public List<String> associateCatalogAndResources(@RequestParam String catalogId, @RequestParam String[] resourceIds, @RequestParam boolean replace) {
        if (replace) {
            deleteRef(catalogId);
        }
        for (String resourceId : resourceIds) {
            ResourceView view = store.views.computeIfAbsent(resourceId, id -> new ResourceView());
            List<String> ids = view.getCatalogIds() == null ? new ArrayList<>() : new ArrayList<>(view.getCatalogIds());
            if (!ids.contains(catalogId)) {
                ids.add(catalogId);
            }
            view.setCatalogIds(ids);
        }
        return findCatRefList(catalogId);
    }

    /** 返回已移除的资源 id */
    @RequestMapping("/removeCatalogAndResources")
    public List<String> removeCatalogAndResources(@RequestParam String catalogId, @RequestParam String[] resourceIds) {
        List<String> removed = new ArrayList<>();
        for (String resourceId : resourceIds) {
            ResourceView view = store.views.get(resourceId);
            if (view != null && MetaStore.catalogsOf(view).contains(catalogId)) {
                for (List<String> list : new List[]{view.getCatalogIds(), view.getRescIds(), view.getXzjgIds()}) {
                    if (list != null) {
                        list.remove(catalogId);
                    }
                }
                removed.add(resourceId);
            }
        }
        return removed;
    }

    /** 各类资源的数量 */
    @RequestMapping("/getSourcesCountByType")
    public Map<String, Integer> getSourcesCountByType() {
        return store.all().stream().filter(view -> view.getType() != null)
                .collect(Collectors.groupingBy(ResourceView::getType, Collectors.summingInt(view -> 1)));
    }

    /** nodeArr 为同级目录的新顺序 */
    @RequestMapping("/updateCatalog")
    public boolean updateCatalog(@RequestParam String[] nodeArr, @RequestParam(required = false) String type) {
        for (int i = 0; i < nodeArr.length; i++) {
            store.catalogs.get(nodeArr[i]).setWeight(i + 1);
        }
        return true;
    }

    /** ids 以逗号分隔 */
    @RequestMapping("/findCatalogIdsByIds")
    public List<Catalog> findCatalogIdsByIds(@RequestParam String ids) {
        return Arrays.stream(ids.split(",")).map(store.catalogs::get).filter(c -> c != null).collect(Collectors.toList());
    }

    /** 把 ids 的目录（连同下级）复制到 parentId 下 */
    @RequestMapping("/copyCatalogs")
    public List<String> copyCatalogs(@RequestBody Map<String, Object> params) {
        List<String> copies = new ArrayList<>();
        for (Object id : (List<?>) params.get("ids")) {
            copies.add(copy(String.valueOf(id), (String) params.get("parentId")));
        }
        return copies;
    }

    @RequestMapping("/saveCatTplRef")
    public Set<String> saveCatTplRef(@RequestParam String catalogId, @RequestParam String[] tplIds, @RequestParam boolean replace) {
        Set<String> refs = tplRefs.computeIfAbsent(catalogId, id -> ConcurrentHashMap.newKeySet());
        if (replace) {
            refs.clear();
        }
        refs.addAll(Arrays.asList(tplIds));
        return refs;
    }

    /** 模板取自 resource-tpl，带上调用方的凭据 */
    @RequestMapping("/findTplsByCatalogId")
    public List<Tpl> findTplsByCatalogId(@RequestParam String catalogId, @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        Set<String> ids = tplRefs.get(catalogId);
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.AUTHORIZATION, authorization);
        return Arrays.asList(restTemplate.exchange(tplUrl + "/rest/tpl/queryTplsByIdExceptContent?ids=" + String.join(",", ids),
                HttpMethod.GET, new HttpEntity<>(headers), Tpl[].class).getBody());
    }

    @RequestMapping("/findCatalogsByTplId")
    public List<Catalog> findCatalogsByTplId(@RequestParam String tplId) {
        return tplRefs.entrySet().stream().filter(e -> e.getValue().contains(tplId))
                .map(e -> store.catalogs.get(e.getKey())).filter(c -> c != null).collect(Collectors.toList());
    }

    private String copy(String id, String parentId) {
        Catalog copy = new Catalog();
        BeanUtils.copyProperties(store.catalogs.get(id), copy, "id", "code", "parentId");
        copy.setParentId(parentId);
        saveCatalog(copy);
        for (String child : store.children(id)) {
            copy(child, copy.getId());
        }
        return copy.getId();
    }

    private boolean prune(CatalogView view, Set<String> holding) {
        view.getChildren().removeIf(child -> !prune(child, holding));
        return holding.contains(view.getId()) || !view.getChildren().isEmpty();
    }

    private List<CatalogView> trees(String parentId) {
        return store.children(parentId).stream().map(id -> {
            CatalogView view = new CatalogView();
            BeanUtils.copyProperties(store.catalogs.get(id), view);
            view.setChildren(trees(id));
            return view;
        }).collect(Collectors.toList());
    }
}
