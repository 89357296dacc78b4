/*
 * Feign client for the role endpoints of account-app under /account/rest/manager/role; each method
 * becomes one HTTP call whose reply is mapped to RoleDto.
 */
package cn.syvatec.gtc.clients;

import cn.syvatec.gtc.sso.domain.dto.RoleDto;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 统一认证平台：角色管理（由账号服务 account-app 提供）
 */
@FeignClient(name = "account-app", path = "/account/rest/manager/role")
public interface RoleManagerClient {

    @GetMapping("/enabled")
    List<RoleDto> getEnabledRoleList();

    /**
     * name and alias are marked optional request parameters, while status is a required int with
     * no default.
     */
    @GetMapping("/page")
    Page<RoleDto> listRoleRecords(Pageable pageable, @RequestParam(name = "name", required = false) String name,
                                  @RequestParam(name = "alias", required = false) String alias,
                                  @RequestParam("status") int status);

    /**
     * ids travel in the POST request body rather than in the URL, so a long id list does not
     * lengthen the path.
     */
    @PostMapping("/ids")
    List<RoleDto> queryRolesByIds(@RequestBody List<String> ids);
}
