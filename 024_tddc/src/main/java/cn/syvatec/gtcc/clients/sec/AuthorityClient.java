/*
 * Searches authorities on the account service through the /like path, sending the authority text
 * as a query parameter together with the paging request, and returns one page of Authority
 * objects.
 */
package cn.syvatec.gtcc.clients.sec;

import cn.syvatec.gtcc.domain.sec.Authority;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 账号服务：授权
 */
@FeignClient(name = "account-app", path = "/account/rest/authority")
public interface AuthorityClient {

    @GetMapping("/like")
    Page<Authority> getByAuthorityLike(@RequestParam("authority") String authority, Pageable pageable);
}
