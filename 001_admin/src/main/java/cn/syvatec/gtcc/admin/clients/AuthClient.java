package cn.syvatec.gtcc.admin.clients;

import cn.syvatec.gtcc.domain.sec.Authority;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 权限服务对应的Client，暂时实现所有权限的获取
 *
 */
@FeignClient(name = "account-app")
@RequestMapping(value = "/account/rest/authority")
public interface AuthClient {

    /**
     * 查询所有权限
     *
     * @param pageRequest 分页查询条件
     * @return 分页查询结果
     */
    @GetMapping("/all")
    Page<Authority> getAllAuthorities(Pageable pageRequest);
}
