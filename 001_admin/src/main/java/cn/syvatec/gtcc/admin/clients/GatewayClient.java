/*
 * Declares a Feign client for the "gateway-app" service that reads and changes its routing:
 * listing routes, adding a route from an id, path and target url, deleting a route by path, and
 * keeping a set of services that routing ignores, from which resume takes one back out. Results
 * come back as raw Map, List, Set or Boolean.
 */
package cn.syvatec.gtcc.admin.clients;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Every argument is sent as a query parameter under the name given in its annotation.
 */
@FeignClient(value = "gateway-app")
public interface GatewayClient {

    /**
     * 获取所有服务路由信息
     *
     * @return 服务路由信息
     */
    @RequestMapping(value = "/routes")
    Map getRoutes();

    /**
     * 新增路由
     */
    @RequestMapping(value = "/route/add")
    Boolean addRoute(@RequestParam("id") String id, @RequestParam("path") String path, @RequestParam("url") String url);

    /**
     * 列出所有路由
     */
    @RequestMapping(value = "/route/list")
    List list();

    /**
     * 删除指定路由
     */
    @RequestMapping(value = "/route/delete")
    Boolean deleteRoute(@RequestParam("path") String path);

    /**
     * 获取路由忽略的服务列表
     *
     * @return 忽略的服务
     */
    @RequestMapping(value = "/route/services")
    Set getIgnoreServices();

    /**
     * 添加路由忽略列表
     *
     * @param serviceId 服务名称
     */
    @RequestMapping(value = "/route/service/ignore")
    Boolean addIgnoreServices(@RequestParam("serviceId") String serviceId);

    /**
     * 将指定服务从路由忽略列表移除
     *
     * @param serviceId 服务名称
     * @return 是否有相应服务
     */
    @RequestMapping(value = "/route/service/resume")
    Boolean resumeIgnoreServices(@RequestParam("serviceId") String serviceId);
}
