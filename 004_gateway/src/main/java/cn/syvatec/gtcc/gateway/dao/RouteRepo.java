/*
 * Stores Route entities keyed by a string id, with lookups by path or by service id for the route
 * service.
 */
package cn.syvatec.gtcc.gateway.dao;

import cn.syvatec.gtcc.gateway.domain.Route;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RouteRepo extends JpaRepository<Route, String> {

    Optional<Route> findByPath(String path);

    Optional<Route> findByServiceId(String serviceId);
}
