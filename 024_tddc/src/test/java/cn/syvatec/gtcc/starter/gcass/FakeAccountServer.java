/*
 * In-process HTTP server that plays account-app in tests. start binds a free port, routes every
 * path to handle and writes the port into account-app's Ribbon server list as a system property,
 * so Feign calls to that service land here. handle answers the current-user path itself, comparing
 * the Authorization header with the Basic value for USERNAME and PASSWORD. It records the method,
 * path and header of every other request, then replies with answer. Tests set answer before a call
 * and clear both lists between cases.
 */
package cn.syvatec.gtcc.starter.gcass;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper playing account-app: one user (admin/secret, role admin) for /account/rest/user/current;
 * any other request is recorded and answered with {@link #answer}.
 */
public class FakeAccountServer {
    public static final String USERNAME = "admin";
    public static final String PASSWORD = "secret";

    /**
     * requests and authorizations grow in step, one entry per recorded request at the same index;
     * copy-on-write lists let handler threads add while the test reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> authorizations = new CopyOnWriteArrayList<>();
    /**
     * volatile so that a value set on the test thread is seen by the handler thread; the default
     * is the JSON literal null.
     */
    public volatile String answer = "null";

    /** starts on a free port and points account-app's Ribbon list at it */
    public static FakeAccountServer start() throws IOException {
        FakeAccountServer fake = new FakeAccountServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", fake::handle);
        server.start();
        System.setProperty("account-app.ribbon.listOfServers", "localhost:" + server.getAddress().getPort());
        return fake;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String path = exchange.getRequestURI().toString();
        if (path.equals("/account/rest/user/current")) {
            if (SyvaTecSecurityConfiguration.basic(USERNAME, PASSWORD).equals(authorization)) {
                reply(exchange, 200, "{\"username\":\"admin\",\"roles\":[{\"name\":\"admin\"}]}");
            } else {
                reply(exchange, 401, "");
            }
            return;
        }
        requests.add(exchange.getRequestMethod() + " " + path);
        // String.valueOf records a missing header as the text null.
        authorizations.add(String.valueOf(authorization));
        reply(exchange, 200, answer);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // A length of -1 sends no body, which is how the empty 401 reply goes out.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
