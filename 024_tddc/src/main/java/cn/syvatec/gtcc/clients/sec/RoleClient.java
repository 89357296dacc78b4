/*
 * Manages roles on the account service and their links to operations and users. getRoles pages
 * roles while getRolesList returns them all at once; the id-based calls read or change one role,
 * and the operations sub-path takes operation ids and returns Operation objects as known to
 * OperationClient.
 */
package cn.syvatec.gtcc.clients.sec;

import cn.syvatec.gtcc.domain.sec.Operation;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 账号服务：角色
 */
@FeignClient(name = "account-app", path = "/account/rest/role")
public interface RoleClient {

    @GetMapping("/page")
    Page<Role> getRoles(Pageable pageable);

    @GetMapping("/list")
    List<Role> getRolesList();

    @PutMapping("/add")
    Role addRole(@RequestBody Role role);

    @PutMapping("/{id}")
    Role updateRole(@PathVariable("id") String id, @RequestBody Role role);

    /**
     * Sends the operation ids as a list in the body; getRoleOperations reads the assignment back
     * as full Operation objects.
     */
    @PutMapping("/{id}/operations")
    void updareRoleOperations(@PathVariable("id") String id, @RequestBody List<String> operationIds);

    /**
     * Returns nothing, so a caller learns of a failed delete only through an exception thrown by
     * the call.
     */
    @DeleteMapping("/{id}")
    void deleteRole(@PathVariable("id") String id);

    @GetMapping("/{id}")
    Role getRole(@PathVariable("id") String id);

    @GetMapping("/{id}/operations")
    List<Operation> getRoleOperations(@PathVariable("id") String id);

    @GetMapping("/{id}/users")
    List<User> getRoleUsers(@PathVariable("id") String id);
}
