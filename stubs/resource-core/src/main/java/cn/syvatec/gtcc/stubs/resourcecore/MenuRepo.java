package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.metadata.Menu;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 替身（stand-in）resource-core：菜单
 */
public interface MenuRepo extends JpaRepository<Menu, String> {

    List<Menu> findByParentIdOrderByWeight(String parentId);

    List<Menu> findByIdInAndTypeAndParentIdIsNullOrderByWeightAsc(Collection<String> ids, String type);

}
