/*
 * Runs before each request on the paths it is registered for and decides, from the logged-in
 * user's roles, whether to continue or redirect. It loads the current user by name and lets the
 * request through when the map parameter equals 1. Otherwise it walks the user's roles in order: a
 * displayCenter role redirects to the data-map service, whose address comes from discovery and
 * dictionary mappings, and a quxianji role redirects to the resource home page. The other two
 * callbacks only log.
 */
package cn.syvatec.gtcc.gis.resource.ui.config.interceptor;

import cn.syvatec.gtc.clients.UserManagerClient;
import cn.syvatec.gtc.sso.domain.dto.RoleDto;
import cn.syvatec.gtc.sso.domain.dto.UserDto;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.clients.resource.DictClient;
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

/**
 * @Description: 拦截器
 */
public class MapInterceptor implements HandlerInterceptor {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    UserManagerClient userManagerClient;

    @Autowired
    DiscoveryClient discoveryClient;

    @Autowired
    DictClient dictClient;

    /**
     * 方法注释：在请求处理之前进行调用（Controller方法调用之前）
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        // The remote user lookup runs before the map check, so it happens on every intercepted
        // request.
        UserDto userDto = userManagerClient.getUserDetailByUsername(auth.getName());
        String tagMap = request.getParameter("map");
        String tagValue = "1";
        // Calling equals on the constant keeps a missing map parameter (null) from throwing; only
        // the exact string 1 skips the role checks.
        if(tagValue.equals(tagMap)) {
            return true;
        }
        // The first role that matches either check decides the redirect, so for a user holding
        // both roles the order of the list matters.
        for(RoleDto roleDto : userDto.getRoleRecordList()) {
            if(isDisplayCenterRole(roleDto)) {
                String mapUrl = "";
                try {
                    //获取服务列表
                    List<ServiceInstance> list = discoveryClient.getInstances("data-map");
                    if (list.size() > 0) {
                        ServiceInstance serviceInstance = list.get(0);
                        mapUrl = serviceInstance.getUri().toString() + "/map/index?loginName=" + userDto.getUsername() + "&sr=4490";
                    }
                } catch (Exception e) {
                    // On any lookup failure, mapUrl stays empty and the flow still continues to
                    // the mapping and redirect.
                    logger.error("获取map地址异常" + e);
                }
                List<Dict> dictList = new ArrayList<>();
                try {
                    // Finds the id of the serverMapping dictionary entry, then the default
                    // dictionaries under it; a failure leaves the list empty.
                    dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
                } catch (Exception e) {
                    logger.error("请确认serverMapping字典项是否配置正确");
                }
                List<String> urlList = new ArrayList<>();
                if(!CollectionUtils.isEmpty(dictList)){
                    for(Dict dict : dictList) {
                        urlList.add(dict.getValue());
                    }
                }
                // The base URL and the dictionary values are passed to Utils.urlMapping, whose
                // result becomes the redirect target.
                mapUrl = Utils.urlMapping(mapUrl, urlList);
                response.sendRedirect(mapUrl);
                // Returning false stops the handler chain, so the controller never runs after the
                // redirect.
                return false;
            }
            if(isQuXianRole(roleDto)) {
                // Prefixing the context path keeps the redirect inside this application.
                response.sendRedirect(request.getContextPath() + "/dc/res/#/resHome");
                return false;
            }
        }
        logger.info("=====preHandle被调用============================");
        // When no role matched, the request proceeds to its controller.
        return true;
    }

    /**
     * 是否展示大厅权限
     * @param roleDto 用户角色
     * @return boolean
     */
    private boolean isDisplayCenterRole(RoleDto roleDto){
        boolean isTrue = false;
        String roleName = "displayCenter";
        if(roleName.equals(roleDto.getName())){
           isTrue = true;
        }
        return isTrue;
    }

    /**
     * 是否区县级用户权限
     *
     * @param roleDto 角色
     * @return boolean
     */
    private boolean isQuXianRole(RoleDto roleDto){
        boolean isTrue = false;
        String roleName = "quxianji";
        if(roleName.equals(roleDto.getName())){
           isTrue = true;
        }
        return isTrue;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        logger.info("postHandle被调用");
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        logger.info("afterCompletion被调用");
    }

}
