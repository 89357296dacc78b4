package cn.syvatec.gtcc.starter.gcass;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper playing the services a module calls: answers each path with the JSON set in {@link #answers}
 * ("null" when none), records each request as its decoded URI, a space and its body.
 */
public class FakeServices {
    /**
     * Keyed by path without the query, so one answer covers every query string.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** starts on a free port and points the named services' Ribbon lists at it */
    public static FakeServices start(String... services) throws IOException {
        FakeServices fake = new FakeServices();
        fake.server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        fake.server.createContext("/", fake::handle);
        fake.server.start();
        for (String service : services) {
            // One port serves every named service.
            System.setProperty(service + ".ribbon.listOfServers", "localhost:" + fake.server.getAddress().getPort());
        }
        return fake;
    }

    /** http://localhost:port of this fake */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // The URI is decoded so tests can compare Chinese query values as text. A GET has an empty
        // body, so its entry ends in a space.
        requests.add(URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8") + " " + body.toString("UTF-8"));
        byte[] bytes = answers.getOrDefault(exchange.getRequestURI().getPath(), "null").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // An empty answer would give length 0, which HttpServer takes as a chunked body. The
        // default "null" always has a length.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
