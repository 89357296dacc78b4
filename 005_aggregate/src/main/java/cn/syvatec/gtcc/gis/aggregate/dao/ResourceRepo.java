/*
 * Spring Data JPA repository of Resource entities keyed by string id.
 */
package cn.syvatec.gtcc.gis.aggregate.dao;

import cn.syvatec.gtcc.domain.resource.metadata.Resource;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ResourceRepo extends JpaRepository<Resource, String> {
}
