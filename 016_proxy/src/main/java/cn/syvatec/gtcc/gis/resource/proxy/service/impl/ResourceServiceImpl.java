/*
 * Resolves resource capability URLs through the resource gateway client and keeps them in the
 * rcUrls cache. Both overloads end in the string version, which reads the cache first and fills it
 * on a miss.
 */
package cn.syvatec.gtcc.gis.resource.proxy.service.impl;

import cn.syvatec.gtcc.gis.resource.proxy.Constant;
import cn.syvatec.gtcc.gis.resource.proxy.service.ResourceService;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.clients.resource.ResourceGWClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ResourceServiceImpl implements ResourceService {
    @Autowired
    ResourceGWClient resourceGWClient;
    @Autowired
    CacheManager cacheManager;

    @Override
    public String getCapableUrl(String resourceId, String capableType) {


        // The key joins the id and the capability name, so "abc" with WMS gives "abc_WMS". Each
        // resource and capability pair is therefore cached separately.
        String key =  resourceId.concat("_").concat(capableType);
        String url = getCacheUrl(key) ;
        // An empty cached value counts as a miss, just like an absent one. In either case the
        // gateway client is queried again and the result overwrites the entry.
        if(StringUtils.isEmpty(url)){
            url =  resourceGWClient.queryResourceCapableUrls(resourceId, capableType);
            setCacheUrl(key,url);

        }
        return url;
    }

    private String getCacheUrl(String key) {
        Cache.ValueWrapper vw = cacheManager.getCache(Constant.RESOURCE_CACHE_NAME).get(key);
        return vw != null ? (String) vw.get() : null;
    }

    private void setCacheUrl(String key,String url) {
        cacheManager.getCache(Constant.RESOURCE_CACHE_NAME).put(key,url);
    }

    @Override
    public String getCapableUrl(String resourceId, CapableType capableType) {
        // Uses the enum constant's name, so this overload shares cache entries with the string
        // overload.
        return getCapableUrl(resourceId,capableType.name());

    }
}
