/*
 * Serves user endpoints under /account/rest from an in-memory AccountStore, reading and writing
 * its users, userRoles and userDepartments maps directly and returning users through store.full.
 * current decodes an HTTP Basic header and returns the stored user only when that user is enabled
 * and the password matches exactly; otherwise it answers 401.
 */
package cn.syvatec.gtcc.stubs.account;

import cn.syvatec.gtcc.domain.sec.Department;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.domain.sec.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：account-app 的用户接口，以及按 HTTP Basic 核对当前用户
 */
@RestController
@RequestMapping("/account/rest")
public class UserController {
    final AccountStore store;

    public UserController(AccountStore store) {
        this.store = store;
    }

    /** HTTP Basic 的用户名和密码正确时返回该用户，否则 401 */
    @GetMapping("/user/current")
    public ResponseEntity<User> current(@RequestHeader(name = "Authorization", required = false) String authorization) {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            User user = store.byUsername(pair[0]);
            if (user != null && user.isEnabled() && pair.length == 2 && pair[1].equals(user.getPassword())) {
                return ResponseEntity.ok(user);
            }
        }
        return new ResponseEntity<>(HttpStatus.UNAUTHORIZED);
    }

    @PutMapping("/user/add")
    public User addUser(@RequestBody User user) {
        user.setId(null);
        return AccountStore.add(store.users, null, user, user::setId);
    }

    @PutMapping("/user/{id}")
    public User updateUser(@PathVariable String id, @RequestBody User user) {
        User stored = store.users.get(id);
        if (stored == null) {
            return null;
        }
        BeanUtils.copyProperties(user, stored, "id", "password", "roles", "departments");
        if (user.getPassword() != null) {
            stored.setPassword(user.getPassword());
        }
        return store.full(stored);
    }

    @PutMapping("/user/{id}/roles")
    public void updateUserRoles(@PathVariable String id, @RequestBody List<String> roleIds) {
        store.userRoles.put(id, new ArrayList<>(roleIds));
    }

    @PutMapping("/user/{id}/departments")
    public void updateUserDepartments(@PathVariable String id, @RequestBody List<String> departmentIds) {
        store.userDepartments.put(id, new ArrayList<>(departmentIds));
    }

    @GetMapping("/user/{id}")
    public User getUser(@PathVariable String id) {
        return store.full(store.users.get(id));
    }

    @DeleteMapping("/user/{id}")
    public boolean deleteUser(@PathVariable String id) {
        store.userRoles.remove(id);
        store.userDepartments.remove(id);
        return store.users.remove(id) != null;
    }

    @GetMapping("/user/{id}/roles")
    public List<Role> getUserRoles(@PathVariable String id) {
        return AccountStore.of(store.roles, store.userRoles.get(id));
    }

    @GetMapping("/user/{id}/departments")
    public List<Department> getUserDepartments(@PathVariable String id) {
        return AccountStore.of(store.departments, store.userDepartments.get(id));
    }

    @PostMapping({"/user/{id}/checkPassword", "/manager/user/{id}/checkPassword"})
    public Boolean checkUserPassword(@PathVariable String id, @RequestBody(required = false) String password) {
        User user = store.users.get(id);
        return user != null && Objects.equals(password, user.getPassword());
    }

    @GetMapping("/user/search")
    public List<User> findUserByStr(@RequestParam String str) {
        return store.users.values().stream()
                .filter(u -> contains(u.getUsername(), str) || contains(u.getAlias(), str))
                .map(store::full).collect(Collectors.toList());
    }

    static boolean contains(String value, String part) {
        return value != null && (part == null || value.contains(part));
    }

    @GetMapping("/user/username")
    public User getUserByUsername(@RequestParam String username) {
        return store.byUsername(username);
    }

    @GetMapping("/user/{id}/info")
    public UserInfo getUserInfo(@PathVariable String id) {
        User user = store.users.get(id);
        return user == null ? null : user.getUserInfo();
    }

    @PutMapping("/user/{id}/info")
    public void updateUserInfo(@PathVariable String id, @RequestBody UserInfo userInfo) {
        User user = store.users.get(id);
        if (user != null) {
            userInfo.setId(id);
            user.setUserInfo(userInfo);
        }
    }

    /** 内网调用，无需登录 */
    @GetMapping("/noauth/user")
    public User getUserNoAuth(@RequestParam String uid) {
        return store.byUid(uid);
    }
}
