package cn.syvatec.gtcc.stubs.resourcecore;

import cn.syvatec.gtcc.domain.resource.dto.resource.MenuView;
import cn.syvatec.gtcc.domain.resource.metadata.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）resource-core：菜单（MariaDB 表 gt_menu）与菜单的角色（gt_menu_role_ref）
 */
@RestController
@RequestMapping("/menu")
public class MenuController {

    @Autowired
    MenuRepo menuRepo;
    @Autowired
    MenuRoleRefRepo refRepo;

    @RequestMapping("/queryMenuRoleRefsByRoleId")
    public List<String> queryMenuRoleRefsByRoleId(@RequestParam String roleId) {
        return refRepo.findByRoleId(roleId).stream().map(MenuRoleRef::getMenuId).collect(Collectors.toList());
    }

    @RequestMapping("/queryMenuRoleRefsByMenuId")
    public List<String> queryMenuRoleRefsByMenuId(@RequestParam String menuId) {
        return refRepo.findByMenuId(menuId).stream().map(MenuRoleRef::getRoleId).collect(Collectors.toList());
    }

    /** ids 中某类的顶层菜单，带全部下级 */
    @RequestMapping("/findListMenuByIdAndAndTypeAndParentIsNullOrderByWeightAsc")
    public List<MenuView> findRootMenus(@RequestParam(required = false) List<String> ids, @RequestParam(required = false) String type) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return menuRepo.findByIdInAndTypeAndParentIdIsNullOrderByWeightAsc(ids, type).stream().map(this::view).collect(Collectors.toList());
    }

    @RequestMapping("/getAllMenus")
    public List<MenuView> getAllMenus() {
        return menuRepo.findByParentIdOrderByWeight(null).stream().map(this::view).collect(Collectors.toList());
    }

    @RequestMapping("/findMenuById")
    public MenuView findMenuById(@RequestParam String id) {
        Menu menu = menuRepo.findOne(id);
        return menu == null ? null : view(menu);
    }

    @RequestMapping("/saveMenu")
    public Menu saveMenu(@RequestBody Menu menu) {
        return menuRepo.save(menu);
    }

    /** isAdd 时在 parentId 下新建，否则修改 id 的菜单 */
    @RequestMapping("/saveMenuParams")
    public Menu saveMenuParams(@RequestParam(required = false) String parentId, @RequestParam(required = false) String id,
                               @RequestParam String name, @RequestParam(required = false) String type, @RequestParam(required = false) String url,
                               @RequestParam(required = false) String remark, @RequestParam boolean isAdd,
                               @RequestParam(required = false) String icon, @RequestParam(required = false) String css) {
        Menu menu = isAdd ? new Menu() : menuRepo.findOne(id);
        if (isAdd) {
            menu.setParentId(parentId);
            menu.setWeight(menuRepo.findByParentIdOrderByWeight(parentId).size());
        }
        menu.setName(name);
        menu.setType(type);
        menu.setUrl(url);
        menu.setRemark(remark);
        menu.setIcon(icon);
        menu.setCss(css);
        return menuRepo.save(menu);
    }

    @RequestMapping("/deleteMenu")
    public boolean deleteMenu(@RequestParam String id) {
        for (Menu child : menuRepo.findByParentIdOrderByWeight(id)) {
            deleteMenu(child.getId());
        }
        refRepo.deleteByMenuId(id);
        menuRepo.delete(id);
        return true;
    }

    /** nodeArr 为同级菜单的新顺序 */
    @RequestMapping("/updateMenu")
    public boolean updateMenu(@RequestParam String[] nodeArr, @RequestParam(required = false) String type) {
        for (int i = 0; i < nodeArr.length; i++) {
            Menu menu = menuRepo.findOne(nodeArr[i]);
            menu.setWeight(i);
            menuRepo.save(menu);
        }
        return true;
    }

    /** replace 时先去掉菜单原有的角色 */
    @RequestMapping("/associateMenuAndRoles")
    public boolean associateMenuAndRoles(@RequestParam String menuId, @RequestParam String[] roleIds, @RequestParam boolean replace) {
        if (replace) {
            refRepo.deleteByMenuId(menuId);
        }
        List<String> existing = queryMenuRoleRefsByMenuId(menuId);
        for (String roleId : roleIds) {
            if (!existing.contains(roleId)) {
                refRepo.save(new MenuRoleRef(menuId, roleId));
            }
        }
        return true;
    }

    @RequestMapping("/removeMenuAndRole")
    public boolean removeMenuAndRole(@RequestParam String menuId, @RequestParam String roleId) {
        refRepo.deleteByMenuIdAndRoleId(menuId, roleId);
        return true;
    }

    private MenuView view(Menu menu) {
        MenuView view = new MenuView();
        BeanUtils.copyProperties(menu, view);
        view.setChildren(menuRepo.findByParentIdOrderByWeight(menu.getId()).stream().map(this::view).collect(Collectors.toList()));
        return view;
    }
}
