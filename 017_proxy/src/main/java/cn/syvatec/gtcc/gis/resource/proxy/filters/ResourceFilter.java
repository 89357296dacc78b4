/*
 * For each request, before routing, picks the backend host from a path of the form
 * /prefix/{id}/{capable}. run parses the path and finds the caller's region, taken from the
 * regionCode parameter or, when a uuid is given, from a user lookup cached in the "user" cache.
 * For ArcGIS capable types outside the province level, it builds a URL on a randomly picked
 * resource-aggregate instance. Otherwise it asks ResourceService for the capable's URL. It sets
 * that URL as the route host and rewrites requestURI to the path segments after the capable.
 */
package cn.syvatec.gtcc.gis.resource.proxy.filters;

import cn.syvatec.gtcc.Constant;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.clients.sec.NoAuthorityClient;
import cn.syvatec.gtcc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.gis.resource.proxy.config.SplitConfig;
import cn.syvatec.gtcc.gis.resource.proxy.service.ResourceService;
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

/**
 * 根据服务id到资源管理中提取
 */
public class ResourceFilter extends ZuulFilter {

    /**
     * Static logger, used only by getUserRegionCode; getProxyUrl logs through the instance logger
     * below.
     */
    private static final Logger log = LoggerFactory.getLogger(ResourceFilter.class);

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());
    private ProxyRequestHelper helper;
    private ResourceService resourceService;

    @Autowired
    private DiscoveryClient discoveryClient;

    @Autowired
    CacheManager cacheManager;

    @Autowired
    private NoAuthorityClient noAuthorityClient;

    @Autowired
    private DictClient dictClient;

    @Autowired
    private SplitConfig splitConfig;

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

    /**
     * No condition, so the filter runs on every request.
     */
    @Override
    public boolean shouldFilter() {
        return true;
    }

    @Override
    public Object run() {

        RequestContext context = RequestContext.getCurrentContext();
        HttpServletRequest request = context.getRequest();

        String uri = helper.buildZuulRequestURI(request);
        String regionCode = request.getParameter("regionCode");
        String uuid = request.getParameter("uuid");


        // With a leading slash the first element is empty, so "/resp/42/ags_rest/MapServer/0"
        // gives ["", "resp", "42", "ags_rest", "MapServer", "0"]. Limit 0 drops trailing empty
        // elements, so a trailing slash adds no segment.
        String [] us  = uri.split("/", 0);
        if(us.length < 4)
            throw new ZuulRuntimeException(new ZuulException("url format must be '/resp/{id}/{capable}' ", 404, ""));

        String resourceId = us[2];
        String capable = us[3];

        try {
            // valueOf throws IllegalArgumentException for a name that is not a CapableType
            // constant, which the outer catch turns into a 404.
            CapableType type = CapableType.valueOf(capable);


            String  url = "";
            // 通过内路由获取用户区域
            if(!Strings.isNullOrEmpty(uuid)) {
                // A uuid takes priority and replaces any regionCode given as a parameter.
                regionCode = getUserRegionCode(uuid);

                if(Strings.isNullOrEmpty(regionCode)) {
                    String msg = "uuid error ,[" + uuid + "] ";
                    throw new ZuulRuntimeException(new ZuulException("region code fetch exception", 401, msg));
                }
            }

            // 判断是是否是中心服务，不是需要获取地市的资源
            boolean isRegion = !StringUtils.isEmpty(regionCode) && !Utils.judgeRegionLevel(Constant.PROVINCE, regionCode);

            // 只对arcgis的服务进行转发
            if(isRegion && (type.equals(CapableType.ags_rest) || type.equals(CapableType.ags_tile))) {
                url = getProxyUrl(resourceId, capable);
            }
            else {
                url = this.resourceService.getCapableUrl(resourceId, type);
            }

            try {
                URL target = new URL(url);
                context.setRouteHost(target);
            } catch (MalformedURLException e) {
                throw new ZuulRuntimeException(new ZuulException(e, 404, "capable url format error ,[" + url + "] "));
            }

        }
        catch (IllegalArgumentException e) {
            throw new ZuulRuntimeException(new ZuulException(e, 404, "capable type [" + capable + "] not support"));
        }

        // Each remaining segment gets a "/" prefix and the segments are joined with no delimiter.
        // The example above yields "/MapServer/0". With exactly four elements the sublist is empty
        // and requestURI becomes "".
        uri = StringUtils.collectionToDelimitedString(Arrays.asList(us).subList(4,us.length),"","/","");
        context.set("requestURI", uri);
        return null;
    }

    private String getProxyUrl(String resourceId, String capableType) {

        // 动态资源地址是否通过地市代理
        String proxyUrl;

        // 无法确保代理资源服务地市数量固定，考虑应用多地部署情况下，不能保证调用那个代理服务
        int size = 0;

        // One instance is picked at random so requests spread over however many resource-aggregate
        // instances are registered.
        Random random = new Random();
        size = random.nextInt(this.discoveryClient.getInstances("resource-aggregate").size());
        proxyUrl = this.discoveryClient.getInstances("resource-aggregate").get(size).getUri().toString();

        List<Dict> dictList =  new ArrayList<>();
        // If the "serverMapping" dictionary lookup fails in any way, the error is only logged and
        // dictList stays empty, so the instance URI is used unmapped.
        try {
            dictList =  this.dictClient.findDefaultDicts(this.dictClient.findValueByKey("serverMapping").getId());
        }catch (Exception e){
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        if(!CollectionUtils.isEmpty(dictList)){
            proxyUrl = mappingUrl(proxyUrl,dictList);
        }
        // 请求路径为gtcc-resource-gsc接口
        proxyUrl = proxyUrl.concat("/rest/gsc/").concat(resourceId).concat("/").concat(capableType);
        return  proxyUrl;
    }

    /**
     * 根据字典映射替换url
     */
    private static  String mappingUrl(String mappingUrl,List<Dict> dictList){
        // Only the dictionary values are passed on; Utils.urlMapping decides the returned URL from
        // the instance URI and these values.
        List<String> urlList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(dictList)){
            for(Dict dict : dictList){
                urlList.add(dict.getValue());
            }
        }
        return Utils.urlMapping(mappingUrl, urlList);
    }

    private String getUserRegionCode(String uuid) {

        // Checks the "user" cache first, so the remote call happens only on a miss.
        String regionCode = getUser(uuid);
        if (Strings.isNullOrEmpty(regionCode)) {
            // 内网调用
            User user = null;
            try {
                user = noAuthorityClient.getUser(uuid);
            } catch (Exception e) {
                // A failed remote call leaves user null, and the method then returns null, which
                // run reports as a 401.
                log.error(e.getLocalizedMessage());
            }

            if (!Objects.isNull(user)) {
                // Takes the region of the user's first department. Only successful lookups are
                // cached, so a failed uuid is retried on every request.
                regionCode = user.getDepartments().get(0).getRegionCode();
                cacheManager.getCache("user").put(uuid, regionCode);
            }
        }

        return regionCode;
    }

    private String getUser(String key) {
        Cache.ValueWrapper vw = cacheManager.getCache("user").get(key);
        // Returns the region code cached under the key, or null on a miss.
        return vw != null ? (String) vw.get(): null;
    }

}
