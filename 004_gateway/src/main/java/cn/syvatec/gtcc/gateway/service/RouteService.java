/*
 * Defines operations to add, list and delete gateway routes, and to ignore or resume services by
 * their service id.
 */
package cn.syvatec.gtcc.gateway.service;

import cn.syvatec.gtcc.gateway.domain.Route;

import java.util.List;
import java.util.Set;

public interface RouteService {


    void addRoute(Route route);

    List<Route> getRoutes();

    void deleteRoute(String path);

    Set<String> getIgnoreServices();

    void ignoreService(String serviceId);

    void resumeService(String serviceId);

}
