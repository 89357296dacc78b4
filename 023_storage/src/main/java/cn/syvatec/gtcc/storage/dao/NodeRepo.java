/*
 * Spring Data repository for Node entities keyed by String id, with derived single-result lookups
 * by name or by owner.
 */
package cn.syvatec.gtcc.storage.dao;

import cn.syvatec.gtcc.domain.storage.Node;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;

public interface NodeRepo extends PagingAndSortingRepository<Node, String> {
    Node findByName(@Param("name") String name);

    Node findByOwner(@Param("owner") String owner);
}
