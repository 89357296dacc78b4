package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.domain.resource.dto.resource.ResourceView;
import cn.syvatec.gtcc.domain.resource.metadata.Catalog;
import cn.syvatec.gtcc.domain.resource.metadata.Resource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;

/**
 * 替身（stand-in）resource-core：资源与能力在 MariaDB（gt_resource、gt_capable），
 * 资源的其余元数据（类型、目录、发布者、来源、空间范围）与目录树放在内存
 */
@Component
public class MetaStore {

    final Map<String, Catalog> catalogs = new ConcurrentHashMap<>();
    /** 资源 id -> 元数据（不含能力） */
    final Map<String, ResourceView> views = new ConcurrentHashMap<>();
    final Map<String, Date> created = new ConcurrentHashMap<>();
    /** 能力 id -> 调用方送来的能力（编码、标题，及非 map 的 info，如下载地址） */
    final Map<String, CapableView> capableViews = new ConcurrentHashMap<>();

    @Autowired
    ResourceRepo resourceRepo;
    @Autowired
    CapableRepo capableRepo;
    @Value("${stubs.proxy-url:http://localhost:8016}")
    String proxyUrl;

    ResourceView view(Resource resource) {
        ResourceView view = new ResourceView();
        ResourceView meta = views.get(resource.getId());
        if (meta != null) {
            BeanUtils.copyProperties(meta, view);
        }
        view.setId(resource.getId());
        view.setTitle(resource.getName());
        view.setCatalogIds(view.getCatalogIds() == null ? new ArrayList<>() : view.getCatalogIds());
        view.setCapables(capableRepo.findByResourceIdOrderById(resource.getId()).stream().map(capable -> {
            CapableView capableView = new CapableView();
            if (capableViews.containsKey(capable.getId())) {
                BeanUtils.copyProperties(capableViews.get(capable.getId()), capableView);
            }
            capableView.setId(capable.getId());
            capableView.setType(capable.getType());
            capableView.setUrl(capable.getUrl());
            capableView.setInfo(capable.getInfo() != null ? capable.getInfo() : capableView.getInfo());
            capableView.setProxyUrl(proxyUrl + "/resp/" + resource.getId() + "/" + capable.getType());
            return capableView;
        }).collect(Collectors.toList()));
        return view;
    }

    ResourceView view(String id) {
        Resource resource = id == null ? null : resourceRepo.findOne(id);
        return resource == null ? null : view(resource);
    }

    List<ResourceView> all() {
        return resourceRepo.findAll().stream().map(this::view).collect(Collectors.toList());
    }

    /** 资源所在的全部目录 */
    static Set<String> catalogsOf(ResourceView view) {
        Set<String> ids = new LinkedHashSet<>();
        for (List<String> list : new List[]{view.getCatalogIds(), view.getRescIds(), view.getXzjgIds()}) {
            if (list != null) {
                ids.addAll(list);
            }
        }
        return ids;
    }

    List<String> children(String parentId) {
        return catalogs.values().stream().filter(c -> parentId == null ? c.getParentId() == null : parentId.equals(c.getParentId()))
                .sorted((a, b) -> Integer.compare(a.getWeight() == null ? 0 : a.getWeight(), b.getWeight() == null ? 0 : b.getWeight()))
                .map(Catalog::getId).collect(Collectors.toList());
    }

    /** 目录及其全部下级 */
    Set<String> subtree(String id) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(id);
        for (String child : children(id)) {
            ids.addAll(subtree(child));
        }
        return ids;
    }

    static boolean contains(String value, String part) {
        return part == null || part.isEmpty() || value != null && value.contains(part);
    }

    static <T> Page<T> page(Collection<T> all, Pageable pageable) {
        List<T> list = new ArrayList<>(all);
        int from = Math.min(pageable.getOffset(), list.size());
        int to = Math.min(from + pageable.getPageSize(), list.size());
        return new PageImpl<>(list.subList(from, to), pageable, list.size());
    }

    /** 调用方转交的 HTTP Basic 凭据中的用户名 */
    static String username(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        return decoded.substring(0, decoded.indexOf(':'));
    }
}
