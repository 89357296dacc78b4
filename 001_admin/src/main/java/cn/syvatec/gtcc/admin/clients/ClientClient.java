/*
 * Declares a Feign client the admin app uses to call the "account-app" service over HTTP to list,
 * fetch, add and delete Client records. The name is a service id, not a host. Request and response
 * bodies are mapped to and from Client, Page and boolean, so callers work with plain Java values.
 * Every path here sits under /account/rest/client.
 */
package cn.syvatec.gtcc.admin.clients;

import cn.syvatec.gtcc.domain.sec.Client;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The class-level path is joined in front of each method path, so getClient with id 7 requests
 * /account/rest/client/7, while deleteClient sends its id as a query parameter, as in
 * /delete?id=7.
 */
@FeignClient(name = "account-app")
@RequestMapping(value = "/account/rest/client")
public interface ClientClient {

    /**
     * 获取客户端列表
     *
     * @param pageRequest 分页查询条件
     * @return 分页客户端
     */
    @GetMapping(value = "/list")
    Page<Client> getClients(Pageable pageRequest);

    /**
     * 根据id获取客户端信息
     *
     * @param id 客户端id
     * @return 客户端信息
     */
    @GetMapping(value = "/{id}")
    Client getClient(@PathVariable(name = "id") String id);

    /**
     * 添加客户端信息
     *
     * @param client 客户端信息
     * @return 客户端信息
     */
    @PutMapping(value = "/add")
    Client addClient(@RequestBody Client client);

    /**
     * 删除客户端信息
     *
     * @param id 客户端id
     * @return 删除结果
     */
    @DeleteMapping(value = "/delete")
    boolean deleteClient(@RequestParam(name = "id") String id);
}
