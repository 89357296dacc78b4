/*
 * Feign client for account-app's user management endpoints under /account/rest/manager/user. Each
 * method becomes one HTTP call, with ids bound to the path and other values bound as query
 * parameters or request bodies.
 */
package cn.syvatec.gtc.clients;

import cn.syvatec.gtc.sso.domain.dto.OrganizationDto;
import cn.syvatec.gtc.sso.domain.dto.RoleDto;
import cn.syvatec.gtc.sso.domain.dto.UserDto;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 统一认证平台：用户管理（由账号服务 account-app 提供）
 */
@FeignClient(name = "account-app", path = "/account/rest/manager/user")
public interface UserManagerClient {

    /**
     * The password is sent as the raw request body, and the user id goes in the path.
     */
    @PostMapping("/{id}/checkPassword")
    Boolean checkUserPassword(@RequestBody String password, @PathVariable("id") String id);

    @GetMapping("/{id}/roles")
    List<RoleDto> findAllRoles(@PathVariable("id") String id);

    @GetMapping("/{id}/orgs")
    List<OrganizationDto> findOrgs(@PathVariable("id") String id);

    /**
     * getUserByUsername and getUserDetailByUsername both map to the same GET /username call.
     */
    @GetMapping("/username")
    UserDto getUserByUsername(@RequestParam("username") String username);

    @GetMapping("/detail")
    UserDto getUserDetail(@RequestParam("uid") String uid);

    @GetMapping("/username")
    UserDto getUserDetailByUsername(@RequestParam("username") String username);

    /**
     * status is a required query parameter, while search and orgId are optional and may be null.
     */
    @GetMapping("/page")
    Page<UserDto> listUsers(@RequestParam(name = "search", required = false) String search,
                            @RequestParam(name = "orgId", required = false) String orgId,
                            @RequestParam("status") int status, Pageable pageable);

    /**
     * The whole UserDto is sent as a JSON body to PUT /{id}.
     */
    @PutMapping("/{id}")
    void updateUserInfo(@PathVariable("id") String id, @RequestBody UserDto user);
}
