/*
 * Runs the feature service on a random port against an in-process ArcgisStubApp that serves one
 * layer, DLTB in folder tddc, and checks its endpoints end to end over HTTP. The stub is started
 * once per class and its URL is published as a system property. That property is set before the
 * Spring test context is built, which happens when the first test instance is prepared, so the app
 * under test picks it up. Tests share the stub's stored features, so assertions use the OBJECTIDs
 * that insert returns rather than fixed values.
 */
package cn.syvatec.gtcc.gis.data.featureservice;

import cn.syvatec.gtcc.stubs.arcgis.ArcgisStubApp;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.embedded.EmbeddedWebApplicationContext;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class FeatureServiceAppTest {
    /**
     * Common prefix of every endpoint path used below.
     */
    static final String F = "/featureService";
    /**
     * Static so the class-level start and stop hooks can share the running stub context.
     */
    static ConfigurableApplicationContext arcgis;

    /**
     * Bound to the random port of the feature service, not to the stub.
     */
    @Autowired
    TestRestTemplate rest;

    /** the ArcGIS Server stand-in, in this process, serving one FeatureServer layer */
    @BeforeClass
    public static void startArcgis() {
        // Port 0 lets the stub take a free port, and spring.config.name=none makes it look for
        // none.properties so the usual application files are skipped. The layer is declared with
        // two fields, DLMC as a string and TBMJ as a double.
        arcgis = new SpringApplicationBuilder(ArcgisStubApp.class).run("--server.port=0", "--spring.config.name=none",
                "--eureka.client.enabled=false", "--arcgis.services[0].folder=tddc", "--arcgis.services[0].name=DLTB",
                "--arcgis.services[0].type=FeatureServer", "--arcgis.services[0].fields=DLMC:esriFieldTypeString,TBMJ:esriFieldTypeDouble");
        // Read only after run returns, because port 0 resolves to a real port once the container
        // has started.
        int port = ((EmbeddedWebApplicationContext) arcgis).getEmbeddedServletContainer().getPort();
        // The key follows featureservice.urls.<dataSource>.<layerName>, which is what the tests'
        // dataSource=tddc and layerName=DLTB look up.
        System.setProperty("featureservice.urls.tddc.DLTB", "http://localhost:" + port + "/arcgis/rest/services/tddc/DLTB/FeatureServer/0");
    }

    @AfterClass
    public static void stopArcgis() {
        arcgis.close();
    }

    /**
     * Takes alternating name and value arguments; an odd count throws at pairs[i + 1]. Posts them
     * form-encoded and returns only the "result" entry of the JSON reply.
     */
    private Object post(String path, String... pairs) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForObject(F + path, new HttpEntity<>(form, headers), Map.class).get("result");
    }

    /**
     * Query results arrive as a JSON string holding a feature collection (features with id,
     * geometry and properties); any other type fails the cast.
     */
    private JSONObject features(Object result) {
        return JSON.parseObject((String) result);
    }

    @Test
    public void layerIsDescribed() {
        assertTrue(((String) rest.getForObject(F + "/urls", Map.class).get("result")).contains("FeatureServer/0"));
        assertTrue(((String) rest.getForObject(F + "/layerCrs?layerName=DLTB&dataSource=tddc", Map.class).get("result")).contains("4490"));
        // OBJECTID comes first, then the stub's fields in their declared order, returned as JSON
        // text rather than a list.
        assertEquals("[\"OBJECTID\",\"DLMC\",\"TBMJ\"]", rest.getForObject(F + "/layerColumns?layerName=DLTB&dataSource=tddc", Map.class).get("result"));
        // Maps each column to a Java class name, so esriFieldTypeDouble is reported as
        // java.lang.Double.
        Map types = (Map) rest.getForObject(F + "/layerColumnsType?layerName=DLTB&dataSource=tddc", Map.class).get("result");
        assertEquals("java.lang.Double", types.get("TBMJ"));
        // Only the user that matches the layer's data source, tddc, is accepted.
        assertEquals(true, rest.getForObject(F + "/checkLayer?user=tddc&layerName=DLTB", Map.class).get("result"));
        assertEquals(false, rest.getForObject(F + "/checkLayer?user=other&layerName=DLTB", Map.class).get("result"));
    }

    @Test
    public void featuresAreInsertedQueriedUpdatedAndDeleted() {
        // Insert takes WKT in SHAPE plus attribute values and returns the new OBJECTID as a
        // string.
        String jn = (String) post("/insert", "layerName", "DLTB", "dataSource", "tddc",
                "columns", "{\"SHAPE\":\"POLYGON((117 36,118 36,118 37,117 37,117 36))\",\"DLMC\":\"水田\",\"TBMJ\":1234.5}");
        String hz = (String) post("/insert", "layerName", "DLTB", "dataSource", "tddc",
                "columns", "{\"SHAPE\":\"POLYGON((120 30,121 30,121 31,120 31,120 30))\",\"DLMC\":\"旱地\",\"TBMJ\":99}");

        // The where clause matches only the first square, and columns=DLMC limits its properties,
        // so TBMJ must be absent.
        JSONObject byAttr = features(post("/queryByAttr", "layerName", "DLTB", "dataSource", "tddc", "where", "DLMC='水田'", "columns", "DLMC"));
        assertEquals(1, byAttr.getJSONArray("features").size());
        assertEquals("Polygon", byAttr.getJSONArray("features").getJSONObject(0).getJSONObject("geometry").getString("type"));
        assertTrue(!byAttr.getJSONArray("features").getJSONObject(0).getJSONObject("properties").containsKey("TBMJ"));

        // Unlike the other calls, this one is sent as a JSON body built from a map. The point
        // 120.5 30.5 lies inside the square spanning 120–121 by 30–31, so the first hit is hz.
        Map<String, Object> spatial = new HashMap<>();
        spatial.put("layerName", "DLTB");
        spatial.put("dataSource", "tddc");
        spatial.put("wkt", "POINT(120.5 30.5)");
        JSONObject bySpatial = features(rest.postForObject(F + "/queryBySpatial", spatial, Map.class).get("result"));
        assertEquals(hz, bySpatial.getJSONArray("features").getJSONObject(0).getString("id"));
        // The polygon from 116 to 122 by 29 to 38 covers both squares. The TBMJ>100 clause then
        // keeps 1234.5 and drops 99, leaving jn.
        JSONObject both = features(post("/queryByAttrAndSpatial", "layerName", "DLTB", "dataSource", "tddc",
                "wkt", "POLYGON((116 29,122 29,122 38,116 38,116 29))", "where", "TBMJ>100", "filterMethod", "0"));
        assertEquals(jn, both.getJSONArray("features").getJSONObject(0).getString("id"));

        assertEquals(true, post("/update", "layerName", "DLTB", "dataSource", "tddc", "primaryKey", jn, "columns", "{\"DLMC\":\"水浇地\"}"));
        JSONObject updated = features(post("/queryByAttr", "layerName", "DLTB", "dataSource", "tddc", "where", "OBJECTID=" + jn));
        assertEquals("水浇地", updated.getJSONArray("features").getJSONObject(0).getJSONObject("properties").getString("DLMC"));
        // TBMJ still reads 1234.5 after updating only DLMC, so update merges the given columns
        // into the feature rather than replacing all of its attributes.
        assertEquals(1234.5, updated.getJSONArray("features").getJSONObject(0).getJSONObject("properties").getDoubleValue("TBMJ"), 1e-9);

        // 新增时未填的字段：比较时不满足，之后可以修改
        String gd = (String) post("/insert", "layerName", "DLTB", "dataSource", "tddc",
                "columns", "{\"SHAPE\":\"POLYGON((110 30,111 30,111 31,110 31,110 30))\",\"DLMC\":\"果园\"}");
        // The single match is hz with TBMJ 99.
        assertEquals(1, features(post("/queryByAttr", "layerName", "DLTB", "dataSource", "tddc", "where", "TBMJ<100")).getJSONArray("features").size());
        assertEquals(true, post("/update", "layerName", "DLTB", "dataSource", "tddc", "primaryKey", gd, "columns", "{\"TBMJ\":50}"));
        assertEquals(50, features(post("/queryByAttr", "layerName", "DLTB", "dataSource", "tddc", "where", "OBJECTID=" + gd))
                .getJSONArray("features").getJSONObject(0).getJSONObject("properties").getDoubleValue("TBMJ"), 1e-9);

        // Filtering from jn upward makes the expected minimum exactly jn, whatever other features
        // the stub holds.
        Map stats = (Map) rest.getForObject(F + "/attStates?layerName=DLTB&dataSource=tddc&where=OBJECTID>=" + jn, Map.class).get("result");
        assertEquals(Integer.parseInt(jn), ((Number) stats.get("min")).intValue());
        assertEquals(true, post("/delete", "layerName", "DLTB", "dataSource", "tddc", "primaryKey", hz));
        // A query for a deleted id gives an empty feature list, not an error.
        assertEquals(0, features(post("/queryByAttr", "layerName", "DLTB", "dataSource", "tddc", "where", "OBJECTID=" + hz)).getJSONArray("features").size());
    }

    @Test
    public void unknownFeatureOrLayerIsRefused() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("layerName", "DLTB");
        form.add("dataSource", "tddc");
        // Assumes no feature with OBJECTID 999 exists in the stub.
        form.add("primaryKey", "999");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        ResponseEntity<Map> missing = rest.postForEntity(F + "/delete", new HttpEntity<>(form, headers), Map.class);
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, missing.getStatusCode());
        assertTrue(String.valueOf(missing.getBody().get("message")).contains("999不存在"));
        // TestRestTemplate does not throw on error statuses, so the message of the failed
        // unknown-layer lookup can be read from the body.
        assertTrue(String.valueOf(rest.getForObject(F + "/layerColumns?layerName=NONE&dataSource=tddc", Map.class).get("message")).contains("请检查数据源与图层配置"));
    }
}
