package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.gis.tpl.map.ResourceLayer;
import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceRefView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.domain.resource.metadata.Resource;
import cn.syvatec.gtcc.domain.resource.metadata.ResourceApply;
import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverageRef;
import cn.syvatec.gtcc.domain.sec.Authority;
import cn.syvatec.gtcc.domain.workflow.HistoricTaskDesc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * 替身（stand-in）resource-core：资源元数据的增删查、资源申请与审批（内存中，状态 0 待审、1 通过、2 退回）、
 * 授权（写入账号服务的权限 u-/r-/d-{资源id}）和资源能力的查询。当前用户取自调用方转交的凭据
 */
@RestController
public class ResourceMetaController {

    static final String UNCHECKED = "0", CHECKED = "1", TURN_BACK = "2";

    @Autowired
    MetaStore store;
    @Value("${stubs.account-url:http://localhost:8901}")
    String accountUrl;

    final Map<String, ResourceApply> applies = new ConcurrentHashMap<>();
    final Map<String, List<HistoricTaskDesc>> histories = new ConcurrentHashMap<>();
    private final RestTemplate restTemplate = new RestTemplate();

    /** 登记一个空资源，返回其 id */
    @RequestMapping("/resource/register")
    public String register() {
        return store.resourceRepo.save(new Resource()).getId();
    }

    /** 保存资源与其能力，返回资源 id；创建者、发布者在首次保存时定下，缺省为当前用户 */
    @RequestMapping({"/resource/saveResource", "/resource/updateResource"})
    public String saveResource(@RequestBody ResourceView view, @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        Resource resource = view.getId() == null ? null : store.resourceRepo.findOne(view.getId());
        if (resource == null) {
            resource = new Resource();
        }
        resource.setName(view.getTitle());
        resource = store.resourceRepo.save(resource);
        Set<String> kept = new HashSet<>();
        for (CapableView capableView : view.getCapables() == null ? new ArrayList<CapableView>() : view.getCapables()) {
            Capable capable = capableView.getId() == null ? null : store.capableRepo.findOne(capableView.getId());
            if (capable == null) {
                capable = new Capable();
            }
            capable.setResource(resource);
            capable.setType(capableView.getType());
            capable.setUrl(capableView.getUrl());
            capable.setInfo(capableView.getInfo() instanceof Map ? (Map<String, Object>) capableView.getInfo() : null);
            String capableId = store.capableRepo.save(capable).getId();
            store.capableViews.put(capableId, capableView);
            kept.add(capableId);
        }
        store.capableRepo.findByResourceIdOrderById(resource.getId()).stream().filter(c -> !kept.contains(c.getId())).forEach(store.capableRepo::delete);
        ResourceView meta = new ResourceView();
        BeanUtils.copyProperties(view, meta, "capables");
        meta.setId(resource.getId());
        ResourceView saved = store.views.get(resource.getId());
        if (saved != null && saved.getPublisher() != null) {
            meta.setCreator(saved.getCreator());
            meta.setPublisher(saved.getPublisher());
        } else {
            String user = MetaStore.username(authorization);
            meta.setCreator(meta.getCreator() != null ? meta.getCreator() : user);
            meta.setPublisher(meta.getPublisher() != null ? meta.getPublisher() : user);
        }
        store.views.put(resource.getId(), meta);
        store.created.putIfAbsent(resource.getId(), new Date());
        return resource.getId();
    }

    /** 资源及其能力；资源不存在时为空 */
    @RequestMapping("/resource/queryResourceById")
    public ResourceView queryResourceById(@RequestParam String id) {
        return store.view(id);
    }

    @RequestMapping("/resource/deleteResource")
    public Boolean deleteResource(@RequestParam String id) {
        if (!store.resourceRepo.exists(id)) {
            return false;
        }
        store.capableRepo.delete(store.capableRepo.findByResourceIdOrderById(id));
        store.resourceRepo.delete(id);
        store.views.remove(id);
        return true;
    }

    /** keyword 匹配标题或类型，title 匹配标题，start、end 为登记时间的范围 */
    @RequestMapping("/resource/queryResourceByCondition")
    public Page<ResourceView> queryResourceByCondition(@RequestParam(required = false) String keyword, @RequestParam(required = false) String title,
                                                       @RequestParam(required = false) @DateTimeFormat(pattern = "EEE MMM dd HH:mm:ss zzz yyyy") Date start,
                                                       @RequestParam(required = false) @DateTimeFormat(pattern = "EEE MMM dd HH:mm:ss zzz yyyy") Date end,
                                                       Pageable pageable) {
        return MetaStore.page(filter(view -> (MetaStore.contains(view.getTitle(), keyword) || MetaStore.contains(view.getType(), keyword))
                && MetaStore.contains(view.getTitle(), title) && within(store.created.get(view.getId()), start, end)), pageable);
    }

    @RequestMapping("/resource/queryResourceByTitle")
    public List<ResourceView> queryResourceByTitle(@RequestParam(required = false) String title) {
        return filter(view -> MetaStore.contains(view.getTitle(), title));
    }

    @RequestMapping("/resource/findResources")
    public Page<ResourceView> findResources(Pageable pageable) {
        return MetaStore.page(store.all(), pageable);
    }

    /** 当前用户是发布者、创建者，或被授权（用户权限 u-{资源id}） */
    @RequestMapping("/resource/getRightsByResource")
    public Boolean getRightsByResource(@RequestParam String id, @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        String user = MetaStore.username(authorization);
        ResourceView view = store.view(id);
        if (user == null || view == null) {
            return false;
        }
        if (user.equals(view.getPublisher()) || user.equals(view.getCreator())) {
            return true;
        }
        Map<?, ?> page = restTemplate.getForObject(accountUrl + "/account/rest/authority/like?authority=u-" + id + "&size=1000", Map.class);
        return ((List<Map<?, ?>>) page.get("content")).stream().anyMatch(a -> user.equals(a.get("username")));
    }

    /** 使用率：通过审批的申请数 */
    @RequestMapping("/resource/getRateById")
    public int getRateById(@RequestParam String id) {
        return (int) applies.values().stream().filter(a -> id.equals(a.getResourceId()) && CHECKED.equals(a.getStatus())).count();
    }

    /** 资源的每项能力 */
    @RequestMapping("/resource/getResourceRef")
    public List<ResourceRefView> getResourceRef(@RequestParam String id) {
        ResourceView view = store.view(id);
        return view == null ? new ArrayList<>() : view.getCapables().stream().map(capable -> {
            ResourceRefView ref = new ResourceRefView();
            ref.setId(capable.getId());
            ref.setResourceId(id);
            ref.setTitle(view.getTitle());
            ref.setCapableType(capable.getType().name());
            return ref;
        }).collect(Collectors.toList());
    }

    @RequestMapping("/resource/queryResourceByPublisher")
    public Page<ResourceView> queryResourceByPublisher(@RequestParam(required = false) String keyword, Pageable pageable,
                                                       @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        String user = MetaStore.username(authorization);
        return MetaStore.page(filter(view -> Objects.equals(user, view.getPublisher()) && MetaStore.contains(view.getTitle(), keyword)), pageable);
    }

    @RequestMapping("/resource/findCatalogResources")
    public Page<ResourceView> findCatalogResources(@RequestParam String catalogId, Pageable pageable) {
        return MetaStore.page(filter(view -> MetaStore.catalogsOf(view).contains(catalogId)), pageable);
    }

    @RequestMapping("/resource/queryResourceCapables")
    public List<CapableView> queryResourceCapables(@RequestParam String id) {
        ResourceView view = store.view(id);
        return view == null ? new ArrayList<>() : view.getCapables();
    }

    @RequestMapping("/resource/getResourceByCapable")
    public ResourceView getResourceByCapable(@RequestParam String capableId) {
        Capable capable = store.capableRepo.findOne(capableId);
        return capable == null ? null : store.view(capable.getResource());
    }

    @RequestMapping("/resource/getCapableById")
    public CapableView getCapableById(@RequestParam String id) {
        ResourceView view = getResourceByCapable(id);
        return view == null ? null : view.getCapables().stream().filter(c -> id.equals(c.getId())).findFirst().orElse(null);
    }

    /** 目录（含下级）、类型、行政区（来源中的 regionCode） */
    @RequestMapping("/resource/condition2")
    public List<ResourceView> condition2(@RequestParam(required = false) String catalog, @RequestParam(required = false) String type,
                                         @RequestParam(required = false) String region) {
        return filter(view -> (catalog == null || inCatalogs(view, new String[]{catalog}, true))
                && (type == null || type.equals(view.getType())) && MetaStore.contains(regionCode(view), region));
    }

    /** condition2 只看资源直接所在的目录，condition3 也看下级目录；fwlx 为能力类型 */
    @RequestMapping("/resource/queryPageResourceByCondition{number:[23]}")
    public Page<ResourceView> queryPageResourceByCondition(@PathVariable int number, @RequestParam(required = false) String[] catalogId,
                                                           @RequestParam(required = false) String type, @RequestParam(required = false) String regionCode,
                                                           @RequestParam(required = false) String keyword, @RequestParam(required = false) Integer wkid,
                                                           @RequestParam(required = false) String fwlx, Pageable pageable) {
        return MetaStore.page(filter(view -> (catalogId == null || inCatalogs(view, catalogId, number == 3))
                && (type == null || type.equals(view.getType())) && MetaStore.contains(regionCode(view), regionCode)
                && MetaStore.contains(view.getTitle(), keyword)
                && (wkid == null || view.getSpatialCoverage() != null && wkid == view.getSpatialCoverage().getWkid())
                && (fwlx == null || view.getCapables().stream().anyMatch(c -> c.getType().name().equalsIgnoreCase(fwlx)))), pageable);
    }

    @RequestMapping("/resource/queryMapResourceByCondition")
    public Page<ResourceLayer> queryMapResourceByCondition(@RequestParam(required = false) String keyword, @RequestParam(required = false) String catalogId,
                                                           @RequestParam(required = false) String type, Pageable pageable) {
        return MetaStore.page(filter(view -> MetaStore.contains(view.getTitle(), keyword) && (catalogId == null || inCatalogs(view, new String[]{catalogId}, true)))
                .stream().flatMap(view -> view.getCapables().stream().filter(c -> type == null || c.getType().name().equalsIgnoreCase(type)).map(capable -> {
                    ResourceLayer layer = new ResourceLayer();
                    layer.setId(capable.getId());
                    layer.setTitle(view.getTitle());
                    layer.setType(capable.getType().name());
                    layer.setUrl(capable.getProxyUrl());
                    return layer;
                })).collect(Collectors.toList()), pageable);
    }

    /** 坐标系类别：地理或投影坐标系（按 EPSG 定义） */
    @RequestMapping("/resource/getSpatialCoverageRefByWkid")
    public SpatialCoverageRef getSpatialCoverageRefByWkid(@RequestParam int wkid) {
        SpatialCoverageRef ref = new SpatialCoverageRef();
        ref.setId(String.valueOf(wkid));
        try {
            CoordinateReferenceSystem crs = new CRSFactory().createFromName("EPSG:" + wkid);
            ref.setName(crs.getName());
            ref.setCsType(crs.isGeographic() ? "地理坐标系" : "投影坐标系");
        } catch (RuntimeException e) {
            // 未知的 wkid 只有 id
        }
        return ref;
    }

    /** 已登记资源用到的坐标系 */
    @RequestMapping("/resource/getSpatialCoverageRefList")
    public List<SpatialCoverageRef> getSpatialCoverageRefList() {
        return store.all().stream().filter(view -> view.getSpatialCoverage() != null).map(view -> view.getSpatialCoverage().getWkid())
                .distinct().sorted().map(this::getSpatialCoverageRefByWkid).collect(Collectors.toList());
    }

    @RequestMapping("/capable/queryByResourceTitle")
    public Page<CapableView> queryByResourceTitle(@RequestParam(required = false) String title, Pageable pageable) {
        return MetaStore.page(queryResourceByTitle(title).stream().flatMap(view -> view.getCapables().stream()).collect(Collectors.toList()), pageable);
    }

    /** capableTypeStr 以逗号分隔 */
    @RequestMapping("/capable/getCapableViewByTypes")
    public List<CapableView> getCapableViewByTypes(@RequestParam String capableTypeStr) {
        List<String> types = Arrays.asList(capableTypeStr.toLowerCase().split(","));
        return store.all().stream().flatMap(view -> view.getCapables().stream()).filter(c -> types.contains(c.getType().name().toLowerCase()))
                .collect(Collectors.toList());
    }

    /** 申请人为当前用户，待审 */
    @RequestMapping("/resource/applyResource")
    public Boolean applyResource(@RequestBody ResourceApply apply, @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        if (store.view(apply.getResourceId()) == null) {
            return false;
        }
        apply.setId(UUID.randomUUID().toString().replace("-", ""));
        apply.setProcessId(apply.getId());
        apply.setUsername(MetaStore.username(authorization));
        apply.setStatus(UNCHECKED);
        apply.setCreateDate(new Date());
        applies.put(apply.getId(), apply);
        history(apply, "提交申请", null, apply.getUsername());
        return true;
    }

    /** 审批通过，申请人得到该资源的用户权限 */
    @RequestMapping("/resource/checkApply")
    public Boolean checkApply(@RequestBody ResourceApply apply, @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        ResourceApply stored = check(apply, CHECKED, authorization);
        return stored != null && grant("u", "user", stored.getUsername(), stored.getResourceId(), stored.getCapable());
    }

    @RequestMapping("/resource/backApply")
    public Boolean backApply(@RequestBody ResourceApply apply, @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        return check(apply, TURN_BACK, authorization) != null;
    }

    @RequestMapping("/resource/queryApplyById")
    public ResourceApply queryApplyById(@RequestParam String id) {
        return applies.get(id);
    }

    @RequestMapping("/resource/queryProcessHistory")
    public List<HistoricTaskDesc> queryProcessHistory(@RequestParam String processId) {
        return histories.getOrDefault(processId, new ArrayList<>());
    }

    /** 我提交的、待审 */
    @RequestMapping("/resource/applyIsendAndUnCheck")
    public Page<ResourceApply> applyIsendAndUnCheck(@RequestParam(required = false) String keyword, Pageable pageable,
                                                    @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        return applies(keyword, pageable, a -> a.getUsername() != null && a.getUsername().equals(MetaStore.username(authorization)) && UNCHECKED.equals(a.getStatus()));
    }

    @RequestMapping("/resource/applyIsendAndChecked")
    public Page<ResourceApply> applyIsendAndChecked(@RequestParam(required = false) String keyword, Pageable pageable,
                                                    @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        return applies(keyword, pageable, a -> a.getUsername() != null && a.getUsername().equals(MetaStore.username(authorization)) && CHECKED.equals(a.getStatus()));
    }

    @RequestMapping("/resource/applyTurnBack")
    public Page<ResourceApply> applyTurnBack(@RequestParam(required = false) String keyword, Pageable pageable,
                                             @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        return applies(keyword, pageable, a -> a.getUsername() != null && a.getUsername().equals(MetaStore.username(authorization)) && TURN_BACK.equals(a.getStatus()));
    }

    /** 对我发布的资源的申请，待我审批 */
    @RequestMapping("/resource/applyINeedCheck")
    public Page<ResourceApply> applyINeedCheck(@RequestParam(required = false) String keyword, Pageable pageable,
                                               @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        return applies(keyword, pageable, a -> publishedBy(a, authorization) && UNCHECKED.equals(a.getStatus()));
    }

    /** 对我发布的资源的申请，我已审批 */
    @RequestMapping("/resource/applyIChecked")
    public Page<ResourceApply> applyIChecked(@RequestParam(required = false) String keyword, Pageable pageable,
                                             @RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        return applies(keyword, pageable, a -> publishedBy(a, authorization) && !UNCHECKED.equals(a.getStatus()));
    }

    /** 授予用户、角色或部门该资源的权限 */
    @RequestMapping("/resource/grantAthority")
    public Boolean grantAthority(@RequestParam(required = false) String user, @RequestParam(required = false) String role,
                                 @RequestParam(required = false) String[] departments, @RequestParam String resourceId,
                                 @RequestParam(required = false) String capable) {
        boolean granted = user != null && !user.isEmpty() && grant("u", "user", user, resourceId, capable);
        granted |= role != null && grant("r", "role", role, resourceId, capable);
        for (String department : departments == null ? new String[0] : departments) {
            granted |= grant("d", "department", department, resourceId, capable);
        }
        return granted;
    }

    /** 撤销一项权限 */
    @RequestMapping("/resource/backAthority")
    public Boolean backAthority(@RequestParam String id) {
        return restTemplate.exchange(accountUrl + "/account/rest/authority/" + id, HttpMethod.DELETE, null, Boolean.class).getBody();
    }

    private boolean grant(String prefix, String type, String name, String resourceId, String capable) {
        Authority authority = new Authority();
        authority.setUsername(name);
        authority.setType(type);
        authority.setAuthority(prefix + "-" + resourceId + (capable == null ? "" : "-" + capable));
        restTemplate.put(accountUrl + "/account/rest/authority/add", authority);
        return true;
    }

    private ResourceApply check(ResourceApply apply, String status, String authorization) {
        ResourceApply stored = applies.get(apply.getId());
        if (stored == null || !UNCHECKED.equals(stored.getStatus())) {
            return null;
        }
        stored.setStatus(status);
        history(stored, CHECKED.equals(status) ? "审批通过" : "退回", apply.getReason(), MetaStore.username(authorization));
        return stored;
    }

    private void history(ResourceApply apply, String state, String option, String user) {
        HistoricTaskDesc desc = new HistoricTaskDesc();
        desc.setName(state);
        desc.setAssignee(user);
        desc.setStartTime(new Date());
        desc.setAppState(state);
        desc.setAppDepartment(apply.getDepartment());
        desc.setAppReason(apply.getReason());
        desc.setCheckOption(option);
        desc.setApplicant(apply.getUsername());
        desc.setAuditor(UNCHECKED.equals(apply.getStatus()) ? null : user);
        histories.computeIfAbsent(apply.getProcessId(), id -> new ArrayList<>()).add(desc);
    }

    private boolean publishedBy(ResourceApply apply, String authorization) {
        ResourceView view = store.view(apply.getResourceId());
        return view != null && view.getPublisher() != null && view.getPublisher().equals(MetaStore.username(authorization));
    }

    /** keyword 匹配申请理由或资源标题 */
    private Page<ResourceApply> applies(String keyword, Pageable pageable, Predicate<ResourceApply> predicate) {
        return MetaStore.page(applies.values().stream().filter(predicate).filter(a -> MetaStore.contains(a.getReason(), keyword)
                || store.view(a.getResourceId()) != null && MetaStore.contains(store.view(a.getResourceId()).getTitle(), keyword))
                .sorted((a, b) -> b.getCreateDate().compareTo(a.getCreateDate())).collect(Collectors.toList()), pageable);
    }

    private List<ResourceView> filter(Predicate<ResourceView> predicate) {
        return store.all().stream().filter(predicate).collect(Collectors.toList());
    }

    private boolean inCatalogs(ResourceView view, String[] catalogIds, boolean withChildren) {
        Set<String> ids = Stream.of(catalogIds).flatMap(id -> withChildren ? store.subtree(id).stream() : Stream.of(id)).collect(Collectors.toSet());
        return MetaStore.catalogsOf(view).stream().anyMatch(ids::contains);
    }

    private static String regionCode(ResourceView view) {
        return view.getSource() instanceof Map ? (String) ((Map<?, ?>) view.getSource()).get("regionCode") : null;
    }

    private static boolean within(Date date, Date start, Date end) {
        return (start == null || date != null && !date.before(start)) && (end == null || date != null && !date.after(end));
    }
}
