/*
 * Feign client for menus on resource-core under /menu. It reads menus as MenuView, saves and edits
 * Menu entities, and lets menu–role links be read from either side. A role's menu ids from
 * queryMenuRoleRefsByRoleId are strings of the same type that the ordered top-level lookup takes
 * as ids.
 */
package cn.syvatec.gtcc.clients.resource;

import cn.syvatec.gtcc.domain.resource.dto.resource.MenuView;
import cn.syvatec.gtcc.domain.resource.metadata.Menu;
import java.util.List;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 菜单（由资源服务 resource-core 提供）
 */
@FeignClient(name = "resource-core", path = "/menu")
public interface MenuClient {

    /**
     * Returns menu references as strings, not as MenuView objects.
     */
    @RequestMapping(value = "/queryMenuRoleRefsByRoleId", method = RequestMethod.GET)
    List<String> queryMenuRoleRefsByRoleId(@RequestParam(value = "roleId", required = false) String roleId);

    /**
     * The path repeats the method name, doubled And included; the path string must match the
     * server exactly.
     */
    @RequestMapping(value = "/findListMenuByIdAndAndTypeAndParentIsNullOrderByWeightAsc", method = RequestMethod.GET)
    List<MenuView> findListMenuByIdAndAndTypeAndParentIsNullOrderByWeightAsc(@RequestParam(value = "ids", required = false) List<String> ids, @RequestParam(value = "type", required = false) String type);

    /**
     * POSTs a Menu body, whereas saveMenuParams below sends loose query parameters by GET; both
     * return a Menu.
     */
    @RequestMapping(value = "/saveMenu", method = RequestMethod.POST)
    Menu saveMenu(@RequestBody Menu menu);

    @RequestMapping(value = "/findMenuById", method = RequestMethod.GET)
    MenuView findMenuById(@RequestParam(value = "id", required = false) String id);

    /**
     * Takes nine parameters. isAdd is a primitive boolean, so it is sent even though it is marked
     * optional.
     */
    @RequestMapping(value = "/saveMenuParams", method = RequestMethod.GET)
    Menu saveMenuParams(@RequestParam(value = "parentId", required = false) String parentId, @RequestParam(value = "id", required = false) String id, @RequestParam(value = "name", required = false) String name, @RequestParam(value = "type", required = false) String type, @RequestParam(value = "url", required = false) String url, @RequestParam(value = "remark", required = false) String remark, @RequestParam(value = "isAdd", required = false) boolean isAdd, @RequestParam(value = "icon", required = false) String icon, @RequestParam(value = "css", required = false) String css);

    @RequestMapping(value = "/deleteMenu", method = RequestMethod.GET)
    Object deleteMenu(@RequestParam(value = "id", required = false) String id);

    /**
     * Uses the same nodeArr and type pair as CatalogClient.updateCatalog.
     */
    @RequestMapping(value = "/updateMenu", method = RequestMethod.GET)
    Object updateMenu(@RequestParam(value = "nodeArr", required = false) String[] nodeArr, @RequestParam(value = "type", required = false) String type);

    @RequestMapping(value = "/getAllMenus", method = RequestMethod.GET)
    List<MenuView> getAllMenus();

    /**
     * replace is a primitive boolean, so it is always sent.
     */
    @RequestMapping(value = "/associateMenuAndRoles", method = RequestMethod.GET)
    Object associateMenuAndRoles(@RequestParam(value = "menuId", required = false) String menuId, @RequestParam(value = "roleIds", required = false) String[] roleIds, @RequestParam(value = "replace", required = false) boolean replace);

    /**
     * Removes one role link at a time, unlike the array that associateMenuAndRoles takes.
     */
    @RequestMapping(value = "/removeMenuAndRole", method = RequestMethod.GET)
    Object removeMenuAndRole(@RequestParam(value = "menuId", required = false) String menuId, @RequestParam(value = "roleId", required = false) String roleId);

    /**
     * The reverse of queryMenuRoleRefsByRoleId: it returns the role references for one menu.
     */
    @RequestMapping(value = "/queryMenuRoleRefsByMenuId", method = RequestMethod.GET)
    List<String> queryMenuRoleRefsByMenuId(@RequestParam(value = "menuId", required = false) String menuId);
}
