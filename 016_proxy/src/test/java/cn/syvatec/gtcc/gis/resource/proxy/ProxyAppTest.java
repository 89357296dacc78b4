/*
 * Runs the proxy app against a fake account server and a fake resource-core, which also plays the
 * resource's upstream service and, through the zipkin base URL, the span collector. Each test logs
 * in with basic auth, sets r1's ags_rest URL, and clears all proxy caches, so URL lookups start
 * fresh. forwarded() takes the last /upstream entry from the fake's log to see the path and query
 * the proxy sent on.
 */
package cn.syvatec.gtcc.gis.resource.proxy;

import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
import cn.syvatec.gtcc.starter.gcass.FakeServices;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.junit4.SpringRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ProxyAppTest {
    static FakeAccountServer account;
    /** resource-core（/gw/res/{id}/{type}/url）及资源的服务（/upstream 下） */
    static FakeServices core;
    static String coreUrl;
    @Autowired
    TestRestTemplate anonymous;

    TestRestTemplate rest;

    @BeforeClass
    public static void start() throws Exception {
        account = FakeAccountServer.start();
        core = FakeServices.start("resource-core");
        // Set before the Spring context starts, so the app reads it as its zipkin base URL.
        coreUrl = core.url();
        // 日志服务 log-app 收 span 的地址
        System.setProperty("spring.zipkin.base-url", coreUrl + "/");
    }

    @AfterClass
    public static void stop() {
        core.stop();
    }

    /** the last request the resource's service got */
    private String forwarded() {
        // The entry is trimmed so it compares equal to a bare path and query.
        List<String> upstream = core.requests.stream().filter(r -> r.startsWith("/upstream")).collect(Collectors.toList());
        return upstream.get(upstream.size() - 1).trim();
    }

    @Before
    public void resource() {
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        core.answers.put("/gw/res/r1/ags_rest/url", coreUrl + "/upstream/MapServer");
        // Clearing every cache keeps a URL cached by an earlier test from deciding this one.
        rest.postForObject("/console/cache/all/clean", null, Boolean.class);
    }

    @Test
    public void capabilityIsProxiedToItsCachedUrlAndTagged() throws Exception {
        // /resp/{id}/{type}/rest is forwarded to the URL from resource-core plus the rest of the
        // path and query.
        rest.getForObject("/resp/r1/ags_rest/0/query?f=json", String.class);
        assertEquals("/upstream/MapServer/0/query?f=json", forwarded());
        // Spans arrive asynchronously, so this waits up to 50 × 100 ms for the one tagged r1.
        for (int i = 0; i < 50 && core.requests.stream().noneMatch(ProxyAppTest::reportsR1); i++) {
            Thread.sleep(100);
        }
        assertTrue(core.requests.stream().anyMatch(ProxyAppTest::reportsR1));
        assertTrue(rest.getForObject("/console/cache/names", List.class).contains("rcUrls"));

        // 地址已缓存：resource-core 中的地址改了，代理仍用旧地址，清缓存后才用新地址
        core.answers.put("/gw/res/r1/ags_rest/url", coreUrl + "/upstream/FeatureServer");
        rest.getForObject("/resp/r1/ags_rest/0", String.class);
        assertEquals("/upstream/MapServer/0", forwarded());
        assertEquals(true, rest.postForObject("/console/cache/rcUrls/clean", null, Boolean.class));
        rest.getForObject("/resp/r1/ags_rest/0", String.class);
        assertEquals("/upstream/FeatureServer/0", forwarded());
    }

    /** span 以 Zipkin v2 JSON 报给日志服务，带资源 id */
    private static boolean reportsR1(String request) {
        return request.startsWith("/api/v2/spans") && request.contains("\"name\":\"http:/resp/r1/ags_rest/0/query\"") && request.contains("\"custom\":\"r1\"");
    }

    @Test
    public void badPathTypeOrUserIsRefused() {
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity("/resp/r1/ags_rest/0", String.class).getStatusCode());
        // A path without a type, an unknown type, and a type whose URL is not a URL are each
        // answered with 404.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/resp/r1", String.class).getStatusCode());
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/resp/r1/no_type/0", String.class).getStatusCode());
        core.answers.put("/gw/res/r1/ags_tile/url", "not a url");
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/resp/r1/ags_tile/0", String.class).getStatusCode());

        // With a uuid param, the account lookup decides: a null user gives 401, while a user with
        // an org record passes and the uuid is forwarded upstream.
        account.answer = "null";
        assertEquals(HttpStatus.UNAUTHORIZED, rest.getForEntity("/resp/r1/ags_rest/0?uuid=u1", String.class).getStatusCode());
        account.answer = "{\"id\":\"u2\",\"orgRecordList\":[{\"regionCode\":\"370100\"}]}";
        assertEquals(HttpStatus.OK, rest.getForEntity("/resp/r1/ags_rest/0?uuid=u2", String.class).getStatusCode());
        assertEquals("/upstream/MapServer/0?uuid=u2", forwarded());
    }
}
