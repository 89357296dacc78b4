/*
 * Generic Spring Data repository for any Storage subtype keyed by String id. It adds derived
 * queries for a batch lookup by ids and a name-substring search, paged or unpaged.
 */
package cn.syvatec.gtcc.storage.dao;

import cn.syvatec.gtcc.domain.storage.Storage;

import java.util.Collection;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;

/**
 * storage repository
 */
public interface StorageRepo<S extends Storage> extends PagingAndSortingRepository<S, String> {

    Set<S> findByIdIn(@Param("ids") Collection<String> ids);

    Page<S> findByNameContaining(@Param("name") String name, Pageable pageable);

    /**
     * A single-result derived query, so it returns null rather than an Optional when no row has
     * the id.
     */
    S findById(@Param("id") String id);

    Set<S> findByNameContaining(@Param("name") String name);
}
