/*
 * Spring MVC interceptor that sends users with certain roles elsewhere before any controller runs.
 * preHandle takes the username from the security context and loads the User through UserClient.
 * Unless the request has map=1, it walks the user's roles in order. A displayCenter role gets a
 * URL to the first data-map instance, rewritten with the serverMapping dictionary values. A
 * quxianji role gets a front-end route. postHandle and afterCompletion only log.
 */
package cn.syvatec.gtcc.gis.resource.ui.interceptor;

import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.clients.sec.UserClient;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.CollectionUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class MapInterceptor implements HandlerInterceptor {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    UserClient userClient;
    @Autowired
    DiscoveryClient discoveryClient;
    @Autowired
    DictClient dictClient;

    //进入controller层之前拦截请求 。 false : 表示拦截,不通过 true :那么流程 就 继续进行
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        // The user is fetched even when map=1 would let the request through.
        User user = userClient.getUserByUsername(auth.getName());
        String tagMap = request.getParameter("map");
        String tagValue = "1";
        //如果tagMap=1则直接放行
        if (tagValue.equals(tagMap)) {
            return true;
        }
        // The first displayCenter or quxianji role ends the request with a redirect. Roles
        // matching neither are skipped.
        for (Role role : user.getRoles()) {
            // 1.检查登录角色，如果是展示中心展示角色
            if (isDisplayCenterRole(role)) {
                //获取mapUrl地址
                String mapUrl = "";
                // If no instance is registered or the lookup throws, mapUrl keeps its initial
                // value and still goes through mapping and the redirect.
                try {
                    List<ServiceInstance> list = discoveryClient.getInstances("data-map");
                    if (list.size() > 0) {
                        // Only the first instance is used. The URL carries the username as
                        // loginName plus the fixed sr=4490.
                        mapUrl = list.get(0).getUri().toString() + "/map/index?loginName=" + user.getUsername() + "&sr=4490";
                    }
                } catch (Exception e) {
                    logger.error("获取map地址异常" + e);
                }
                //默认 serverMapping 关键字替换规则
                List<Dict> dictList = new ArrayList<>();
                try {
                    // The id of the serverMapping entry selects its default dicts. On any failure
                    // the list stays empty and only an error is logged.
                    dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
                } catch (Exception e) {
                    logger.error("请确认serverMapping字典项是否配置正确");
                }

                List<String> urlList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(dictList)) {
                    // Each dict value becomes one string passed to Utils.urlMapping with the map
                    // URL.
                    for (Dict dict : dictList) {
                        urlList.add(dict.getValue());
                    }
                }
                mapUrl = Utils.urlMapping(mapUrl, urlList);
                response.sendRedirect(mapUrl);
                // Returning false after the redirect stops the chain, so the controller never
                // runs.
                return false;
            } else if (isQuXianRole(role)) {
                // The redirect target is built from this application's context path.
                response.sendRedirect(request.getContextPath() + "/dc/res/#/resHome");
                return false;
            }
        }
        // Reached only when map is not 1 and no role matched.
        logger.info("=====preHandle被调用============================");
        return true;
    }

    /**
     * True only for a role named exactly displayCenter. The comparison is case-sensitive, and a
     * null name gives false.
     */
    private boolean isDisplayCenterRole(Role role) {
        boolean isTrue = false;
        String roleName = "displayCenter";
        if (roleName.equals(role.getName())) {
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * Same exact, case-sensitive match, here against quxianji.
     */
    private boolean isQuXianRole(Role role) {
        boolean isTrue = false;
        String roleName = "quxianji";
        if (roleName.equals(role.getName())) {
            isTrue = true;
        }
        return isTrue;
    }


    //在请求到达controller层之后做的一些操作
    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        // Logs through the logger and to standard output, and changes nothing in the model or
        // response.
        logger.info("postHandle被调用");
        System.out.println("postHandle被调用");


    }

    //在请求到达controller层之后 需要 视图渲染后再做的操作。
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        logger.info("afterCompletion被调用");
        System.out.println("afterCompletion被调用");
    }
}
