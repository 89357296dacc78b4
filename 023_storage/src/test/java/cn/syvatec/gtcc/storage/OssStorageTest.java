/*
 * Boots the storage app with storage.type=oss and its location under target/oss-upload, against an
 * in-process HttpServer that plays the object store, then checks that upload, download, zip and
 * transform go through it. startOss runs before the test's Spring context is built and writes the
 * fake's address into app.oss.endpoint and app.transform, so both settings reach the same server.
 * The fake saves the body of every non-GET request in objects under its request path and answers
 * GETs from that map. This lets the test inspect exactly what the app sent.
 */
package cn.syvatec.gtcc.storage;

import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StreamUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** storage.type=oss, against a small object store playing OSS */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"storage.type=oss", "storage.localtion=target/oss-upload"})
public class OssStorageTest {
    static HttpServer oss;
    // Handler threads write this map while the test thread reads it, hence the concurrent map;
    // keys are raw request paths such as /syvatec/<id> or /task/new.
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @Autowired
    TestRestTemplate rest;

    @BeforeClass
    public static void startOss() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        oss = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        oss.createContext("/", exchange -> {
            String key = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            int status = 200;
            // Any non-GET request, PUT or POST alike, counts as a write and gets an empty 200.
            if (!"GET".equals(exchange.getRequestMethod())) {
                objects.put(key, StreamUtils.copyToByteArray(exchange.getRequestBody()));
            } else if (objects.containsKey(key)) {
                body = objects.get(key);
            } else {
                status = 404;
            }
            // A length of -1 tells HttpServer there is no body; 0 would switch the response to
            // chunked encoding instead.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        oss.start();
        System.setProperty("app.oss.endpoint", "http://localhost:" + oss.getAddress().getPort());
        System.setProperty("app.transform", "http://localhost:" + oss.getAddress().getPort());
    }

    @AfterClass
    public static void stopOss() {
        oss.stop(0);
        // Cleared so that later test classes in the same JVM do not pick up the address of a
        // stopped server.
        System.clearProperty("app.oss.endpoint");
        System.clearProperty("app.transform");
    }

    @Test
    public void filesGoToObjectStoreAndAreZippedInsideTheLocation() {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("oss data".getBytes()) {
            @Override
            public String getFilename() {
                return "oss.txt";
            }
        });
        Map stored = rest.postForObject("/rest/storage/upload", form, Map[].class)[0];
        assertEquals("oss", stored.get("path"));
        assertEquals("oss data", new String(objects.get("/syvatec/" + stored.get("id"))));
        assertEquals("oss data", rest.getForObject("/rest/storage/download/{id}", String.class, stored.get("id")));

        Map zip = rest.getForObject("/rest/storage/zip?ids={id}&name=packed", Map.class, stored.get("id"));
        String zipPath = (String) zip.get("path");
        // The zip is built as a file under the configured location, made absolute, and is also
        // copied into the object store.
        assertTrue(zipPath, zipPath.startsWith(new File("target/oss-upload").getAbsolutePath() + File.separator));
        assertTrue(objects.containsKey("/syvatec/" + zip.get("id")));

        // 转换服务收到任务即答成功
        for (String path : new String[]{"/rest/storage/transform/{id}", "/storage/transform/{id}"}) {
            // Removing the previous task means the assertion below sees only the request sent by
            // this call.
            objects.remove("/task/new");
            assertEquals(HttpStatus.OK, rest.getForEntity(path, String.class, stored.get("id")).getStatusCode());
            assertTrue(new String(objects.get("/task/new")).contains("filename=oss.txt"));
        }
    }
}
