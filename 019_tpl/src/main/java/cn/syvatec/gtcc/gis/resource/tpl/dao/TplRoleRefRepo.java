package cn.syvatec.gtcc.gis.resource.tpl.dao;

import cn.syvatec.gtcc.tddc.domain.gis.tpl.TplRoleRef;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * gt_tpl_role_ref的持久层接口
 */
public interface TplRoleRefRepo extends PagingAndSortingRepository<TplRoleRef, String> {
    /**
     * Query the role IDs referenced by a given template ID.
     *
     * @param tplId The template ID.
     * @return A list of role IDs.
     */
    @Query(value = "SELECT role FROM gt_tpl_role_ref WHERE tpl = ?1", nativeQuery = true)
    List<String> queryTplRoleRefsByTplId(String tplId);

    /**
     * Query the template IDs referenced by a given role ID.
     *
     * @param roleId The role ID.
     * @return A list of template IDs.
     */
    @Query(value = "SELECT tpl FROM gt_tpl_role_ref WHERE role = ?1", nativeQuery = true)
    List<String> queryTplRoleRefsByRoleId(String roleId);

    /**
     * Delete the reference record based on the template ID.
     *
     * @param tplId The template ID.
     */
    @Modifying
    @Transactional
    @Query(value = "DELETE  FROM gt_tpl_role_ref WHERE tpl = ?1", nativeQuery = true)
    void deleteRefByTplId(String tplId);
}
