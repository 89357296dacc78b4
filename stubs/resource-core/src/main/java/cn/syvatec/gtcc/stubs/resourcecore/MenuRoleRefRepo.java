package cn.syvatec.gtcc.stubs.resourcecore;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 替身（stand-in）resource-core：菜单与角色的关联
 */
public interface MenuRoleRefRepo extends JpaRepository<MenuRoleRef, String> {

    List<MenuRoleRef> findByRoleId(String roleId);

    List<MenuRoleRef> findByMenuId(String menuId);

    @Transactional
    void deleteByMenuIdAndRoleId(String menuId, String roleId);

    @Transactional
    void deleteByMenuId(String menuId);
}
