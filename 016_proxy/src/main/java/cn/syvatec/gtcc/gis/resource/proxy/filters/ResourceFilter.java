/*
 * Runs as a Zuul pre filter on every request and turns a path of the form
 * /resp/{id}/{capable}/rest into a forward to that resource capability's URL. It splits the path
 * and checks the capability against CapableType. When a uuid parameter is present, it requires
 * that the user's region code can be resolved. It then asks ResourceService for the target URL,
 * sets it as the route host on the RequestContext, and stores the remaining path as requestURI.
 * Each failure is raised as a ZuulRuntimeException carrying a 404 or 401 status. User region codes
 * are cached in the user cache, keyed by uuid.
 */
package cn.syvatec.gtcc.gis.resource.proxy.filters;

import cn.syvatec.gtc.clients.UserManagerClient;
import cn.syvatec.gtc.sso.domain.dto.UserDto;
import cn.syvatec.gtcc.gis.resource.proxy.Constant;
import cn.syvatec.gtcc.gis.resource.proxy.config.SplitConfig;
import cn.syvatec.gtcc.gis.resource.proxy.service.ResourceService;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.utils.Utils;

import com.google.common.base.Strings;
import com.netflix.zuul.ZuulFilter;
import com.netflix.zuul.context.RequestContext;
import com.netflix.zuul.exception.ZuulException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.cloud.netflix.zuul.filters.ProxyRequestHelper;
import org.springframework.cloud.netflix.zuul.util.ZuulRuntimeException;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class ResourceFilter extends ZuulFilter {
    private static final Logger log = LoggerFactory.getLogger(ResourceFilter.class);
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Used only to build the request path that run splits into segments.
     */
    private ProxyRequestHelper helper;

    private ResourceService resourceService;
    @Autowired
    private DiscoveryClient discoveryClient;
    @Autowired
    CacheManager cacheManager;
    @Autowired
    private UserManagerClient noAuthorityClient;
    @Autowired
    private DictClient dictClient;
    @Autowired
    private SplitConfig splitConfig;



    /**
     * The helper and service come in through the constructor, while the remaining collaborators
     * are field injected after construction.
     */
    public ResourceFilter(ProxyRequestHelper helper, ResourceService resourceService) {
        this.helper = helper;
        this.resourceService = resourceService;
    }

    @Override
    public String filterType() {
        return "pre";
    }

    @Override
    public int filterOrder() {
        return 1;
    }

    @Override
    public boolean shouldFilter() {
        // No path check happens here, so run handles every request that passes through the pre
        // phase.
        return true;
    }

    @Override
    public Object run() {
        RequestContext context = RequestContext.getCurrentContext();
        HttpServletRequest request = context.getRequest();
        String uri = helper.buildZuulRequestURI(request);
        String regionCode = request.getParameter("regionCode");
        String uuid = request.getParameter("uuid");
        // With limit 0, trailing empty parts are dropped. For example, "/resp/abc/WMS/layers/1"
        // gives ["", "resp", "abc", "WMS", "layers", "1"]. Index 2 is then the resource id and
        // index 3 the capability.
        String[] us = uri.split("/", 0);
        // Four parts is the minimum, as in "/resp/abc/WMS". Anything shorter cannot name both an
        // id and a capability, so it is rejected with 404.
        if (us.length < 4) {
            throw new ZuulRuntimeException(new ZuulException("url format must be '/resp/{id}/{capable}' ", 404, ""));
        }
        String resourceId = us[2];
        String capable = us[3];
        try {
            // valueOf throws IllegalArgumentException for a name that is not a CapableType
            // constant. The outer catch turns this into a 404.
            CapableType type = CapableType.valueOf(capable);
            String url = "";
            // A uuid is checked only when one is supplied. An empty or missing region code for
            // that user stops the request with 401 before any URL lookup.
            if (!Strings.isNullOrEmpty(uuid)) {
                regionCode = getUserRegionCode(uuid);
                if (Strings.isNullOrEmpty(regionCode)) {
                    throw new ZuulRuntimeException(new ZuulException("region code fetch exception", 401, "uuid error ,[" + uuid + "] "));
                }
            }
            url = resourceService.getCapableUrl(resourceId, type);
            try {
                // A URL string that the URL constructor rejects is reported as 404 together with
                // the offending value.
                URL target = new URL(url);
                context.setRouteHost(target);
            } catch (MalformedURLException e) {
                throw new ZuulRuntimeException(new ZuulException(e, 404, "capable url format error ,[" + url + "] "));
            }
        } catch (IllegalArgumentException e) {
            throw new ZuulRuntimeException(new ZuulException(e, 404, "capable type [" + capable + "] not support"));
        }
        // The leading "/resp/{id}/{capable}" parts are dropped and each remaining part is prefixed
        // with "/". Taking the example above, ["layers", "1"] becomes "/layers/1". When exactly
        // four parts are present, the result is "".
        uri = StringUtils.collectionToDelimitedString(Arrays.asList(us).subList(4, us.length), "", "/", "");
        context.set("requestURI", uri);

        return null;
    }

    /**
     * 获取服务映射地址
     *
     * @param resourceId 资源id
     */
    private String getProxyUrl(String resourceId, String capableType) {
        int size = 0;
        Random random = new Random();
        size = random.nextInt(discoveryClient.getInstances("resource-aggregate").size());
        String proxyUrl = discoveryClient.getInstances("resource-aggregate").get(size).getUri().toString();
        List<Dict> dictList = new ArrayList<>();
        try {
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        } catch (Exception e) {
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        if (dictList.size() > 0) {
            proxyUrl = mappingUrl(proxyUrl, dictList).concat("/rest/gsc/").concat(resourceId).concat("/").concat(capableType);
        }
        return proxyUrl;
    }

    /**
     * 根据字典获取服务映射
     */
    private static String mappingUrl(String mappingUrl, List<Dict> dictList) {
        List<String> urlList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dictList)) {
            for (Dict dict : dictList) {
                urlList.add(dict.getValue());
            }
        }
        return Utils.urlMapping(mappingUrl, urlList);
    }

    /**
     * Checks the user cache first and calls the user client only on a miss. A client exception is
     * logged and leaves the result null, which the caller treats as a 401.
     */
    private String getUserRegionCode(String uuid) {
        String regionCode = getUser(uuid);
        if (Strings.isNullOrEmpty(regionCode)) {
            UserDto user = null;
            try {
                user = noAuthorityClient.getUserDetail(uuid);
            } catch (Exception e) {
                log.error(e.getLocalizedMessage());
            }
            if (!Objects.isNull(user)) {
                // The region code of the user's first org record is stored under the uuid, so
                // later requests with the same uuid skip the client call.
                regionCode = user.getOrgRecordList().get(0).getRegionCode();
                cacheManager.getCache(Constant.USER_CACHE_NAME).put(uuid, regionCode);
            }

        }
        return regionCode;
    }

    /**
     * Returns null when the key is absent from the user cache.
     */
    private String getUser(String key) {
        Cache.ValueWrapper vw = cacheManager.getCache(Constant.USER_CACHE_NAME).get(key);
        return vw != null ? (String) vw.get() : null;

    }

}
