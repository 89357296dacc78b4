/*
 * Fetches one user from the account service's noauth path; unlike UserClient.getUser, the
 * identifier travels as the uid query parameter, not in the path.
 */
package cn.syvatec.gtcc.clients.sec;

import cn.syvatec.gtcc.domain.sec.User;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 账号服务：内网调用，无需登录，按用户标识（id 或用户名）取用户及其角色、部门
 */
@FeignClient(name = "account-app", path = "/account/rest/noauth")
public interface NoAuthorityClient {

    @GetMapping("/user")
    User getUser(@RequestParam("uid") String uid);
}
