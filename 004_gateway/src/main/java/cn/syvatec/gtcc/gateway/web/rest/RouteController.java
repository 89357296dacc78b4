/*
 * Exposes route management over HTTP under /route, binding request parameters directly to
 * RouteService calls; the mutating endpoints return true whenever the service call returns without
 * throwing.
 */
package cn.syvatec.gtcc.gateway.web.rest;

import cn.syvatec.gtcc.gateway.domain.Route;
import cn.syvatec.gtcc.gateway.service.RouteService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/route")
@RestController
public class RouteController {

    @Autowired
    RouteService routeService;

    @RequestMapping("/add")
    public Boolean addRoute(String id, String path, String url) {
        routeService.addRoute(new Route(id, path, url));
        return true;
    }

    @RequestMapping("/list")
    public List list() {
        return routeService.getRoutes();
    }

    @RequestMapping("/delete")
    public Boolean deleteRoute(String path) {
        // Returns true even when no stored route matched the path.
        routeService.deleteRoute(path);
        return true;
    }

    @RequestMapping("/services")
    public Set getIgnoreServices() {
        return routeService.getIgnoreServices();
    }

    @RequestMapping("/service/ignore")
    public Boolean addIgnoreServices(String serviceId) {
        routeService.ignoreService(serviceId);
        return true;
    }

    @RequestMapping("/service/resume")
    public Boolean resumeIgnoreServices(String serviceId) {
        // Returns true even when no ignore row existed for the service id.
        routeService.resumeService(serviceId);
        return true;
    }

}
