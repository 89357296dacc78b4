/*
 * Serves the admin pages for users, roles, operations, departments and regions. GET handlers fill
 * a Model from the service clients and return a view name, and form posts pass the bound object to
 * the matching client, then redirect back to the list page. Links between records are written in a
 * second step after the main save, using the id that the save returns. Department and region
 * hierarchies are flattened into an ordered map from each node to its parent id by the private
 * tree helper, which asks the service for each node's children.
 */
package cn.syvatec.gtcc.admin.web;

import cn.syvatec.gtcc.admin.clients.ClientClient;
import cn.syvatec.gtcc.admin.support.DTDepartment;
import cn.syvatec.gtcc.admin.support.DTRegion;
import cn.syvatec.gtcc.admin.support.DTRole;
import cn.syvatec.gtcc.admin.support.DTUser;
import cn.syvatec.gtcc.clients.region.RegionClient;
import cn.syvatec.gtcc.clients.sec.DepartmentClient;
import cn.syvatec.gtcc.clients.sec.OperationClient;
import cn.syvatec.gtcc.clients.sec.RoleClient;
import cn.syvatec.gtcc.clients.sec.UserClient;
import cn.syvatec.gtcc.domain.region.Region;
import cn.syvatec.gtcc.domain.sec.Department;
import cn.syvatec.gtcc.domain.sec.Operation;
import cn.syvatec.gtcc.domain.sec.OperationView;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.RoleView;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.utils.BeanUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述 权限管理相关页面
 *
 */
@Controller
@RequestMapping(value = "/auth")
public class AuthorityController {

    @Autowired
    UserClient userClient;

    @Autowired
    RoleClient roleClient;

    @Autowired
    DepartmentClient departmentClient;

    @Autowired
    ClientClient clientClient;

    @Autowired
    OperationClient operationClient;

    @Autowired
    RegionClient regionClient;

    @GetMapping("/users")
    public String users(Model model) {
        // Only the first page of up to 1000 departments and roles is fetched, so any beyond that
        // count are missing from the page's lists.
        model.addAttribute("departmentList", departmentClient.getDepartments(new PageRequest(0, 1000)).getContent());
        model.addAttribute("roles", roleClient.getRoles(new PageRequest(0, 1000)).getContent());
        model.addAttribute("users", userClient.findUserByStr(""));
        return "auth/users";
    }

    @RequestMapping("/user/add")
    public String addUser(DTUser user) {
        // The user is created first because the role and department updates need the id that
        // addUser returns.
        User u = userClient.addUser(user);
        // Link updates run only when the submitted ids are neither null nor an empty string;
        // otherwise no link request is sent.
        if (!StringUtils.isEmpty(user.getRoleIds())) {
            userClient.updateUserRoles(u.getId(), Arrays.asList(user.getRoleIds()));
        }
        if (!StringUtils.isEmpty(user.getDepartmentIds())) {
            userClient.updateUserDepartments(u.getId(), Arrays.asList(user.getDepartmentIds()));
        }
        return "redirect:/auth/users";
    }

    @PostMapping("/user/save")
    public String saveUser(DTUser user) {
        // The update goes to the id from the form, while the link updates use the id on the
        // returned user.
        User u = userClient.updateUser(user.getId(), user);
        if (!StringUtils.isEmpty(user.getRoleIds())) {
            userClient.updateUserRoles(u.getId(), Arrays.asList(user.getRoleIds()));
        }
        if (!StringUtils.isEmpty(user.getDepartmentIds())) {
            userClient.updateUserDepartments(u.getId(), Arrays.asList(user.getDepartmentIds()));
        }
        return "redirect:/auth/users";
    }


    @GetMapping("/user/edit")
    public String editUser(Model model, String id) {
        User user = userClient.getUser(id);
        model.addAttribute("user", user);
        //获取用户相关角色
        List<RoleView> resultList = new ArrayList<>();
        // The user's roles arrive as maps, so they are matched to the full Role records through
        // their "id" entry.
        List<Map> roleList = userClient.getUserRoles(id);
        List<Role> roleListAll = roleClient.getRolesList();
        resultList = BeanUtil.copyBeanList(roleListAll, RoleView.class);
        // Every role is listed and is marked checked when any of the user's roles has the same id;
        // for example, roles r1, r2 and r3 with user roles r2 leave only r2 checked.
        for (RoleView roleAll : resultList) {
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).get("id").equals(roleAll.getId())) {
                    roleAll.setChecked(true);
                    break;
                }
            }
        }
        model.addAttribute("roles", resultList);

        List<Map> departments = userClient.getUserDepartments(id);
        // depIds holds each department id with a comma in front, so ids d1 and d2 become ",d1,d2".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < departments.size(); i++) {
            stringBuilder.append(",").append(departments.get(i).get("id"));
        }
        model.addAttribute("departmentList", departments);
        model.addAttribute("depIds", stringBuilder);

        return "auth/userEdit";
    }

    @GetMapping("/getRolesByUser")
    @ResponseBody
    public List<RoleView> getRolesByUser(Model model, String id) {
        // Uses the same checked-role marking as editUser, but returns the list as JSON instead of
        // putting it in a model.
        List<RoleView> resultList = new ArrayList<>();
        //获取用户相关角色
        userClient.getUser(id);
        List<Map> roleList = userClient.getUserRoles(id);
        List<Role> roleListAll = roleClient.getRolesList();
        resultList = BeanUtil.copyBeanList(roleListAll, RoleView.class);
        for (RoleView roleAll : resultList) {
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).get("id").equals(roleAll.getId())) {
                    roleAll.setChecked(true);
                    break;
                }
            }
        }
        return resultList;
    }


    @GetMapping("/user/delete")
    @ResponseBody
    public boolean deleteUser(String id) {
        return userClient.deleteUser(id);
    }


    @GetMapping("/roles")
    public String roles(Model model) {
        // The roles page lists all operations too, because operations are added there, as the
        // redirect in addOperations shows.
        model.addAttribute("operationList", operationClient.getOperationList());
        model.addAttribute("roleList", roleClient.getRolesList());
        return "auth/roles";
    }

    @PostMapping("/role/add")
    public String addRole(DTRole role) {
        // Operation links need the new role's id, so they are set after addRole returns, and only
        // when ids were submitted.
        Role r = roleClient.addRole(role);
        if (!StringUtils.isEmpty(role.getOperationIds())) {
            roleClient.updareRoleOperations(r.getId(), Arrays.asList(role.getOperationIds()));
        }
        return "redirect:/auth/roles";
    }

    @PostMapping("/role/save")
    public String saveRole(DTRole role) {
        Role r = roleClient.updateRole(role.getId(), role);
        if (!StringUtils.isEmpty(role.getOperationIds())) {
            roleClient.updareRoleOperations(r.getId(), Arrays.asList(role.getOperationIds()));
        }
        return "redirect:/auth/roles";
    }

    @GetMapping("/role/delete")
    @ResponseBody
    public boolean deleteRole(String id) {
        // Returns true whenever deleteRole does not throw; the client call gives no result to pass
        // on.
        roleClient.deleteRole(id);
        return true;
    }

    @GetMapping("/role/edit")
    public String editRole(Model model, String id) {
        Role role = roleClient.getRole(id);
        model.addAttribute("role", role);
        List<OperationView> resultList = new ArrayList<>();
        // The role's operations are walked once for each listed operation, and a view is marked
        // checked at the first id match.
        Iterable<Operation> operationIterable = roleClient.getRoleOperations(id);
        //获取当前角色相关权限
        List<Operation> operationList = operationClient.getOperationList();
        resultList = BeanUtil.copyBeanList(operationList, OperationView.class);
        for (OperationView operationView : resultList) {
            for (Operation operation : operationIterable) {
                if (operation.getId().equals(operationView.getId())) {
                    operationView.setChecked(true);
                    break;
                }
            }
        }
        model.addAttribute("operations", resultList);
        return "auth/roleEdit";
    }

    @GetMapping("/departments")
    public String departments(Model model) {
        // Roots get the empty parent id, and the map keeps insertion order, so each department is
        // followed by its whole subtree.
        model.addAttribute("departmentTree", tree(departmentClient.getRootDepartments(), "", Department::getId, departmentClient::getChildren, new LinkedHashMap<>()));
        return "auth/departments";
    }

    @PostMapping("/department/add")
    public String addDepartment(DTDepartment department) {
        // A null or empty parent id is replaced by the literal "root" before the call.
        departmentClient.addDepartment(
                StringUtils.isEmpty(department.getParentId()) ? "root" : department.getParentId(), department
        );
        return "redirect:/auth/departments";
    }

    @GetMapping("/department/edit")
    public String editDepartment(Model model, String parentId, String id) {
        Department department = departmentClient.getDepartment(id);
        model.addAttribute("department", department);
        // parentId is passed straight back to the edit form so the save post can send it again; it
        // is not looked up.
        model.addAttribute("parentId", parentId);
        return "auth/departmentEdit";
    }

    @PostMapping("/department/save")
    public String saveRegion(DTDepartment department) {
        // Applies the same "root" fallback for an empty parent id as addDepartment.
        departmentClient.updateDepartment(
                StringUtils.isEmpty(department.getParentId()) ? "root" : department.getParentId(), department
        );
        return "redirect:/auth/departments";
    }

    @PostMapping("/operation/add")
    public String addOperations(Operation operation) {
        operationClient.addOperation(operation);
        // Operations are managed on the roles page, so adding one returns there.
        return "redirect:/auth/roles";
    }

    @GetMapping("/operation/delete")
    @ResponseBody
    public boolean deleteOperation(String id) {
        return operationClient.delete(id);
    }

    @GetMapping("/operation/edit")
    public String editOperation(Model model, String id) {
        Operation operation = operationClient.getOperation(id);
        model.addAttribute("operation", operation);
        return "auth/operationEdit";
    }

    @GetMapping("/authorities")
    public String authorities(Model model) {
        return "auth/authorities";
    }

    @GetMapping("/regions")
    public String regions(Model model) {
        // Builds the region tree the same way as the department tree, with one children request
        // per region.
        model.addAttribute("regionTree", tree(regionClient.getRootRegions(), "", Region::getId, regionClient::getChildren, new LinkedHashMap<>()));
        return "auth/region";
    }

    @PostMapping("/region/add")
    public String addRegion(DTRegion region) {
        regionClient.addRegion(
                StringUtils.isEmpty(region.getParentId()) ? "root" : region.getParentId(), region
        );
        return "redirect:/auth/regions";
    }

    @GetMapping("/region/edit")
    public String editRegion(Model model, String id, String parentId) {
        Region region = regionClient.get(id);
        model.addAttribute("region", region);
        model.addAttribute("parentId", parentId);
        return "auth/regionEdit";
    }

    @PostMapping("/region/save")
    public String saveRegion(DTRegion region) {
        regionClient.updateRegion(
                StringUtils.isEmpty(region.getParentId()) ? "root" : region.getParentId(), region
        );
        return "redirect:/auth/regions";
    }

    /**
     * 自上而下的树：节点 -> 上级 id（顶级为空）
     */
    private <T> Map<T, String> tree(List<T> nodes, String parentId, Function<T, String> id, Function<String, List<T>> children, Map<T, String> tree) {
        // Works depth-first: each node is stored with its parent's id, then its children are
        // fetched by its own id and stored after it, with that id as their parent. For example,
        // roots A and D, where A has child B, give {A:"", B:"A", D:""} in that order. A node equal
        // to one already stored overwrites the stored parent id but keeps its first position.
        for (T node : nodes) {
            tree.put(node, parentId);
            tree(children.apply(id.apply(node)), id.apply(node), id, children, tree);
        }
        return tree;
    }
}
