/*
 * Secures every request of the service with HTTP Basic. AccountAuthenticationProvider checks each
 * username and password by calling the current-user endpoint of the account-app service, and it
 * turns the roles that come back into ROLE_ authorities. The password stays on the resulting
 * Authentication. credentialsRelayInterceptor then re-sends it as a Basic header on Feign calls
 * made while the same request is handled. An account-app instance is chosen through the
 * LoadBalancerClient on each authentication.
 */
package cn.syvatec.gtcc.starter.gcass;

import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;
import feign.RequestInterceptor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;
import org.springframework.context.annotation.Bean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 服务的登录认证：HTTP Basic，用户名和密码交给账号服务 account-app 核对；
 * 处理请求时发出的 Feign 调用带上当前用户的凭据
 */
@Configuration
// 未引入 spring-security 的服务扫描到本类时跳过
@ConditionalOnClass(name = "org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter")
@EnableWebSecurity
public class SyvaTecSecurityConfiguration extends WebSecurityConfigurerAdapter {

    /**
     * Service id passed to the load balancer; it must match the name under which the account
     * service registers.
     */
    static final String ACCOUNT_APP = "account-app";

    @Autowired
    LoadBalancerClient loadBalancer;

    /**
     * A plain RestTemplate, not load-balanced, because the instance URI from loadBalancer.choose
     * is already concrete.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // With CSRF off, clients that send only a Basic header, such as other services, can post
        // without a CSRF token; every path requires an authenticated user.
        http.csrf().disable()
                .authorizeRequests().anyRequest().authenticated()
                .and().httpBasic();
    }

    /**
     * Without eraseCredentials(false) the authentication manager would clear the password after
     * login, the interceptor's String check would fail, and Feign calls would go out with no
     * Authorization header.
     */
    @Override
    protected void configure(AuthenticationManagerBuilder auth) {
        // 保留密码，供 Feign 调用转交
        auth.eraseCredentials(false).authenticationProvider(new AccountAuthenticationProvider());
    }

    @Bean
    public RequestInterceptor credentialsRelayInterceptor() {
        // Reads the thread-local security context, so credentials are found only when the Feign
        // call runs on the thread that handled the authenticated request; otherwise no header is
        // added.
        return template -> {
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            // Skips anonymous requests and tokens whose credentials are not a String, leaving any
            // existing header untouched.
            if (authentication != null && authentication.getCredentials() instanceof String) {
                template.header(HttpHeaders.AUTHORIZATION, basic(authentication.getName(), (String) authentication.getCredentials()));
            }
        };
    }

    /**
     * Example: "user" and "pw" give "Basic dXNlcjpwdw=="; UTF-8 is used, so non-ASCII names become
     * multi-byte sequences before encoding.
     */
    static String basic(String username, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 向账号服务的 /account/rest/user/current 核对用户名和密码，角色成为 ROLE_ 权限
     */
    class AccountAuthenticationProvider implements AuthenticationProvider {

        @Override
        public Authentication authenticate(Authentication authentication) {
            String username = authentication.getName();
            // String.valueOf turns null credentials into the text "null", which is then sent to
            // the account service as the password.
            String password = String.valueOf(authentication.getCredentials());
            // choose returns null when no account-app instance is registered; this becomes a
            // service error rather than a bad-credentials error.
            ServiceInstance instance = loadBalancer.choose(ACCOUNT_APP);
            if (instance == null) {
                throw new AuthenticationServiceException("账号服务不可用：" + ACCOUNT_APP);
            }
            HttpHeaders headers = new HttpHeaders();
            headers.set(HttpHeaders.AUTHORIZATION, basic(username, password));
            User user;
            try {
                // The user's own credentials are forwarded, so the account service decides
                // validity; the body is read as that service's User.
                user = restTemplate.exchange(instance.getUri() + "/account/rest/user/current", HttpMethod.GET,
                        new HttpEntity<>(headers), User.class).getBody();
            } catch (HttpClientErrorException e) {
                // Only a 401 from the account service counts as wrong username or password; any
                // other 4xx becomes a service error.
                if (e.getStatusCode() == HttpStatus.UNAUTHORIZED) {
                    throw new BadCredentialsException("用户名或密码错误");
                }
                throw new AuthenticationServiceException(e.getMessage(), e);
            } catch (RestClientException e) {
                throw new AuthenticationServiceException(e.getMessage(), e);
            }
            List<GrantedAuthority> authorities = new ArrayList<>();
            // A null user or null role list still authenticates the user, just with no
            // authorities.
            if (user != null && user.getRoles() != null) {
                for (Role role : user.getRoles()) {
                    authorities.add(new SimpleGrantedAuthority("ROLE_" + role.getName()));
                }
            }
            // The three-argument constructor marks the token authenticated and keeps the password
            // as credentials for the relay interceptor.
            return new UsernamePasswordAuthenticationToken(username, password, authorities);
        }

        @Override
        public boolean supports(Class<?> authentication) {
            // Only username and password tokens, such as those built from the HTTP Basic header,
            // reach this provider.
            return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
        }
    }
}
