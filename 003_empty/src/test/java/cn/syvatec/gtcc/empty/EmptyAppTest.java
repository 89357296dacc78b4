/*
 * Checks empty-app's three endpoints while two local HTTP servers stand in for portal-app and
 * resource-app. Each server answers every request with its own name, so the expected strings show
 * which service was called.
 */
package cn.syvatec.gtcc.empty;

import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class EmptyAppTest {
    static HttpServer portal;
    static HttpServer resource;

    @Autowired
    TestRestTemplate rest;

    /** portal-app and resource-app answer GET / with their names */
    @BeforeClass
    public static void startApps() throws Exception {
        portal = start("portal-app");
        resource = start("resource-app");
    }

    static HttpServer start(String name) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = name.getBytes("UTF-8");
            // No content type is set; the body is just the name's UTF-8 bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(name + ".ribbon.listOfServers", "localhost:" + server.getAddress().getPort());
        return server;
    }

    @AfterClass
    public static void stopApps() {
        portal.stop(0);
        resource.stop(0);
    }

    @Test
    public void testAnswersComponentInfo() {
        assertEquals("empty-app", rest.getForObject("/test", String.class));
    }

    @Test
    public void indexCallsPortalApp() {
        assertEquals("Come from Portal app : portal-app", rest.getForObject("/", String.class));
    }

    @Test
    public void t2CallsPortalAndResourceApps() {
        // The portal text is expected to be followed by both answers joined with " -- ".
        assertEquals("Come from Portal app : portal-app -- resource-app", rest.getForObject("/t2", String.class));
    }
}
