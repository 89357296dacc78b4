/*
 * Runs the search app against an in-process Elasticsearch node on port 9250 and a fake gis-sde,
 * importing data into indices and querying them over REST. start() writes a two-feature shapefile
 * once from PARCELS, and both the local and zipped import tests read it. Imports run in the
 * background: the reply's data is a task id, and awaitTask reads that task's record straight from
 * Elasticsearch until taskStatus is 2. The properties fix the host, the view and task index names,
 * and sde.query.limitSize=2, which sets the batch bounds the sde test expects. Each test creates
 * its own index with addView first, so tests share no documents.
 */
package cn.syvatec.gtcc.gis.data.search;

import cn.syvatec.gtcc.gis.core.geojson.Geojson2Shp;
import cn.syvatec.gtcc.starter.gcass.FakeServices;
import cn.syvatec.gtcc.stubs.elasticsearch.ElasticsearchNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.geotools.referencing.CRS;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * gis-search 的各项功能：真实的 Elasticsearch 5.6 节点（进程内），gis-sde 由 FakeServices 扮演
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"elasticsearch.hosts=localhost:9250", "elasticsearch.view=test_view", "elasticsearch.task=test_task", "sde.query.limitSize=2"})
public class SearchAppTest {
    // Two squares, one per region code: the first contains INSIDE_FIRST and lies inside the
    // within-polygon, and the second, at 117.2–117.3, lies outside both.
    static final String PARCELS = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"properties\":{\"dlmc\":\"水田\",\"xzqdm\":\"370102\"},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[117,36],[117.1,36],[117.1,36.1],[117,36.1],[117,36]]]}},"
            + "{\"type\":\"Feature\",\"properties\":{\"dlmc\":\"旱地\",\"xzqdm\":\"370103\"},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[117.2,36],[117.3,36],[117.3,36.1],[117.2,36.1],[117.2,36]]]}}]}";
    // Lies only in the first parcel (117–117.1, 36–36.1); it is also reused as the geometry of the
    // fake sde feature.
    static final String INSIDE_FIRST = "{\"type\":\"Point\",\"coordinates\":[117.05,36.05]}";

    // As a ClassRule the folder exists before the @BeforeClass method uses it and is removed after
    // the class.
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();
    static ElasticsearchNode node;
    static FakeServices sde;
    static File shapefiles;

    @Autowired
    TestRestTemplate rest;

    ObjectMapper mapper = new ObjectMapper();

    @BeforeClass
    public static void start() throws Exception {
        // The port must match elasticsearch.hosts; the node keeps its data in the temporary
        // folder.
        node = ElasticsearchNode.start(9250, temp.newFolder("es").getAbsolutePath());
        sde = FakeServices.start("gis-sde");
        shapefiles = temp.newFolder("shp");
        // Writes the parcels shapefile set in EPSG:4490 with UTF-8 attributes; the assertion stops
        // the class at once if export fails.
        assertTrue(new Geojson2Shp(CRS.decode("EPSG:4490")).exportShape(PARCELS, shapefiles.getAbsolutePath(), "parcels", "UTF-8"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sde.stop();
        node.close();
    }

    private Map get(String path) {
        return rest.getForObject(path, Map.class);
    }

    private void addView(String name) {
        // Creating the index must succeed before anything is imported into it or queried from it.
        Map view = rest.postForObject("/es/view/manage/add", Collections.singletonMap("name", name), Map.class);
        assertEquals(true, view.get("success"));
    }

    /** 等任务结束，返回 Elasticsearch 中的任务记录 */
    private Map awaitTask(Object taskId) throws Exception {
        // At most 300 polls, 100 ms apart (about 30 s), each a plain RestTemplate GET of
        // /test_task/doc/{id} that bypasses the app; after that an AssertionError names the task.
        for (int i = 0; i < 300; i++) {
            Map doc = new org.springframework.web.client.RestTemplate().exchange("http://localhost:9250/test_task/doc/" + taskId,
                    org.springframework.http.HttpMethod.GET, null, Map.class).getBody();
            Map task = (Map) doc.get("_source");
            if (Integer.valueOf(2).equals(task.get("taskStatus"))) {
                return task;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("task not finished: " + taskId);
    }

    // Items of a paged reply.
    private List<Map> content(Map page) {
        return (List<Map>) page.get("content");
    }

    @Test
    public void localShapefileIsImportedAndQueried() throws Exception {
        addView("parcels");
        // importMode=1 with named title and region fields; the expected message says 2 records in
        // total, 2 imported.
        Map started = get("/es/parcels/importlocal?fileurl=" + shapefiles.getAbsolutePath() + "&titleField=dlmc&xzqField=xzqdm&importMode=1");
        assertEquals("共计2条数据，实际导入2条", awaitTask(started.get("data")).get("message"));
        assertTrue(rest.getForObject("/es/view/manage/getLastUploadInfo?index=parcels", String.class).contains((String) started.get("data")));

        Map exact = get("/es/parcels/query/defined/attribute/exact?xzqdm=370102");
        assertEquals(1, exact.get("totalElements"));
        // A value with an embedded quote yields zero hits rather than an error.
        assertEquals(0, get("/es/parcels/query/defined/attribute/exact?dlmc=水\"田").get("totalElements"));
        Map first = content(exact).get(0);
        assertTrue("bulk id from the feature id", ((String) first.get("id")).startsWith("parcels."));
        Map properties = (Map) first.get("properties");
        // TITLE and REGION_CODE are copied from the titleField and xzqField columns; byid below
        // shows the source attribute kept under the upper-case key DLMC.
        assertEquals("水田", properties.get("TITLE"));
        assertEquals("370102", properties.get("REGION_CODE"));
        assertEquals("parcels", properties.get("indexName"));
        assertEquals("水田", ((Map) get("/es/parcels/query/defined/attribute/byid?id=" + first.get("id")).get("properties")).get("DLMC"));

        // 37010 is part of both region codes, so orlike matches both rows; andlike also needs dlmc
        // to match x, which neither row does, so 0.
        assertEquals(2, get("/es/parcels/query/defined/attribute/orlike?xzqdm=37010&dlmc=x").get("totalElements"));
        assertEquals(0, get("/es/parcels/query/defined/attribute/andlike?xzqdm=37010&dlmc=x").get("totalElements"));
        assertEquals(1, get("/es/parcels/query/defined/attribute/match?dlmc=" + "旱地").get("totalElements"));
        Map phrase = content(get("/es/parcels/query/defined/attribute/matchPhraseAnd?dlmc=" + "旱地")).get(0);
        assertTrue(((Map) phrase.get("properties")).containsKey("indexComment"));
        // The in query returns a plain list, here both rows.
        assertEquals(2, rest.getForObject("/es/parcels/query/defined/attribute/in?key=xzqdm&values[]=370102&values[]=370103", List.class).size());
        assertTrue(rest.getForObject("/es/parcels/query/original/attribute/exact?XZQDM=370103", String.class).contains("\"total\":1"));

        // The DSL is posted URL-encoded, and the reply is Elasticsearch's raw hits with total 1.
        String dsl = URLEncoder.encode("{\"query\":{\"term\":{\"properties.XZQDM\":\"370103\"}}}", "UTF-8");
        assertTrue(rest.postForObject("/es/parcels/query/custom/custom", dsl, String.class).contains("\"total\":1"));

        // The query polygon spans 116.9–117.15 by 35.9–36.2, which covers the first parcel only.
        Map within = rest.postForObject("/es/parcels/query/defined/geometry/within", mapper.readValue("{\"geometry\":{\"type\":\"Polygon\",\"coordinates\":"
                + "[[[116.9,35.9],[117.15,35.9],[117.15,36.2],[116.9,36.2],[116.9,35.9]]]}}", Map.class), Map.class);
        assertEquals("水田", ((Map) content(within).get(0).get("properties")).get("DLMC"));
        assertEquals(1, within.get("totalElements"));
        // true for a point inside an indexed parcel; false for 118, 36.05, which is east of both.
        assertTrue(rest.postForObject("/es/parcels/rest/checkGeometry", mapper.readValue(INSIDE_FIRST, Map.class), Boolean.class));
        assertFalse(rest.postForObject("/es/parcels/rest/checkGeometry", mapper.readValue("{\"type\":\"Point\",\"coordinates\":[118,36.05]}", Map.class), Boolean.class));
    }

    @Test
    public void zippedShapefileFromUrlReplacesTheIndex() throws Exception {
        addView("web");
        // Each file of the shapefile folder becomes a top-level zip entry under its own name.
        File zip = temp.newFile("parcels.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : shapefiles.listFiles()) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
            }
        }
        // Two runs with importMode=0 each report 2 imported, yet the view below still counts 2, so
        // the second run replaced the first run's data.
        for (int i = 0; i < 2; i++) {
            Map started = get("/es/web/importweb?fileurl=" + zip.toURI() + "&importMode=0");
            assertEquals("共计2条数据，实际导入2条", awaitTask(started.get("data")).get("message"));
        }
        Map view = (Map) get("/es/view/manage/refresh?index=web").get("data");
        assertEquals(2, view.get("count"));
        assertEquals(2, view.get("status"));
    }

    @Test
    public void sdeTableIsImportedInObjectIdBatches() throws Exception {
        addView("sde");
        // With min 1, max 3 and limitSize 2, the app queries objectid [1,3) and then [3,4). The
        // fake answers both batches with the same single feature, so 2 are imported of the 3
        // counted.
        sde.answers.put("/rest/sde/query/attStates", "{\"min\":1,\"max\":3,\"count\":3}");
        sde.answers.put("/rest/sde/query/attribute", "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"geometry\":"
                + INSIDE_FIRST + ",\"properties\":{\"bsm\":\"7\"}}]}");
        Map started = get("/es/sde/importweb?filetype=sde&dataSource=tddc&tableName=DLTB&wheres=XZQDM='370102'&importMode=1");
        assertEquals("共计3条数据，实际导入2条", awaitTask(started.get("data")).get("message"));
        assertTrue(sde.requests.toString(), sde.requests.stream().anyMatch(r -> r.contains("where=XZQDM='370102' and  objectid>=1 and objectid<3")));
        assertTrue(sde.requests.stream().anyMatch(r -> r.contains("where=XZQDM='370102' and  objectid>=3 and objectid<4")));
        Map feature = content(get("/es/sde/query/defined/attribute/exact?bsm=7")).get(0);
        // A feature without an id is stored under an id starting with Feature_.
        assertTrue(((String) feature.get("id")).startsWith("Feature_"));
    }

    @Test
    public void viewsAreManaged() {
        addView("managed");
        // Adding a name that already exists yields the index-creation error message.
        assertEquals("创建index时发生错误", rest.postForObject("/es/view/manage/add", Collections.singletonMap("name", "managed"), Map.class).get("message"));
        Map view = new java.util.HashMap();
        view.put("name", "managed");
        view.put("comment", "说明");
        rest.postForObject("/es/view/manage/update", view, Map.class);
        List<Map> all = content(get("/es/view/manage/query/all?page=0&size=50"));
        // The updated comment shows in the listing, and status is 0 for an index that never had an
        // import.
        assertTrue(all.stream().anyMatch(v -> "managed".equals(v.get("name")) && "说明".equals(v.get("comment")) && Integer.valueOf(0).equals(v.get("status"))));
        assertEquals(true, get("/es/view/manage/delete?index=managed").get("success"));
        // After deletion, refresh reports that the index does not exist.
        assertEquals("索引不存在", get("/es/view/manage/refresh?index=managed").get("message"));
    }

    @Test
    public void importRequestsAreChecked() {
        // The checks come in this order: fileurl is needed unless filetype is sde; sde needs
        // dataSource and then tableName; the index must exist; local import accepts only
        // shapefiles and then needs fileurl.
        assertEquals("资源地址不能为空", get("/es/none/importweb").get("message"));
        assertEquals("数据源不能为空", get("/es/none/importweb?filetype=sde").get("message"));
        assertEquals("表名不能为空", get("/es/none/importweb?filetype=sde&dataSource=tddc").get("message"));
        assertEquals("索引不存在", get("/es/none/importweb?fileurl=x").get("message"));
        assertEquals("本地导入只支持shapefile", get("/es/none/importlocal?filetype=sde").get("message"));
        assertEquals("fileurl不能为空", get("/es/none/importlocal").get("message"));
    }
}
