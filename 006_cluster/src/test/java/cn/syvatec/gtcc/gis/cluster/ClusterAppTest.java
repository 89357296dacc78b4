/*
 * Spring Boot integration tests for the cluster and node REST endpoints, run on a random port
 * against the real datasource, with a JDK HttpServer playing an ArcGIS Server admin API. The stub
 * starts once per class and hands out a token only for siteadmin/good. Each test starts from empty
 * node and cluster tables, sends JSON maps built by bean() through result(), and checks the
 * success, message and data envelope that comes back. Node tests store adminUrl as the node url,
 * so the service-browsing endpoints reach the stub.
 */
package cn.syvatec.gtcc.gis.cluster;

import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ClusterAppTest {
    /** plays an ArcGIS Server admin API: token for siteadmin/good, then echoes the asked path */
    static HttpServer arcgis;
    /**
     * Base URL of the stub, including the /admin prefix; it is set only after the server has bound
     * its port.
     */
    static String adminUrl;

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;

    @BeforeClass
    public static void startArcgis() throws Exception {
        // Port 0 lets the OS pick a free port, so the real port has to be read back from
        // getAddress(); a backlog of 0 means the system default.
        arcgis = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        arcgis.createContext("/admin/", exchange -> {
            // The whole form body is read as text, so credentials and the token are matched by
            // plain substring search.
            String form = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            // Path relative to the context, e.g. "/admin/services/tddc/DLTB.MapServer" gives
            // "services/tddc/DLTB.MapServer".
            String path = exchange.getRequestURI().getPath().substring("/admin/".length());
            String body;
            if (path.equals("generateToken")) {
                // Only siteadmin with password good receives token t1; any other login gets an
                // error object with no token, which is the case wrongNodePasswordGivesNoServices
                // relies on.
                body = form.contains("username=siteadmin") && form.contains("password=good") ? "{\"token\":\"t1\",\"expires\":1}" : "{\"status\":\"error\"}";
            } else if (!form.contains("token=t1")) {
                // Every call other than generateToken without token=t1 gets the 498 error shape.
                body = "{\"status\":\"error\",\"code\":498}";
            } else if (path.contains(".")) {
                body = "{\"serviceName\":\"" + path + "\",\"type\":\"MapServer\"}";
            } else {
                body = "{\"folderName\":\"" + path + "\",\"folders\":[\"tddc\"],\"services\":[{\"serviceName\":\"DLTB\"}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        arcgis.start();
        adminUrl = "http://localhost:" + arcgis.getAddress().getPort() + "/admin";
    }

    @AfterClass
    public static void stopArcgis() {
        // Stops at once, without waiting for exchanges in progress.
        arcgis.stop(0);
    }

    @Before
    public void clean() {
        // Both tables are emptied before every test, so uniqueness checks and list sizes start
        // from zero.
        jdbc.update("DELETE FROM gt_gis_node");
        jdbc.update("DELETE FROM gt_gis_cluster");
    }

    /**
     * Posts the map as JSON and reads the reply as a raw Map holding success, message and data.
     */
    private Map result(String path, Map<String, Object> body) {
        return rest.postForObject(path, body, Map.class);
    }

    /**
     * Arguments alternate key and value, and each key must be a String; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private Map<String, Object> bean(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void indexAnswersComponent() {
        assertEquals("gis-cluster", rest.getForObject("/", String.class));
    }

    @Test
    public void clusterCrudKeepsNamesUnique() {
        // The data member of an add reply carries the new record's id.
        String main = (String) result("/rest/cluster/add", bean("name", "main", "type", "b")).get("data");
        String spare = (String) result("/rest/cluster/add", bean("name", "spare", "type", "a")).get("data");
        Map duplicate = result("/rest/cluster/add", bean("name", "main", "type", "c"));
        assertFalse((Boolean) duplicate.get("success"));
        assertEquals("集群名称已存在", duplicate.get("message"));

        // Spare, of type a, is expected ahead of main, of type b, even though it was added later,
        // so the listing is not in insert order.
        List<Map> all = rest.getForObject("/rest/cluster/queryall", List.class);
        assertEquals("spare", all.get(0).get("name"));
        assertEquals(2, all.size());

        // Renaming spare to the taken name main is refused; main can then take a free name and
        // keep its id.
        assertFalse((Boolean) result("/rest/cluster/update", bean("id", spare, "name", "main")).get("success"));
        assertTrue((Boolean) result("/rest/cluster/update", bean("id", main, "name", "main2", "type", "b")).get("success"));
        assertEquals(main, rest.getForObject("/rest/cluster/querybyname?name=main2", Map.class).get("id"));

        // The node is attached to main, so the delete must also remove it: both the cluster lookup
        // and the node list come back empty.
        result("/rest/node/add", bean("name", "n1", "clusterId", main));
        assertTrue((Boolean) rest.getForObject("/rest/cluster/delete?id={id}", Map.class, main).get("success"));
        assertNull(rest.getForObject("/rest/cluster/querybyid?id={id}", Map.class, main));
        assertEquals(0, rest.getForObject("/rest/node/querybyclusterid?clusterid={id}", List.class, main).size());
    }

    @Test
    public void nodeCrudKeepsNamesUnique() {
        // clusterId is a free string here; no cluster row exists for c1 or c2.
        String n1 = (String) result("/rest/node/add", bean("name", "n1", "clusterId", "c1", "url", adminUrl)).get("data");
        String n2 = (String) result("/rest/node/add", bean("name", "n2", "clusterId", "c1")).get("data");
        // Node names are unique across clusters: n1 is refused even under c2.
        assertEquals("节点名称已存在", result("/rest/node/add", bean("name", "n1", "clusterId", "c2")).get("message"));
        assertEquals(2, rest.getForObject("/rest/node/querybyclusterid?clusterid=c1", List.class).size());

        assertFalse((Boolean) result("/rest/node/update", bean("id", n2, "name", "n1", "clusterId", "c1")).get("success"));
        // An update can change the name and move the node to another cluster in one call.
        assertTrue((Boolean) result("/rest/node/update", bean("id", n2, "name", "n3", "clusterId", "c2")).get("success"));
        assertEquals("c2", rest.getForObject("/rest/node/querybyname?name=n3", Map.class).get("clusterId"));

        rest.getForObject("/rest/node/delete?id={id}", Map.class, n1);
        assertNull(rest.getForObject("/rest/node/querybyid?id={id}", Map.class, n1));
    }

    @Test
    public void nodeServicesAreReadWithToken() {
        // Good credentials, so the app can get token t1 from the stub.
        String node = (String) result("/rest/node/add", bean("name", "n1", "url", adminUrl, "user", "siteadmin", "password", "good")).get("data");

        // With no folder the root "services" folder is read.
        Map root = rest.getForObject("/rest/node/services?id={id}", Map.class, node);
        assertEquals("services", root.get("folderName"));
        assertEquals("[tddc]", root.get("folders").toString());
        // A folder is appended to the path, and a service becomes folder/name.type; without a
        // folder it is services/name.type.
        assertEquals("services/tddc", rest.getForObject("/rest/node/services?id={id}&folder=tddc", Map.class, node).get("folderName"));
        assertEquals("services/tddc/DLTB.MapServer", rest.getForObject(
                "/rest/node/service?id={id}&folder=tddc&serviceName=DLTB&serviceType=MapServer", Map.class, node).get("serviceName"));
        assertEquals("services/DLTB.FeatureServer", rest.getForObject(
                "/rest/node/service?id={id}&serviceName=DLTB&serviceType=FeatureServer", Map.class, node).get("serviceName"));
    }

    @Test
    public void wrongNodePasswordGivesNoServices() {
        String node = (String) result("/rest/node/add", bean("name", "n1", "url", adminUrl, "user", "siteadmin", "password", "bad")).get("data");
        // The token request fails, and the services endpoint then answers with an empty body.
        assertNull(rest.getForObject("/rest/node/services?id={id}", Map.class, node));
    }
}
