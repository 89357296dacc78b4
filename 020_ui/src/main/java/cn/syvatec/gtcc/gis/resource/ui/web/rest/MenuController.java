/*
 * Exposes menu maintenance and menu-to-role linking under /rest/menu. Most calls go to the menu
 * client, and the role manager client is added where role details are needed. Role records are
 * turned into RoleView lists by the injected builder, both for alias search and for the roles
 * linked to a menu. The full menu tree is reshaped by a recursive helper into nested maps keyed by
 * value, label and children. Two update endpoints catch any exception, print it and return null,
 * so callers get an empty response rather than an error.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtc.clients.RoleManagerClient;
import cn.syvatec.gtc.sso.domain.dto.RoleDto;
import cn.syvatec.gtcc.domain.sec.RoleView;
import cn.syvatec.gtcc.gis.resource.ui.domain.RoleViewBuilder;
import cn.syvatec.gtcc.domain.resource.dto.resource.MenuView;
import cn.syvatec.gtcc.domain.resource.metadata.Menu;
import cn.syvatec.gtcc.clients.resource.MenuClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 菜单操作
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/menu")
public class MenuController {

    @Autowired
    private MenuClient menuClient;
    @Autowired
    private RoleManagerClient roleManagerClient;
    @Autowired
    private RoleViewBuilder roleViewBuilder;

    /**
     * 保存菜单
     * @param menu
     * @return
     */
    @RequestMapping(value = "saveMenu")
    public Menu saveMenu(Menu menu) {
        return menuClient.saveMenu(menu);
    }

    /**
     * 查询菜单根据ID
     * @param id
     * @return
     */
    @RequestMapping(value = "/findMenuById/{id}")
    public MenuView findMenuById(@PathVariable(name = "id") String id) {
        return menuClient.findMenuById(id);
    }

    /**
     * 保存菜单参数
     * @param parentId
     * @param id
     * @param name
     * @param type
     * @param url
     * @param remark
     * @param isAdd
     * @return
     */
    @RequestMapping(value = "saveMenuParams")
    public Menu saveMenuParams(@RequestParam(name = "parentId", required = false) String parentId,
                               @RequestParam(name = "id", required = false) String id,
                               @RequestParam(name = "name", required = false) String name,
                               @RequestParam(name = "type", required = false) String type,
                               @RequestParam(name = "url", required = false) String url,
                               @RequestParam(name = "remark", required = false) String remark,
                               @RequestParam(name = "isAdd", required = false)boolean isAdd,
                               @RequestParam(name = "icon", required = false)String icon,
                               @RequestParam(name = "css", required = false)String css
    ) {
        return menuClient.saveMenuParams(parentId,id,name,type,url,remark,isAdd,icon,css);
    }

    /**
     * 删除菜单
     * @param id
     */
    @RequestMapping(value = "/deleteMenu/{id}")
    public void deleteMenu(@PathVariable(name = "id") String id) {
        menuClient.deleteMenu(id);
    }

    /**
     * 根据角色别名查询角色列表
     * @param alias
     * @return
     */
    @RequestMapping(value = "/query/findRoleByAlias")
    public List<RoleView> findRoleByAlias(@RequestParam(name = "alias",required = false) String alias) {
        // Requests only the first page of up to 1000 roles, so matches beyond that are not
        // returned; the null argument and the constant 1 are passed to the role manager as they
        // stand.
        Pageable pageable=new PageRequest(0,1000);
        Page<RoleDto> roleDtoPage=roleManagerClient.listRoleRecords(pageable,null,alias,1);
        return roleViewBuilder.build(roleDtoPage.getContent());
    }

    /**
     * 更改菜单
     * @param nodeArr
     * @return
     */
    @RequestMapping(value = "/updateMenu")
    public Object updateMenu(@RequestParam(name="nodeArr[]") String[] nodeArr,@RequestParam(name="type") String type) {
        // Any exception from the client is printed and turned into a null result instead of an
        // error response.
        try{
            return menuClient.updateMenu(nodeArr,type);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询所有menu
     */
    @RequestMapping(value = "/query/getAllMenus")
    public List<Map> getAllMenus() {
        List<Map> mapList = getMenuList(menuClient.getAllMenus());
        return mapList;
    }

    /**
     * Description: 关联menu和角色
     */
    @RequestMapping(value = "/associate/associateMenuAndRoles")
    public Object associateMenuAndRoles(@RequestParam(name = "menuId") String menuId,@RequestParam(name="roleIds[]") String[] roles,@RequestParam(name="replaceAll",required = false) boolean replace) {
        // Failures are handled the same way as in updateMenu; when replaceAll is omitted, the
        // primitive flag binds as false.
        try{
            return menuClient.associateMenuAndRoles(menuId,roles,replace);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Description: 取消关联menu和角色
     */
    @RequestMapping(value = "/remove/removeMenuAndRole")
    public Object removeMenuAndRole(@RequestParam(name = "menuId") String menuId,@RequestParam(name="roleId") String roleId) {
        return menuClient.removeMenuAndRole(menuId,roleId);
    }

    /**
     * 通过MenuId查询MenuRoleRef
     */
    @RequestMapping(value = "/queryMenuRoleRefsByMenuId/{menuId}")
    public List<RoleView> queryMenuRoleRefsByMenuId(@PathVariable(name = "menuId") String menuId) {
        List<String> roleIds = menuClient.queryMenuRoleRefsByMenuId(menuId);
        // A null or empty id list returns an empty list without calling the role manager.
        if(CollectionUtils.isEmpty(roleIds)){
            return new ArrayList<RoleView>();
        }
        return roleViewBuilder.build(roleManagerClient.queryRolesByIds(roleIds));
    }

    /**
     * Recursively converts menu views into maps for a tree widget. Each node gets its id as value,
     * its name as label, its url, type and weight, a fixed status of "0", and a children list. For
     * a node with two children, the children entry holds two such maps, each with its own children
     * list, which is empty at the leaves.
     */
    private List<Map> getMenuList(List<MenuView> menuViews) {
        List<Map> mapList = new ArrayList<Map>();
        if (!CollectionUtils.isEmpty(menuViews)) {
            for (MenuView menuView : menuViews) {
                Map map = new HashMap(16);
                map.put("value", menuView.getId());
                map.put("label", menuView.getName());
                map.put("url", menuView.getUrl());
                map.put("type", menuView.getType());
                map.put("status", "0");
                map.put("weight", menuView.getWeight());
                // Children is always set, to an empty list at leaves, so clients can read it
                // without a null check.
                if (!CollectionUtils.isEmpty(menuView.getChildren()) && menuView.getChildren().size()>0) {
                    map.put("children", getMenuList(menuView.getChildren()));
                }else {
                    map.put("children", new ArrayList<>());
                }
                mapList.add(map);
            }
            return mapList;
        } else {
            // A null or empty input gives a new empty list.
            return new ArrayList<Map>();
        }
    }
}
