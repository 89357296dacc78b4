/*
 * Spring Data repository giving paged and sorted access to DataBase entities keyed by a string id.
 */
package cn.syvatec.gtcc.gis.resource.dbh.dao;

import cn.syvatec.gtcc.domain.resource.metadata.source.DataBase;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;

public interface DataBaseRepo<S extends DataBase> extends PagingAndSortingRepository<S, String> {
    /**
     * Returns the entity itself, or null when no row matches.
     */
    public S findById(@Param(value = "id") String id);

}
