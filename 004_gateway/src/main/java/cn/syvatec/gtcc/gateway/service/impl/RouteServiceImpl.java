/*
 * Keeps Zuul routing in step with the database. At construction, stored Route rows are loaded into
 * ZuulProperties: plain rows go into the route map and ignore-flagged rows into the ignored
 * services. Each change writes to the repository, edits ZuulProperties, then refreshes the route
 * locator and publishes a RoutesRefreshedEvent. Listing reads ZuulProperties rather than the
 * repository, so it also includes routes present there that were never stored.
 */
package cn.syvatec.gtcc.gateway.service.impl;

import cn.syvatec.gtcc.gateway.dao.RouteRepo;
import cn.syvatec.gtcc.gateway.domain.Route;
import cn.syvatec.gtcc.gateway.service.RouteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;

import org.springframework.cloud.netflix.zuul.RoutesRefreshedEvent;
import org.springframework.cloud.netflix.zuul.filters.CompositeRouteLocator;
import org.springframework.cloud.netflix.zuul.filters.ZuulProperties;
import org.springframework.cloud.netflix.zuul.filters.ZuulProperties.ZuulRoute;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class RouteServiceImpl implements RouteService {

    ZuulProperties zuulProperties;

    RouteRepo routeRepo;

    CompositeRouteLocator routeLocator;

    ApplicationEventPublisher publisher;

    public RouteServiceImpl(ZuulProperties zuulProperties, RouteRepo routeRepo, CompositeRouteLocator routeLocator,
                            ApplicationEventPublisher publisher) {
        this.zuulProperties = zuulProperties;
        this.routeRepo = routeRepo;
        this.routeLocator = routeLocator;
        this.publisher = publisher;
        // Runs only after every field is assigned, so stored routes take effect at startup.
        setRoutes();
    }

    @Override
    public void addRoute(Route route) {
        Assert.notNull(route.getPath(), "route path can't be null");
        Assert.notNull(route.getUrl(), "route url can't be null");
        // ZuulProperties routes are keyed by id, so adding a route whose id already exists
        // replaces that entry.
        routeRepo.save(route);
        zuulProperties.getRoutes().put(route.getId(), buildZuulRoute(route));
        refresh();
    }

    @Override
    public List<Route> getRoutes() {
        List<Route> routes = new ArrayList<>();
        for (Entry<String, ZuulRoute> item : zuulProperties.getRoutes().entrySet()) {
            routes.add(buildRoute(item.getValue()));
        }
        return routes;
    }

    @Override
    public void deleteRoute(String path) {
        // Only stored routes are found by path; if no row matches, nothing is removed and no
        // refresh happens.
        Optional<Route> route = routeRepo.findByPath(path);
        if (route.isPresent()) {
            zuulProperties.getRoutes().remove(route.get().getId());
            routeRepo.delete(route.get());
            refresh();
        }
    }

    @Override
    public Set<String> getIgnoreServices() {
        return zuulProperties.getIgnoredServices();
    }

    @Override
    public void ignoreService(String serviceId) {
        Assert.notNull(serviceId, "serviceId can't be null");
        // The ignore is persisted as a flagged Route row so that setRoutes restores it on the next
        // startup.
        routeRepo.save(new Route(serviceId, true));
        zuulProperties.getIgnoredServices().add(serviceId);
        refresh();
    }

    @Override
    public void resumeService(String serviceId) {
        // Resuming needs a stored row for the service id; an ignore that exists only in
        // configuration is left in place.
        Optional<Route> route = routeRepo.findByServiceId(serviceId);
        if (route.isPresent()) {
            zuulProperties.getIgnoredServices().remove(serviceId);
            routeRepo.delete(route.get());
            refresh();
        }
    }

    private void setRoutes() {
        List<Route> routes = routeRepo.findAll();
        for (Route route : routes) {
            // Ignore-flagged rows never enter the route map; only their service id is recorded.
            if (route.isIgnore()) {
                zuulProperties.getIgnoredServices().add(route.getServiceId());
            } else {
                zuulProperties.getRoutes().put(route.getId(), buildZuulRoute(route));
            }
        }
        refresh();
    }

    private void refresh() {
        // The locator is refreshed before the event is published so that listeners see the updated
        // routes.
        routeLocator.refresh();
        // 通知 Zuul 的 handler mapping 重新注册路由
        publisher.publishEvent(new RoutesRefreshedEvent(routeLocator));
    }


    private ZuulRoute buildZuulRoute(Route route) {
        ZuulRoute zuulRoute = new ZuulRoute(route.getPath(), route.getUrl());
        zuulRoute.setId(route.getId());
        return zuulRoute;
    }

    private Route buildRoute(ZuulRoute route) {
        // The url falls back to the service id. For example, a route with no url and service id
        // "users" is listed with url "users".
        return new Route(route.getId(), route.getPath(), route.getUrl() != null ? route.getUrl() : route.getServiceId());
    }


}
