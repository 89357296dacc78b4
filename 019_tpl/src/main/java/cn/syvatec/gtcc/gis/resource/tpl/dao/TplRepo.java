package cn.syvatec.gtcc.gis.resource.tpl.dao;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * 模板
 */
public interface TplRepo extends JpaRepository<Tpl, String>, PagingAndSortingRepository<Tpl, String> {

    /**
     * 根据角色、空间参考和区域查询关联的模板
     * @param roleId
     * @param sr
     * @param regionCode
     * @return
     */
    @Query(value = "SELECT t.id,t.create_at,t.enabled,t.update_at,t.content,t.region_code,t.sr,t.title,t.region_name FROM gt_tpl t INNER JOIN gt_tpl_role_ref tr ON t.id = tr.tpl  WHERE tr.role =  ?1 and t.sr = ?2 and t.region_code = ?3", nativeQuery = true)
    List<Tpl> queryTplbyId(String roleId, String sr, String regionCode);

    /**
     * 根据角色ID和空间参考查询当前空间参考下的模板标题
     * @param roleId
     * @param sr
     * @return
     */
    @Query(value = "SELECT t.title FROM gt_tpl t INNER JOIN gt_tpl_role_ref tr ON t.id = tr.tpl  WHERE tr.role =  ?1 and t.sr = ?2 LIMIT 1", nativeQuery = true)
    String queryTplbyRoleIdAndSr(String roleId, String sr);

    /**
     * 根据区域分页查询模板
     *
     * @param regionCode
     * @param pageable
     * @return
     */
    Page<Tpl> findByRegionCode(String regionCode, Pageable pageable);

    /**
     * 根据regionCode查询所有的模板
     *
     * @param regionCode
     * @return 该区域下的模板
     */
    List<Tpl> findTplsByRegionCode(String regionCode);

    /**
     * Get one template, excluding content;
     *
     * @param id id code
     * @return template object
     */
    @Query(value = "SELECT t.id, t.title, t.sr, t.region_code,t.create_at,t.enabled,t.update_at, null as content,t.region_name FROM gt_tpl t WHERE t.id =  ?1", nativeQuery = true)
    Tpl queryTplByIdExceptContent(String id);

    /**
     * Get the templates, excluding content, according to the ids
     *
     * @param ids
     * @return List<Tpl>
     */
    @Query(value = "SELECT t.id, t.title, t.sr, t.region_code,t.create_at,t.enabled,t.update_at, null as content,t.region_name FROM gt_tpl t WHERE t.id in  ?1", nativeQuery = true)
    List<Tpl> queryTplsByIdExceptContent(List<String> ids);

    /**
     * Query all templates excluding the contents of 'content'
     *
     * @return a list of 'Tpl'
     */
    @Query(value = "SELECT t.id,t.create_at,t.enabled,t.update_at,t.region_code,t.sr,t.title,null as content,t.region_name FROM gt_tpl t", nativeQuery = true)
    List<Tpl> queryTplsExceptContent();
}
