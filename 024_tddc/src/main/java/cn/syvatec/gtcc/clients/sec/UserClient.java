/*
 * Feign client for account-app's user endpoints under /account/rest/user. It covers creating,
 * updating, reading and deleting users, their roles, departments and info, a password check, and
 * lookups by search text or username. Each method becomes one HTTP call bound through its
 * annotations.
 */
package cn.syvatec.gtcc.clients.sec;

import cn.syvatec.gtcc.domain.sec.Department;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.domain.sec.UserInfo;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 账号服务：用户
 */
@FeignClient(name = "account-app", path = "/account/rest/user")
public interface UserClient {

    /**
     * A user is created with PUT to /add rather than with POST.
     */
    @PutMapping("/add")
    User addUser(@RequestBody User user);

    @PutMapping("/{id}")
    User updateUser(@PathVariable("id") String id, @RequestBody User user);

    /**
     * Role ids are sent as a JSON array in the request body.
     */
    @PutMapping("/{id}/roles")
    void updateUserRoles(@PathVariable("id") String id, @RequestBody List<String> roleIds);

    /**
     * Department ids are sent as a JSON array in the request body.
     */
    @PutMapping("/{id}/departments")
    void updateUserDepartments(@PathVariable("id") String id, @RequestBody List<String> departmentIds);

    @GetMapping("/{id}")
    User getUser(@PathVariable("id") String id);

    @DeleteMapping("/{id}")
    boolean deleteUser(@PathVariable("id") String id);

    /**
     * getUserRoles and findRolesByUserId call the same GET /{id}/roles. The first reads each entry
     * as an untyped map, the second as a Role.
     */
    @GetMapping("/{id}/roles")
    List<Map> getUserRoles(@PathVariable("id") String id);

    @GetMapping("/{id}/roles")
    List<Role> findRolesByUserId(@PathVariable("id") String id);

    /**
     * getUserDepartments and findDepartMentsByUserId call the same GET /{id}/departments. The
     * first returns a raw list, the second a list of Department.
     */
    @GetMapping("/{id}/departments")
    List getUserDepartments(@PathVariable("id") String id);

    @GetMapping("/{id}/departments")
    List<Department> findDepartMentsByUserId(@PathVariable("id") String id);

    /**
     * The password is sent as the raw request body, and the user id goes in the path.
     */
    @PostMapping("/{id}/checkPassword")
    Boolean checkUserPassword(@RequestBody String password, @PathVariable("id") String id);

    /**
     * Searches by the text in the str query parameter.
     */
    @GetMapping("/search")
    List<User> findUserByStr(@RequestParam("str") String str);

    @GetMapping("/username")
    User getUserByUsername(@RequestParam("username") String username);

    @GetMapping("/{id}/info")
    UserInfo getUserInfo(@PathVariable("id") String id);

    @PutMapping("/{id}/info")
    void updateUserInfo(@PathVariable("id") String id, @RequestBody UserInfo userInfo);
}
