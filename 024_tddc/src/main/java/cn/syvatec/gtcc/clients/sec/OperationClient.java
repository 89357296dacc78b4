/*
 * Lists, adds, loads and deletes operations on the account service; the ids of returned operations
 * key getOperation and delete, and RoleClient attaches them to roles.
 */
package cn.syvatec.gtcc.clients.sec;

import cn.syvatec.gtcc.domain.sec.Operation;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 账号服务：操作权限
 */
@FeignClient(name = "account-app", path = "/account/rest/operation")
public interface OperationClient {

    @GetMapping("/list")
    List<Operation> getOperationList();

    /**
     * Adding uses PUT with the operation as the body and returns the Operation the service sends
     * back.
     */
    @PutMapping("/add")
    Operation addOperation(@RequestBody Operation operation);

    /**
     * Returns a primitive boolean, so the reply has to decode to true or false.
     */
    @DeleteMapping("/{id}")
    boolean delete(@PathVariable("id") String id);

    @GetMapping("/{id}")
    Operation getOperation(@PathVariable("id") String id);
}
