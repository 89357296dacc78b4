/*
 * Integration tests for the template REST endpoints under /rest/tpl, called over real HTTP on a
 * random port with basic-auth credentials that a fake account server accepts. Before each test the
 * role-reference and template tables are emptied. The save helper posts a template and returns the
 * id from the response, and associate posts a form that links one template to a set of role ids.
 * The tests cover saving, reading, listing, paging and deleting templates, filtering by region,
 * replacing and clearing role links, and looking templates up by role, spatial reference and
 * region together.
 */
package cn.syvatec.gtcc.gis.resource.tpl;

import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class TplAppTest {
    /**
     * Base path of every endpoint these tests call.
     */
    static final String T = "/rest/tpl";

    @Autowired
    TestRestTemplate anonymous;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * Built again in clean from the injected client; the injected client stays unauthenticated so
     * a test can check that anonymous calls are rejected.
     */
    TestRestTemplate rest;

    /**
     * Static and run once before any test, because every authenticated call depends on the fake
     * account server already answering.
     */
    @BeforeClass
    public static void startAccount() throws Exception {
        FakeAccountServer.start();
    }

    @Before
    public void clean() {
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        // Role references are removed before templates, so no reference row is left pointing at a
        // template that is already gone.
        jdbc.update("DELETE FROM gt_tpl_role_ref");
        jdbc.update("DELETE FROM gt_tpl");
    }

    /**
     * The content is always the same empty-layers JSON, and tests compare against that exact
     * string; the id cast assumes the response map carries it as a string.
     */
    private String save(String title, String sr, String regionCode) {
        Map<String, Object> tpl = new HashMap<>();
        tpl.put("title", title);
        tpl.put("sr", sr);
        tpl.put("regionCode", regionCode);
        tpl.put("content", "{\"layers\":[]}");
        return (String) rest.postForObject(T + "/save", tpl, Map.class).get("id");
    }

    /**
     * put, not add, sets the whole list under one "roleIds[]" key, so every id goes in one field;
     * with no ids the list is empty, which the tests use to clear links. The raw response body is
     * returned and compared to the template id.
     */
    private String associate(String tplId, String... roleIds) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("tplId", tplId);
        form.put("roleIds[]", Arrays.asList(roleIds));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForObject(T + "/associate/associateTplAndRoles", new HttpEntity<>(form, headers), String.class);
    }

    @Test
    public void savedTemplateIsReadListedAndDeleted() {
        // Checked before any data exists, so a 401 here comes from missing credentials and not
        // from an empty result.
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity(T + "/all", String.class).getStatusCode());
        String a = save("土地利用", "4490", "370100");
        String b = save("规划", "4549", "370200");

        Map one = rest.getForObject(T + "/find/{id}", Map.class, a);
        assertEquals("{\"layers\":[]}", one.get("content"));
        assertNotNull(one.get("createAt"));
        // The fetched map is posted back with a changed title, which makes it an update of the
        // same id; the next assertion requires createAt to survive it.
        one.put("title", "土地利用现状");
        rest.postForObject(T + "/save", one, Map.class);
        assertEquals(one.get("createAt"), rest.getForObject(T + "/find/{id}", Map.class, a).get("createAt"));
        assertNull(rest.getForObject(T + "/queryTplByIdExceptContent?id={id}", Map.class, a).get("content"));
        assertEquals(2, rest.getForObject(T + "/queryTplsByIdExceptContent?ids={a}&ids={b}", List.class, a, b).size());
        assertEquals(2, rest.getForObject(T + "/all", List.class).size());
        assertNull(((Map) rest.getForObject(T + "/allExceptContent", List.class).get(0)).get("content"));
        // Two templates at page size 1 give totalPages 2.
        assertEquals(2, rest.getForObject(T + "/page?page=0&size=1", Map.class).get("totalPages"));

        assertTrue(rest.getForObject(T + "/delete/{id}", Boolean.class, b));
        // After a delete returns true, find yields no body, which arrives here as null.
        assertNull(rest.getForObject(T + "/find/{id}", Map.class, b));
    }

    @Test
    public void templatesOfRegion() {
        String a = save("土地利用", "4490", "370100");
        save("规划", "4490", "370200");
        // Both templates share sr 4490, so only the region code separates them; just the one saved
        // under 370100 may come back.
        List<Map> found = rest.postForObject(T + "/queryTplListByRegionCode?regionCode=370100", null, List.class);
        assertEquals(1, found.size());
        assertEquals(a, found.get(0).get("id"));
    }

    @Test
    public void rolesAreAssociatedReplacedAndCleared() {
        String a = save("土地利用", "4490", "370100");
        assertEquals(a, associate(a, "r1", "r2"));
        assertEquals(Arrays.asList("r1", "r2"), rest.postForObject(T + "/query/queryTplRoleRefsByTplId?tplId={id}", null, List.class, a));
        // Linking r3 replaces r1 and r2 instead of adding to them, which the empty result for r1
        // two lines down confirms.
        associate(a, "r3");
        assertEquals(Arrays.asList(a), rest.postForObject(T + "/query/queryTplRoleRefsByRoleId?roleId=r3", null, List.class));
        assertEquals(0, rest.postForObject(T + "/query/queryTplRoleRefsByRoleId?roleId=r1", null, List.class).size());

        // Associating with no role ids still returns the template id and removes every link it
        // had.
        assertEquals(a, associate(a));
        assertEquals(0, rest.postForObject(T + "/query/queryTplRoleRefsByTplId?tplId={id}", null, List.class, a).size());
    }

    @Test
    public void templatesOfRoleBySrAndRegion() {
        String a = save("土地利用", "4490", "370100");
        String b = save("规划", "4490", "370200");
        // Saved with a different sr and never linked to r1, so it must be filtered out by both
        // role and sr.
        save("影像", "4549", "370100");
        associate(a, "r1");
        associate(b, "r1");

        // Role, sr and region come in as path segments; a is the only template that matches all
        // three.
        List<Map> inRegion = rest.postForObject(T + "/queryTplbyId/r1/4490/370100", null, List.class);
        assertEquals(1, inRegion.size());
        assertEquals(a, inRegion.get(0).get("id"));
        // Both linked templates share sr 4490, and the test does not fix which one is chosen, so
        // either title is accepted.
        String title = rest.postForObject(T + "/queryTplbyRoleIdAndSr?roleId=r1&sr=4490", null, String.class);
        assertTrue("土地利用".equals(title) || "规划".equals(title));
        // No template with sr 4549 is linked to r1, so the title body is empty and reads as null.
        assertNull(rest.postForObject(T + "/queryTplbyRoleIdAndSr?roleId=r1&sr=4549", null, String.class));
    }
}
