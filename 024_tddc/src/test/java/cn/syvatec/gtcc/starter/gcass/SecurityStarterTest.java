/*
 * Boots a minimal app carrying SyvaTecSecurityApplication against FakeAccountServer and checks
 * four things. Requests need Basic credentials that account-app accepts, and the signed-in user
 * becomes the Principal. The caller's credentials are passed on to Feign calls. A Pageable is sent
 * as query parameters, and the Page is read back. Eureka is off, so the Feign clients find the
 * fake only through the Ribbon list that FakeAccountServer.start sets.
 */
package cn.syvatec.gtcc.starter.gcass;

import cn.syvatec.gtcc.clients.sec.RoleClient;
import cn.syvatec.gtcc.clients.sec.UserClient;
import cn.syvatec.gtcc.domain.sec.Role;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import java.security.Principal;

import static org.junit.Assert.assertEquals;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, classes = SecurityStarterTest.TestApp.class,
        properties = "eureka.client.enabled=false")
public class SecurityStarterTest {
    static FakeAccountServer account;

    @Autowired
    TestRestTemplate rest;

    /**
     * Restricts Feign scanning to the sec clients package, which is where UserClient and
     * RoleClient come from.
     */
    @SyvaTecSecurityApplication(feignClientsPackages = "cn.syvatec.gtcc.clients.sec")
    @RestController
    static class TestApp {
        @Autowired
        UserClient userClient;
        @Autowired
        RoleClient roleClient;

        @GetMapping("/me")
        String me(Principal principal) {
            return principal.getName() + ":" + userClient.getUserByUsername(principal.getName()).getAlias();
        }

        @GetMapping("/roles")
        String roles() {
            Page<Role> page = roleClient.getRoles(new PageRequest(1, 2, Sort.Direction.DESC, "name"));
            // With the fake's answer of number 1, size 2 and totalElements 3, the page count is
            // ceil(3 / 2) = 2, so the result is 1/2:viewer.
            return page.getNumber() + "/" + page.getTotalPages() + ":" + page.getContent().get(0).getName();
        }
    }

    @BeforeClass
    public static void startAccount() throws Exception {
        account = FakeAccountServer.start();
    }

    @Before
    public void clear() {
        // The fake is shared by all tests, so clearing here makes index 0 below mean this test's
        // first call.
        account.requests.clear();
        account.authorizations.clear();
    }

    @Test
    public void requestWithoutOrWithWrongCredentialsIsRefused() {
        assertEquals(HttpStatus.UNAUTHORIZED, rest.getForEntity("/me", String.class).getStatusCode());
        assertEquals(HttpStatus.UNAUTHORIZED, rest.withBasicAuth("admin", "wrong").getForEntity("/me", String.class).getStatusCode());
        // The current-user check is not recorded, so an empty list shows that a refused request
        // made no further call.
        assertEquals(0, account.requests.size());
    }

    @Test
    public void signedInUserIsPrincipalAndCredentialsArePassedOn() {
        account.answer = "{\"username\":\"admin\",\"alias\":\"管理员\"}";
        assertEquals("admin:管理员", rest.withBasicAuth("admin", "secret").getForObject("/me", String.class));
        assertEquals("GET /account/rest/user/username?username=admin", account.requests.get(0));
        assertEquals(SyvaTecSecurityConfiguration.basic("admin", "secret"), account.authorizations.get(0));
    }

    @Test
    public void pageableIsSentAsQueryAndPageIsReadBack() {
        account.answer = "{\"content\":[{\"name\":\"viewer\"}],\"number\":1,\"size\":2,\"totalElements\":3}";
        assertEquals("1/2:viewer", rest.withBasicAuth("admin", "secret").getForObject("/roles", String.class));
        // The sort goes out as name plus direction, with the comma URL-encoded as %2C.
        assertEquals("GET /account/rest/role/page?page=1&size=2&sort=name%2CDESC", account.requests.get(0));
    }
}
