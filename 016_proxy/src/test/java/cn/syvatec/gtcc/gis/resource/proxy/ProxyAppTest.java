package cn.syvatec.gtcc.gis.resource.proxy;

import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.sleuth.Sampler;
import org.springframework.cloud.sleuth.Span;
import org.springframework.cloud.sleuth.SpanReporter;
import org.springframework.cloud.sleuth.sampler.AlwaysSampler;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.junit4.SpringRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ProxyAppTest {
    static FakeAccountServer account;
    static HttpServer core;
    static String coreUrl;
    /** resource-core 的能力地址：resourceId/capableType → url */
    static final Map<String, String> urls = new ConcurrentHashMap<>();
    static final List<Span> spans = new CopyOnWriteArrayList<>();

    @TestConfiguration
    static class Spans {
        @Bean
        Sampler sampler() {
            return new AlwaysSampler();
        }

        @Bean
        SpanReporter reporter() {
            return spans::add;
        }
    }

    @Autowired
    TestRestTemplate anonymous;

    TestRestTemplate rest;

    /** plays resource-core (/gw/res/{id}/{type}/url) and, under /upstream, a resource's service echoing what it got */
    @BeforeClass
    public static void start() throws Exception {
        account = FakeAccountServer.start();
        core = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        core.createContext("/", ProxyAppTest::handle);
        core.start();
        coreUrl = "http://localhost:" + core.getAddress().getPort();
        System.setProperty("resource-core.ribbon.listOfServers", "localhost:" + core.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = null;
        if (path.startsWith("/gw/res/") && path.endsWith("/url")) {
            body = urls.get(path.substring("/gw/res/".length(), path.length() - "/url".length()));
        } else if (path.startsWith("/upstream/")) {
            body = exchange.getRequestURI().toString();
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @AfterClass
    public static void stop() {
        core.stop(0);
    }

    @Before
    public void resource() {
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        urls.put("r1/ags_rest", coreUrl + "/upstream/MapServer");
        rest.postForObject("/console/cache/all/clean", null, Boolean.class);
    }

    @Test
    public void capabilityIsProxiedToItsCachedUrlAndTagged() throws Exception {
        assertEquals("/upstream/MapServer/0/query?f=json", rest.getForObject("/resp/r1/ags_rest/0/query?f=json", String.class));
        for (int i = 0; i < 50 && spans.stream().noneMatch(s -> "r1".equals(s.tags().get("custom"))); i++) {
            Thread.sleep(100);
        }
        assertTrue(spans.stream().anyMatch(s -> "r1".equals(s.tags().get("custom"))));
        assertTrue(rest.getForObject("/console/cache/names", List.class).contains("rcUrls"));

        // 地址已缓存：resource-core 中的地址改了，代理仍用旧地址，清缓存后才用新地址
        urls.put("r1/ags_rest", coreUrl + "/upstream/FeatureServer");
        assertEquals("/upstream/MapServer/0", rest.getForObject("/resp/r1/ags_rest/0", String.class));
        assertEquals(true, rest.postForObject("/console/cache/rcUrls/clean", null, Boolean.class));
        assertEquals("/upstream/FeatureServer/0", rest.getForObject("/resp/r1/ags_rest/0", String.class));
    }

    @Test
    public void badPathTypeOrUserIsRefused() {
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity("/resp/r1/ags_rest/0", String.class).getStatusCode());
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/resp/r1", String.class).getStatusCode());
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/resp/r1/no_type/0", String.class).getStatusCode());
        urls.put("r1/ags_tile", "not a url");
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/resp/r1/ags_tile/0", String.class).getStatusCode());

        account.answer = "null";
        assertEquals(HttpStatus.UNAUTHORIZED, rest.getForEntity("/resp/r1/ags_rest/0?uuid=u1", String.class).getStatusCode());
        account.answer = "{\"id\":\"u2\",\"orgRecordList\":[{\"regionCode\":\"370100\"}]}";
        assertEquals("/upstream/MapServer/0?uuid=u2", rest.getForObject("/resp/r1/ags_rest/0?uuid=u2", String.class));
    }
}
