package cn.syvatec.gtcc.stubs.account;

import cn.syvatec.gtcc.domain.sec.Authority;
import cn.syvatec.gtcc.domain.sec.Client;
import cn.syvatec.gtcc.domain.sec.Department;
import cn.syvatec.gtcc.domain.sec.Operation;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;

/**
 * 替身（stand-in）的数据：账号服务的用户、角色、部门等，保存在内存中
 */
@Component
public class AccountStore {
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Role> roles = new ConcurrentHashMap<>();
    final Map<String, Department> departments = new ConcurrentHashMap<>();
    final Map<String, Operation> operations = new ConcurrentHashMap<>();
    final Map<String, Authority> authorities = new ConcurrentHashMap<>();
    final Map<String, Client> clients = new ConcurrentHashMap<>();
    /** 部门 id → 上级部门 id（顶级部门没有） */
    final Map<String, String> parents = new ConcurrentHashMap<>();
    final Map<String, List<String>> userRoles = new ConcurrentHashMap<>();
    final Map<String, List<String>> userDepartments = new ConcurrentHashMap<>();
    final Map<String, List<String>> roleOperations = new ConcurrentHashMap<>();

    public AccountStore(@Value("${account.admin.username}") String username,
                        @Value("${account.admin.password}") String password) {
        Role role = new Role();
        role.setName("admin");
        role.setAlias("管理员");
        add(roles, role.getId(), role, role::setId);
        User admin = new User();
        admin.setUsername(username);
        admin.setPassword(password);
        admin.setAlias("管理员");
        add(users, admin.getId(), admin, admin::setId);
        userRoles.put(admin.getId(), new ArrayList<>(Collections.singletonList(role.getId())));
    }

    static <T> T add(Map<String, T> map, String id, T item, Consumer<String> setId) {
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            setId.accept(id);
        }
        map.put(id, item);
        return item;
    }

    static <T> List<T> of(Map<String, T> map, List<String> ids) {
        return ids == null ? new ArrayList<>() : ids.stream().map(map::get).filter(t -> t != null).collect(Collectors.toList());
    }

    static <T> Page<T> page(Collection<T> all, Pageable pageable) {
        List<T> list = new ArrayList<>(all);
        int from = Math.min(pageable.getOffset(), list.size());
        int to = Math.min(from + pageable.getPageSize(), list.size());
        return new PageImpl<>(list.subList(from, to), pageable, list.size());
    }

    /** 用户连同其角色和部门 */
    User full(User user) {
        if (user != null) {
            user.setRoles(of(roles, userRoles.get(user.getId())));
            user.setDepartments(of(departments, userDepartments.get(user.getId())));
        }
        return user;
    }

    User byUsername(String username) {
        return full(users.values().stream().filter(u -> u.getUsername() != null && u.getUsername().equals(username))
                .findFirst().orElse(null));
    }

    /** 按 id 或用户名 */
    User byUid(String uid) {
        return users.containsKey(uid) ? full(users.get(uid)) : byUsername(uid);
    }
}
