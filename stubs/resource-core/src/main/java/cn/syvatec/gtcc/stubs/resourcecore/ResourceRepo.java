package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.metadata.Resource;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 替身（stand-in）resource-core：资源
 */
public interface ResourceRepo extends JpaRepository<Resource, String> {
}
