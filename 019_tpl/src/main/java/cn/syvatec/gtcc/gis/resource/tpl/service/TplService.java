package cn.syvatec.gtcc.gis.resource.tpl.service;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 模板
 */
public interface TplService {
    /**
     * 所有的模板
     *
     * @return 所有可获取的模板
     */
    List<Tpl> findAll();

    /**
     * All templates, excluding content
     *
     * @return a list of 'Tpl' without content
     */
    List<Tpl> findAllExceptContent();

    /**
     * 分页查询模板
     *
     * @param page
     * @param size
     * @return
     */
    Page<Tpl> findAll(int page, int size);


    /**
     * 分页
     *
     * @param pageable
     * @return 当前分页的页面
     */
    Page<Tpl> findPage(Pageable pageable);

    /**
     * 模板保存
     *
     * @param tpl 模板实体
     * @return 已保存模板实体
     */
    Tpl save(Tpl tpl);

    /**
     * 查找
     *
     * @param id id code
     * @return 模板实体
     */
    Tpl find(String id);

    /**
     * 删除
     *
     * @param id id code
     * @return 是否删除成功
     */
    boolean delete(String id);

    /**
     * 根据区域查询模板
     *
     * @param regionCode
     * @return
     */
    Page<Tpl> findByRegion(String regionCode, int page, int size);

    /**
     * 根据regionCode查询模板列表
     *
     * @param regionCode
     * @return
     */
    List<Tpl> queryTplListByRegionCode(String regionCode);

    /**
     * 建立模板和角色的关联关系
     * @param tplId
     * @param roles
     */
    String associateTplAndRoles(String tplId, String[] roles);

    /**
     * Query the corresponding roleIds through templateId
     *
     * @param tplId The template ID.
     * @return A list of role ids.
     */
    List<String> queryTplRoleRefsByTplId(String tplId);

    /**
     * Query the correspondence between templates and roles via roleId
     *
     * @param roleId The role id.
     * @return A list of template ids.
     */
    List<String> queryTplRoleRefsByRoleId(String roleId);

    /**
     * 根据角色、空间参考和区域查询关联的模板
     * @param roleId
     * @param sr
     * @param regionCode
     * @return
     */
    List<Tpl> queryTplbyId(String roleId, String sr, String regionCode);

    /**
     * 根据角色ID和空间参考查询当前空间参考下的模板标题
     *
     * @param roleId
     * @param sr
     * @return
     */
    String queryTplbyRoleIdAndSr(String roleId, String sr);

    /**
     * Get one template, excluding content;
     *
     * @param id id code
     * @return template object
     */
    Tpl queryTplByIdExceptContent(String id);

    /**
     * Get the templates, excluding content, according to the ids
     *
     * @param ids
     * @return List<Tpl>
     */
    List<Tpl> queryTplsByIdExceptContent(List<String> ids);
}
