package cn.syvatec.gtcc.stubs.resourcecore;

import java.util.List;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 替身（stand-in）resource-core：资源能力
 */
public interface CapableRepo extends JpaRepository<Capable, String> {

    Capable findFirstByResourceIdAndType(String resourceId, CapableType type);

    List<Capable> findByResourceIdOrderById(String resourceId);
}
