package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.metadata.Dict;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 替身（stand-in）resource-core：数据字典
 */
public interface DictRepo extends JpaRepository<Dict, String> {

    Dict findFirstByDictKey(String dictKey);

    List<Dict> findByParentIdOrderByWeight(String parentId);
}
