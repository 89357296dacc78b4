/*
 * Spring Data JPA repository for Capable records keyed by string id. Its derived query finds the
 * one capable that matches both a resource and a capability type.
 */
package cn.syvatec.gtcc.gis.aggregate.dao;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.domain.resource.metadata.Resource;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CapableRepo extends JpaRepository<Capable, String> {
    /**
     * 根据资源与能力类型获取能力
     *
     * @param resource
     * @param capableType
     * @return
     */
    Capable findOneByResourceAndType(Resource resource, CapableType capableType);
}
