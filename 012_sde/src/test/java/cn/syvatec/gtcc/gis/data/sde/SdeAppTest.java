/*
 * Boots the sde app on a random port with fake feature-engine and storage services behind it,
 * calls its REST endpoints under S, and checks both the replies and the requests the app sent
 * onward. start() registers one canned body per engine path before any test runs. clean() points
 * requests at the fake's shared log and empties it, so each test can read outgoing calls from
 * index 0. A test that swaps an answer puts the previous one back, so the class-wide answers stay
 * the same for later tests.
 */
package cn.syvatec.gtcc.gis.data.sde;

import cn.syvatec.gtcc.starter.gcass.FakeServices;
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
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class SdeAppTest {
    /**
     * Prefix of every endpoint called on the app under test.
     */
    static final String S = "/rest/sde";
    /**
     * One polygon feature whose OBJECTID 1 and XZQDM value are what the delete check later expects
     * to see forwarded as primaryKey=1.
     */
    static final String FEATURES = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"id\":\"1\",\"geometry\":{\"type\":\"Polygon\","
            + "\"coordinates\":[[[117,36],[117.01,36],[117.01,36.01],[117,36.01],[117,36]]]},\"properties\":{\"OBJECTID\":1,\"XZQDM\":\"370102\"}}]}";
    /** gis-featureService (one feature in every query) and storage-app (keeps nothing, answers an id) */
    static FakeServices fake;
    /**
     * The same list object as fake.requests, re-read before each test; for the insert, the first
     * entry also carries the sent attributes, which the check searches for.
     */
    List<String> requests;

    @Autowired
    TestRestTemplate rest;

    @BeforeClass
    public static void start() throws Exception {
        fake = FakeServices.start("gis-featureService", "storage-app");
        // toJSONString of a String yields a quoted, escaped string, so the collection arrives as
        // text inside result rather than as a nested object.
        String features = "{\"success\":true,\"result\":" + com.alibaba.fastjson.JSON.toJSONString(FEATURES) + "}";
        // All three query endpoints answer with the same one-feature collection, whichever the app
        // picks.
        for (String query : new String[]{"queryByAttr", "queryBySpatial", "queryByAttrAndSpatial"}) {
            fake.answers.put("/featureService/" + query, features);
        }
        // The engine's new id "7" must come back unchanged in the insert reply's result.
        fake.answers.put("/featureService/insert", "{\"success\":true,\"result\":\"7\"}");
        fake.answers.put("/featureService/delete", "{\"success\":true,\"result\":true}");
        fake.answers.put("/featureService/layerColumnsType", "{\"success\":true,\"result\":{\"OBJECTID\":\"java.lang.Integer\",\"XZQDM\":\"java.lang.String\"}}");
        fake.answers.put("/featureService/layerCrs", "{\"success\":true,\"result\":\"4490\"}");
        fake.answers.put("/featureService/attStates", "{\"success\":true,\"result\":{\"count\":1}}");
        // The upload reply is a list whose first id, s1, the download test expects as a finished
        // job's data.
        fake.answers.put("/rest/storage/upload", "[{\"id\":\"s1\",\"name\":\"DLTB.zip\"}]");
    }


    @AfterClass
    public static void stop() {
        fake.stop();
    }

    @Before
    public void clean() {
        requests = fake.requests;
        requests.clear();
    }

    /**
     * Sends each param as one form-urlencoded field and parses the reply into a Map.
     */
    private Map post(String path, Map<String, String> params) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        params.forEach(form::add);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForObject(S + path, new HttpEntity<>(form, headers), Map.class);
    }

    @Test
    public void attributeQueryAndStatisticsComeFromTheEngine() {
        // The reply is the collection itself, taken out of the engine's success/result envelope,
        // so its one feature comes from FEATURES.
        Map fc = rest.getForObject(S + "/query/attribute?layerName=DLTB&where=1=1&dataSource=tddc", Map.class);
        assertEquals(1, ((List) fc.get("features")).size());
        assertEquals(1, rest.getForObject(S + "/query/attStates?layerName=DLTB&where=1=1&dataSource=tddc", Map.class).get("count"));
        // A bare /query with only layerName is expected to fail with 500.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.getForEntity(S + "/query?layerName=DLTB", String.class).getStatusCode());
    }

    @Test
    public void editsBecomeShapeAndAttributesOfTheLayer() {
        Map<String, String> insert = new HashMap<>();
        insert.put("layerName", "DLTB");
        insert.put("dataSource", "tddc");
        // The geometry param is a GeoJSON Feature; the check below shows the app sends its point
        // as the WKT text POINT (117 36) under SHAPE and keeps the DLMC property, both in the
        // first outgoing request.
        insert.put("geometry", "{\"type\":\"Feature\",\"properties\":{\"DLMC\":\"水田\"},\"geometry\":{\"type\":\"Point\",\"coordinates\":[117,36]}}");
        assertEquals("7", post("/insert", insert).get("result"));
        assertTrue(requests.toString(), requests.get(0).contains("\"SHAPE\":\"POINT (117 36)\"") && requests.get(0).contains("\"DLMC\":\"水田\""));

        requests.clear();
        Map<String, String> delete = new HashMap<>();
        delete.put("layerName", "DLTB");
        delete.put("dataSource", "tddc");
        // Delete takes two calls: request 0 looks up OBJECTID with this where, and request 1
        // deletes by primaryKey=1, the OBJECTID of the single canned feature.
        delete.put("where", "XZQDM='370102'");
        assertEquals(true, post("/deleteByWhere", delete).get("result"));
        assertTrue(requests.get(0), requests.get(0).contains("columns=OBJECTID") && requests.get(0).contains("where=XZQDM='370102'"));
        assertTrue(requests.get(1), requests.get(1).startsWith("/featureService/delete?") && requests.get(1).contains("primaryKey=1"));

        // put returns the previous answer; it is kept in one and restored at the end so other
        // tests still get one feature. The new answer is an empty collection, again as embedded
        // text.
        String one = fake.answers.put("/featureService/queryByAttr", "{\"success\":true,\"result\":\"{\\\"type\\\":\\\"FeatureCollection\\\",\\\"features\\\":[]}\"}");
        Map<String, String> update = new HashMap<>(delete);
        update.put("properties", "{\"DLMC\":\"旱地\"}");
        assertEquals("nothing matches the where", false, post("/update2", update).get("result"));
        fake.answers.put("/featureService/queryByAttr", one);
    }

    @Test
    public void downloadJobsZipEachLayerIntoStorage() throws Exception {
        // Two fresh task ids, so results from other runs of the same app cannot match.
        String a = UUID.randomUUID().toString(), b = UUID.randomUUID().toString();
        Map<String, String> job = new HashMap<>();
        job.put("taskIds", a + "," + b);
        job.put("layerNames", "DLTB,LCXZ");
        // Maps each layer to its own where; the checks below show each clause reaches the engine.
        job.put("wheres", "{\"DLTB\":\"A=1\",\"LCXZ\":\"B=2\"}");
        job.put("dataSource", "tddc");
        assertEquals(true, post("/query/attribute/download", job).get("success"));
        List<Map> results = null;
        // Polls at most 100 times, 100 ms apart (about 10 s), and stops once neither task reports
        // code "202".
        for (int i = 0; i < 100; i++) {
            results = rest.getForObject(S + "/query/task/result?taskIds=" + a + "," + b, List.class);
            if (!"202".equals(results.get(0).get("code")) && !"202".equals(results.get(1).get("code"))) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals("200", results.get(0).get("code"));
        assertEquals("s1", results.get(1).get("data"));
        String calls = requests.toString();
        assertTrue(calls, calls.contains("where=A=1") && calls.contains("where=B=2"));
        // Exactly two attribute queries with the data source, one per layer.
        assertEquals(calls, 2, requests.stream().filter(r -> r.startsWith("/featureService/queryByAttr") && r.contains("dataSource=tddc")).count());
        assertTrue(calls, calls.contains("/rest/storage/upload"));

        Map<String, Object> space = new HashMap<>();
        space.put("taskIds", UUID.randomUUID().toString());
        space.put("layerNames", "DLTB");
        // Posted as JSON with no dataSource or geometry, the space download must report success
        // false.
        assertEquals(false, rest.postForObject(S + "/query/space/download", space, Map.class).get("success"));
        // An unknown task id is answered with a "404" code inside the result list, not an HTTP
        // error.
        assertEquals("404", ((Map) rest.getForObject(S + "/query/task/result?taskIds=none", List.class).get(0)).get("code"));
    }

    @Test
    public void coordinateSystemsByRegionAndZone() {
        // A degree value and a large coordinate value must both resolve to the same code.
        assertTrue(rest.getForObject(S + "/getCrsByCoordX?x=117.5", Map.class).get("result").toString().contains("EPSG:4527"));
        assertTrue(rest.getForObject(S + "/getCrsByCoordX?x=39500000", Map.class).get("result").toString().contains("EPSG:4527"));
        // Two region codes must resolve to different codes.
        assertTrue(rest.getForObject(S + "/getCRSByRegionCode?regionCode=370102", String.class).contains("EPSG:4549"));
        assertTrue(rest.getForObject(S + "/getCRSByRegionCode?regionCode=440100", String.class).contains("EPSG:4490"));
        assertFalse(rest.getForObject(S + "/getLayerRegion?layerName=DLTB", Map.class).get("regionField").toString().isEmpty());
    }
}
