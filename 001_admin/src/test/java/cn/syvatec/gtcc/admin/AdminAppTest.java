/*
 * Boots the admin application on a random port and drives its pages and form posts while one local
 * HTTP server stands in for both account-app and region-app. The server starts in a @BeforeClass
 * method, which runs before SpringRunner loads the context for the first test instance, so the
 * ribbon listOfServers system properties it sets are in place when the app builds its clients.
 * Each test stubs replies in answers, calls a page through TestRestTemplate, then uses requested
 * to check which downstream calls were made and with what body. Both collections are static and
 * emptied before every test.
 */
package cn.syvatec.gtcc.admin;

import com.sun.net.httpserver.HttpServer;
import de.codecentric.boot.admin.model.Application;
import de.codecentric.boot.admin.registry.ApplicationRegistry;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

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
public class AdminAppTest {
    /** plays account-app and region-app: answers by "METHOD path", records "METHOD path?query body" */
    static HttpServer services;
    /**
     * Keys are "METHOD path" without the query; a request whose key is missing still gets status
     * 200 with the body null.
     */
    static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * A concurrent list is used because the server's handler thread appends to it while the test
     * thread reads it.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationRegistry registry;

    @BeforeClass
    public static void startServices() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below; backlog 0 takes the
        // system default.
        services = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // One context at "/" catches every path of both services.
        services.createContext("/", exchange -> {
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            // Each request is recorded as its key, an optional ?query, a space, then the body,
            // e.g. PUT /account/rest/user/u1/roles ["r1"]; a GET leaves an empty body after the
            // space.
            requests.add(key + (query == null ? "" : "?" + query) + " " + StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            byte[] body = answers.getOrDefault(key, "null").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The body length is sent as a fixed Content-Length, and the headers have to go out
            // before the body stream is written.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        services.start();
        String address = "localhost:" + services.getAddress().getPort();
        // Both service names point at the same server, so the account paths (/account/rest/...)
        // and the region paths (/rest/region/...) are what keep their stubs apart.
        System.setProperty("account-app.ribbon.listOfServers", address);
        System.setProperty("region-app.ribbon.listOfServers", address);
    }

    @AfterClass
    public static void stopServices() {
        services.stop(0);
    }

    @Before
    public void clear() {
        // Without this, stubs and records from one test would leak into the next.
        answers.clear();
        requests.clear();
    }

    /**
     * Sends form as a url-encoded body so the app binds its fields as request parameters. The full
     * entity is returned so callers can assert the 302 redirect.
     */
    private ResponseEntity<String> post(String path, String form) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForEntity(path, new HttpEntity<>(form, headers), String.class);
    }

    /**
     * Returns true when at least one recorded line starts with prefix and contains every part
     * anywhere in the line. Prefix matching means a longer path also matches: "PUT
     * /account/rest/role/r1" matches a recorded "PUT /account/rest/role/r1/operations ..." too, so
     * the parts are what pin the call down. With no parts, only the prefix counts.
     */
    private boolean requested(String prefix, String... parts) {
        return requests.stream().anyMatch(r -> {
            if (!r.startsWith(prefix)) {
                return false;
            }
            for (String part : parts) {
                if (!r.contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void rancherPagesLinkTheSettings() {
        // Each page is checked only for a link substring in its HTML.
        assertTrue(rest.getForObject("/cc/stacks", String.class).contains("http://localhost:8080/env/1a5/apps/stacks"));
        assertTrue(rest.getForObject("/cc/hosts", String.class).contains("http://localhost:8080/env/1a5/infra/hosts"));
        assertTrue(rest.getForObject("/cc/containers", String.class).contains("/infra/containers"));
        assertTrue(rest.getForObject("/cc/registries", String.class).contains("/infra/registries"));
    }

    @Test
    public void cloudServicePagesShowRegisteredApps() {
        // This relies on region-app already being in the Spring Boot Admin registry when the test
        // runs; findFirst().get() throws NoSuchElementException if it is absent.
        Application region = registry.getApplications().stream().filter(a -> "region-app".equals(a.getName())).findFirst().get();
        assertTrue(rest.getForObject("/cs/register/app/{id}", String.class, region.getId()).contains("region-app"));
        assertTrue(rest.getForObject("/cs/logs/detail/trace-42", String.class).contains("trace-42"));
        // These pages are only required to render with status 200.
        for (String page : new String[]{"/cs/register/apps", "/cs/loadb", "/cs/logs", "/cs/gateway/routes"}) {
            assertEquals(HttpStatus.OK, rest.getForEntity(page, String.class).getStatusCode());
        }
    }

    @Test
    public void usersAreListedAddedEditedAndDeleted() {
        // The user list needs departments, roles and the user search stubbed before it renders.
        answers.put("GET /account/rest/department/page", "{\"content\":[{\"id\":\"d1\",\"name\":\"测绘科\"}],\"number\":0,\"size\":1000,\"totalElements\":1}");
        answers.put("GET /account/rest/role/page", "{\"content\":[{\"id\":\"r1\",\"name\":\"editor\"}],\"number\":0,\"size\":1000,\"totalElements\":1}");
        answers.put("GET /account/rest/user/search", "[{\"id\":\"u0\",\"username\":\"li\"}]");
        String page = rest.getForObject("/auth/users", String.class);
        assertTrue(page.contains("测绘科") && page.contains("editor"));
        assertTrue(page.contains("/auth/user/edit?id=u0") && page.contains("/auth/user/delete?id=u0"));
        // Roles are expected to be fetched as one page of 1000, starting at page 0.
        assertTrue(requested("GET /account/rest/role/page?page=0&size=1000"));

        answers.put("PUT /account/rest/user/add", "{\"id\":\"u1\",\"username\":\"wu\"}");
        // The add reply carries id u1, which the app is expected to reuse for the role and
        // department calls checked next.
        assertEquals(HttpStatus.FOUND, post("/auth/user/add", "username=wu&password=pw&roleIds=r1&departmentIds=d1").getStatusCode());
        assertTrue(requested("PUT /account/rest/user/add", "\"username\":\"wu\"", "\"password\":\"pw\""));
        assertTrue(requested("PUT /account/rest/user/u1/roles", "[\"r1\"]"));
        assertTrue(requested("PUT /account/rest/user/u1/departments", "[\"d1\"]"));

        answers.put("GET /account/rest/user/u1", "{\"id\":\"u1\",\"username\":\"wu\"}");
        answers.put("GET /account/rest/user/u1/roles", "[{\"id\":\"r2\"}]");
        answers.put("GET /account/rest/role/list", "[{\"id\":\"r1\",\"name\":\"editor\"},{\"id\":\"r2\",\"name\":\"viewer\"}]");
        answers.put("GET /account/rest/user/u1/departments", "[{\"id\":\"d1\",\"name\":\"测绘科\"}]");
        // The edit form is expected to carry the user's department ids joined with a leading
        // comma, here ",d1".
        assertTrue(rest.getForObject("/auth/user/edit?id=u1", String.class).contains("value=\",d1\""));
        // Each role from role/list comes back in that order with a checked flag: r1 false and r2
        // true, because the user's own roles stub holds only r2.
        List<Map> roles = rest.getForObject("/auth/getRolesByUser?id=u1", List.class);
        assertEquals(false, roles.get(0).get("checked"));
        assertEquals(true, roles.get(1).get("checked"));

        answers.put("PUT /account/rest/user/u1", "{\"id\":\"u1\"}");
        // Saving with roleIds=r2 must resend the role list as ["r2"].
        post("/auth/user/save", "id=u1&username=wu&alias=吴&roleIds=r2");
        assertTrue(requested("PUT /account/rest/user/u1/roles", "[\"r2\"]"));
        answers.put("DELETE /account/rest/user/u1", "true");
        // The delete page is expected to pass the downstream true through as its body.
        assertTrue(rest.getForObject("/auth/user/delete?id=u1", Boolean.class));
    }

    @Test
    public void rolesAndOperationsAreManaged() {
        answers.put("PUT /account/rest/role/add", "{\"id\":\"r1\"}");
        // Repeated operationIds parameters are expected to arrive downstream as one JSON array, in
        // order.
        post("/auth/role/add", "name=editor&operationIds=o1&operationIds=o2");
        assertTrue(requested("PUT /account/rest/role/r1/operations", "[\"o1\",\"o2\"]"));
        answers.put("PUT /account/rest/role/r1", "{\"id\":\"r1\"}");
        post("/auth/role/save", "id=r1&name=editor2");
        // The name part keeps this check from matching the earlier operations PUT, which shares
        // the prefix.
        assertTrue(requested("PUT /account/rest/role/r1", "\"name\":\"editor2\""));

        answers.put("GET /account/rest/role/r1", "{\"id\":\"r1\",\"name\":\"editor2\"}");
        answers.put("GET /account/rest/role/r1/operations", "[{\"id\":\"o2\"}]");
        answers.put("GET /account/rest/operation/list", "[{\"id\":\"o1\",\"name\":\"查看\"},{\"id\":\"o2\",\"name\":\"编辑\"}]");
        String edit = rest.getForObject("/auth/role/edit?id=r1", String.class);
        // Only the operations listed for the role, here o2, are rendered as checked.
        assertTrue(edit.contains("checked=\"checked\" value=\"o2\""));
        assertTrue(!edit.contains("checked=\"checked\" value=\"o1\""));
        answers.put("GET /account/rest/role/list", "[{\"id\":\"r1\",\"name\":\"editor2\"}]");
        String roles = rest.getForObject("/auth/roles", String.class);
        assertTrue(roles.contains("/auth/role/edit?id=r1") && roles.contains("/auth/operation/delete?id=o2"));
        assertTrue(rest.getForObject("/auth/role/delete?id=r1", Boolean.class));
        assertTrue(requested("DELETE /account/rest/role/r1"));

        post("/auth/operation/add", "name=导出&code=export");
        assertTrue(requested("PUT /account/rest/operation/add", "\"code\":\"export\""));
        answers.put("GET /account/rest/operation/o1", "{\"id\":\"o1\",\"name\":\"查看\",\"code\":\"view\"}");
        assertTrue(rest.getForObject("/auth/operation/edit?id=o1", String.class).contains("view"));
        answers.put("DELETE /account/rest/operation/o1", "false");
        // A false from the account service is expected to pass through unchanged.
        assertEquals(false, rest.getForObject("/auth/operation/delete?id=o1", Boolean.class));
    }

    @Test
    public void departmentsAndRegionsGoUnderRootWithoutParent() {
        post("/auth/department/add", "code=D1&name=测绘科");
        // Without a parentId, the department goes to the root add endpoint.
        assertTrue(requested("PUT /account/rest/department/add/root", "\"code\":\"D1\""));
        post("/auth/department/save", "id=d1&parentId=d0&name=测绘二科");
        // With parentId=d0, the update is sent under the parent's path, and the body carries the
        // department's own id.
        assertTrue(requested("PUT /account/rest/department/d0/update", "\"id\":\"d1\""));
        answers.put("GET /account/rest/department/d1", "{\"id\":\"d1\",\"code\":\"D1\",\"name\":\"测绘科\"}");
        assertTrue(rest.getForObject("/auth/department/edit?id=d1&parentId=d0", String.class).contains("测绘科"));

        post("/auth/region/add", "code=450000&name=广西&level=1");
        // Regions use /rest/region paths, and the body is expected to carry enabled true even
        // though the form has no such field.
        assertTrue(requested("PUT /rest/region/add/root", "\"code\":\"450000\"", "\"enabled\":true"));
        answers.put("GET /rest/region/g1", "{\"id\":\"g1\",\"code\":\"450000\",\"name\":\"广西\",\"level\":1}");
        assertTrue(rest.getForObject("/auth/region/edit?id=g1", String.class).contains("广西"));
        answers.put("PUT /rest/region/p1/updateRegion", "true");
        // A parentId routes the save to that parent's updateRegion call, and the page answers with
        // a 302 redirect.
        assertEquals(HttpStatus.FOUND, post("/auth/region/save", "id=g1&parentId=p1&code=450000&name=广西壮族自治区").getStatusCode());
        assertTrue(requested("PUT /rest/region/p1/updateRegion", "广西壮族自治区"));
        assertEquals(HttpStatus.OK, rest.getForEntity("/auth/authorities", String.class).getStatusCode());

        // These stubs form a two-level tree whose leaf has an empty children list.
        answers.put("GET /account/rest/department/root", "[{\"id\":\"d0\",\"name\":\"自然资源局\"}]");
        answers.put("GET /account/rest/department/d0/children", "[{\"id\":\"d1\",\"name\":\"测绘科\"}]");
        answers.put("GET /account/rest/department/d1/children", "[]");
        // &amp; is the HTML-escaped ampersand in the rendered link.
        assertTrue(rest.getForObject("/auth/departments", String.class).contains("/auth/department/edit?parentId=d0&amp;id=d1"));
        answers.put("GET /rest/region/root", "[{\"id\":\"p1\",\"name\":\"华南\"}]");
        answers.put("GET /rest/region/p1/children", "[{\"id\":\"g1\",\"name\":\"广西\"}]");
        answers.put("GET /rest/region/g1/children", "[]");
        String regions = rest.getForObject("/auth/regions", String.class);
        // The root region's link has an empty parentId, so the attribute closes right after
        // parentId=.
        assertTrue(regions.contains("/auth/region/edit?id=p1&amp;parentId=\"") && regions.contains("/auth/region/edit?id=g1&amp;parentId=p1"));
    }
}
