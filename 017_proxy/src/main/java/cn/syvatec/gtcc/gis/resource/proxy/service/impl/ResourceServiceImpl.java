/*
 * Resolves a resource's capability URL by checking the Spring cache named rcUrls first and
 * querying the resource gateway client only when no usable value is cached, then caching what the
 * gateway returns. The enum overload passes its constant name to the string overload, so both
 * overloads share cache entries.
 */
package cn.syvatec.gtcc.gis.resource.proxy.service.impl;

import cn.syvatec.gtcc.clients.resource.ResourceGWClient;
import cn.syvatec.gtcc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.gis.resource.proxy.service.ResourceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 获取资源服务实例地址
 */
@Service
public class ResourceServiceImpl implements ResourceService {

    @Autowired
    ResourceGWClient resourceGWClient;

    @Autowired
    CacheManager cacheManager;

    @Override
    public  String getCapableUrl(String resourceId, String capableType){
        // 从缓存中获取
        String key = resourceId.concat("_").concat(capableType);
        // Key joins the two values with an underscore, e.g. "r1" and "T" give "r1_T".
        String url = getCacheUrl(key);

        // 需要查询地址
        if(StringUtils.isEmpty(url)){
            // An empty or missing cached value leads here, and whatever the gateway returns is
            // stored under the same key.
            url = resourceGWClient.queryResourceCapableUrls(resourceId, capableType);
            setCacheUrl(key, url);
        }

        return url;
    }


    private String getCacheUrl(String key) {
        Cache.ValueWrapper vw = cacheManager.getCache("rcUrls").get(key);
        // A missing entry yields null.
        return vw != null ? (String) vw.get() : null;
    }

    private void setCacheUrl(String key, String url) {
        cacheManager.getCache("rcUrls").put(key, url);
    }

    @Override
    public  String getCapableUrl(String resourceId, CapableType capableType){
        return getCapableUrl(resourceId, capableType.name());

    }


}
