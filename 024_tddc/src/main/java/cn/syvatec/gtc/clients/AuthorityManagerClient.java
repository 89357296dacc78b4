package cn.syvatec.gtc.clients;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * 统一认证平台：授权管理（由账号服务 account-app 提供）
 */
@FeignClient(name = "account-app")
public interface AuthorityManagerClient {
}
