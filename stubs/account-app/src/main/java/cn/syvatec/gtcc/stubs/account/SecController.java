package cn.syvatec.gtcc.stubs.account;

import cn.syvatec.gtcc.domain.sec.Authority;
import cn.syvatec.gtcc.domain.sec.Client;
import cn.syvatec.gtcc.domain.sec.Department;
import cn.syvatec.gtcc.domain.sec.Operation;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：account-app 的角色、部门、操作权限、授权和客户端接口
 */
@RestController
@RequestMapping("/account/rest")
public class SecController {
    static final String ROOT = "root";

    final AccountStore store;

    public SecController(AccountStore store) {
        this.store = store;
    }

    @GetMapping("/role/page")
    public Page<Role> getRoles(Pageable pageable) {
        return AccountStore.page(store.roles.values(), pageable);
    }

    @GetMapping("/role/list")
    public List<Role> getRolesList() {
        return new ArrayList<>(store.roles.values());
    }

    @PutMapping("/role/add")
    public Role addRole(@RequestBody Role role) {
        role.setId(null);
        return AccountStore.add(store.roles, null, role, role::setId);
    }

    @PutMapping("/role/{id}")
    public Role updateRole(@PathVariable String id, @RequestBody Role role) {
        return update(store.roles, id, role);
    }

    @PutMapping("/role/{id}/operations")
    public void updateRoleOperations(@PathVariable String id, @RequestBody List<String> operationIds) {
        store.roleOperations.put(id, new ArrayList<>(operationIds));
    }

    @DeleteMapping("/role/{id}")
    public void deleteRole(@PathVariable String id) {
        store.roles.remove(id);
        store.roleOperations.remove(id);
        store.userRoles.values().forEach(ids -> ids.remove(id));
    }

    @GetMapping("/role/{id}")
    public Role getRole(@PathVariable String id) {
        return store.roles.get(id);
    }

    @GetMapping("/role/{id}/operations")
    public List<Operation> getRoleOperations(@PathVariable String id) {
        return AccountStore.of(store.operations, store.roleOperations.get(id));
    }

    @GetMapping("/role/{id}/users")
    public List<User> getRoleUsers(@PathVariable String id) {
        return store.users.values().stream().map(store::full)
                .filter(u -> u.getRoles().stream().anyMatch(r -> r.getId().equals(id))).collect(Collectors.toList());
    }

    @GetMapping("/department/page")
    public Page<Department> getDepartments(Pageable pageable) {
        return AccountStore.page(store.departments.values(), pageable);
    }

    @PutMapping("/department/add/{parentId}")
    public Department addDepartment(@PathVariable String parentId, @RequestBody Department department) {
        department.setId(null);
        AccountStore.add(store.departments, null, department, department::setId);
        setParent(department.getId(), parentId);
        return department;
    }

    @PutMapping("/department/{parentId}/update")
    public Department updateDepartment(@PathVariable String parentId, @RequestBody Department department) {
        Department stored = update(store.departments, department.getId(), department);
        if (stored != null) {
            setParent(stored.getId(), parentId);
        }
        return stored;
    }

    private void setParent(String id, String parentId) {
        if (ROOT.equals(parentId)) {
            store.parents.remove(id);
        } else {
            store.parents.put(id, parentId);
        }
    }

    @GetMapping("/department/{id}")
    public Department getDepartment(@PathVariable String id) {
        return store.departments.get(id);
    }

    @GetMapping("/department/root")
    public List<Department> getRootDepartments() {
        return store.departments.values().stream().filter(d -> !store.parents.containsKey(d.getId())).collect(Collectors.toList());
    }

    @GetMapping("/department/{id}/children")
    public List<Department> getChildren(@PathVariable String id) {
        return store.departments.values().stream().filter(d -> id.equals(store.parents.get(d.getId()))).collect(Collectors.toList());
    }

    @GetMapping("/operation/list")
    public List<Operation> getOperationList() {
        return new ArrayList<>(store.operations.values());
    }

    @PutMapping("/operation/add")
    public Operation addOperation(@RequestBody Operation operation) {
        operation.setId(null);
        return AccountStore.add(store.operations, null, operation, operation::setId);
    }

    @DeleteMapping("/operation/{id}")
    public boolean deleteOperation(@PathVariable String id) {
        store.roleOperations.values().forEach(ids -> ids.remove(id));
        return store.operations.remove(id) != null;
    }

    @GetMapping("/operation/{id}")
    public Operation getOperation(@PathVariable String id) {
        return store.operations.get(id);
    }

    @GetMapping("/authority/all")
    public Page<Authority> getAllAuthorities(Pageable pageable) {
        return AccountStore.page(store.authorities.values(), pageable);
    }

    @GetMapping("/authority/like")
    public Page<Authority> getByAuthorityLike(@RequestParam String authority, Pageable pageable) {
        String part = authority.replace("%", "");
        return AccountStore.page(store.authorities.values().stream()
                .filter(a -> UserController.contains(a.getAuthority(), part)).collect(Collectors.toList()), pageable);
    }

    /** 资源服务授权时写入，如 u-{资源id} */
    @PutMapping("/authority/add")
    public Authority addAuthority(@RequestBody Authority authority) {
        authority.setId(null);
        return AccountStore.add(store.authorities, null, authority, authority::setId);
    }

    @DeleteMapping("/authority/{id}")
    public boolean deleteAuthority(@PathVariable String id) {
        return store.authorities.remove(id) != null;
    }

    @GetMapping("/client/list")
    public Page<Client> getClients(Pageable pageable) {
        return AccountStore.page(store.clients.values(), pageable);
    }

    @GetMapping("/client/{id}")
    public Client getClient(@PathVariable String id) {
        return store.clients.get(id);
    }

    @PutMapping("/client/add")
    public Client addClient(@RequestBody Client client) {
        return AccountStore.add(store.clients, client.getId(), client, client::setId);
    }

    @DeleteMapping("/client/delete")
    public boolean deleteClient(@RequestParam String id) {
        return store.clients.remove(id) != null;
    }

    static <T> T update(Map<String, T> map, String id, T changes) {
        T stored = id == null ? null : map.get(id);
        if (stored != null) {
            BeanUtils.copyProperties(changes, stored, "id");
        }
        return stored;
    }
}
