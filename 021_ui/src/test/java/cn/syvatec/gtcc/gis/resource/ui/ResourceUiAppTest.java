package cn.syvatec.gtcc.gis.resource.ui;

import cn.syvatec.gtcc.gis.core.geojson.Geojson2Shp;
import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
import cn.syvatec.gtcc.starter.gcass.FakeServices;
import org.geotools.referencing.CRS;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * resource-ui 的页面与转到本项目各服务的功能；account-app 与其余服务由测试替身扮演
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ResourceUiAppTest {
    static FakeAccountServer account;
    static FakeServices fake;

    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @Autowired
    TestRestTemplate anonymous;
    @Autowired
    JdbcTemplate jdbc;

    TestRestTemplate rest;

    @BeforeClass
    public static void start() throws Exception {
        account = FakeAccountServer.start();
        fake = FakeServices.start("resource-tpl", "region-app", "gis-cluster", "gis-search", "gis-sde", "gis-analysis",
                "resource-dbh", "storage-app", "resource-core");
    }

    @AfterClass
    public static void stop() {
        fake.stop();
    }

    @Before
    public void clean() {
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        fake.requests.clear();
        fake.answers.clear();
    }

    @Test
    public void pagesShowTheDiscoveredServices() {
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity("/dc/res", String.class).getStatusCode());
        String page = rest.getForObject("/dc/res", String.class);
        assertTrue(page, page.contains("<title>资源目录</title>") && page.contains("http://localhost:8023"));
        assertTrue(rest.getForObject("/dc/map/index", String.class).contains("<h1>地图</h1>"));
        assertTrue(rest.getForObject("/dc/map/{tpl}", String.class, "a b").contains("invalid template name"));
    }

    @Test
    public void templatesAreSortedByRegion() {
        fake.answers.put("/rest/tpl/allExceptContent", "[{\"id\":\"b\",\"regionCode\":\"370200\"},{\"id\":\"n\"},{\"id\":\"a\",\"regionCode\":\"370100\"}]");
        fake.answers.put("/rest/region/370100/findRegionByCode", "{\"name\":\"济南市\"}");
        List<Map> tpls = rest.getForObject("/rest/tpls/query/queryAllTplsExceptContent", List.class);
        assertEquals("n", tpls.get(0).get("id"));
        assertEquals("a", tpls.get(1).get("id"));
        assertEquals("济南市", tpls.get(1).get("regionCode"));
        assertEquals("b", tpls.get(2).get("id"));
    }

    @Test
    public void onlyEnabledRegionsAreListed() {
        fake.answers.put("/rest/region/370000/findRegionByCode", "{\"id\":\"r0\",\"code\":\"370000\"}");
        fake.answers.put("/rest/region/r0/getChildrenRegions", "[{\"id\":\"r1\",\"code\":\"370100\",\"name\":\"济南市\",\"enabled\":true},"
                + "{\"id\":\"r2\",\"code\":\"370200\",\"name\":\"青岛市\",\"enabled\":false}]");
        List<Map> regions = rest.getForObject("/rest/region/getAllRegions?regionCode=370000", List.class);
        assertEquals(1, regions.size());
        assertEquals("济南市", regions.get(0).get("label"));
    }

    @Test
    public void clustersIndexesAndAnalysesGoToTheirServices() {
        fake.answers.put("/rest/cluster/add", "{\"success\":true,\"data\":\"c1\"}");
        assertEquals("c1", rest.postForObject("/rest/gis-cluster/cluster/add", Collections.singletonMap("name", "c"), Map.class).get("data"));
        assertTrue(fake.requests.get(0), fake.requests.get(0).contains("\"createUser\":\"admin\""));

        fake.answers.put("/es/view/manage/refresh", "{\"success\":true,\"data\":{\"count\":2}}");
        assertEquals(2, ((Map) rest.getForObject("/rest/index/refresh?index=dltb", Map.class).get("data")).get("count"));
        fake.answers.put("/es/dltb/query/custom/custom", "{\"hits\":{\"total\":1}}");
        assertEquals("r={\"hits\":{\"total\":1}}", rest.postForObject("/rest/index/dltb/test", "%7B%7D", String.class));

        fake.answers.put("/gis/misc/geoArea", "12.5");
        assertEquals(12.5, rest.postForObject("/rest/analysis/geoArea?geometry={g}", null, Double.class, "{}"), 0);
        assertTrue(fake.requests.get(fake.requests.size() - 1).startsWith("/gis/misc/geoArea?crs=4610 {}"));
        fake.answers.put("/gis/analysis/tdlyxz", "{\"success\":true,\"result\":{\"total\":1}}");
        assertEquals(true, rest.postForObject("/rest/analysis/tdlyxz?year=2019&geometry={g}", null, Map.class, "{}").get("success"));
    }

    @Test
    public void heatDataIsCountedByRegionAndPlaced() {
        jdbc.update("delete from jczc_gyyd");
        jdbc.update("insert into jczc_gyyd (xzqdm, yysr, fttdmj) values ('370102', 10, 5), ('370102', 5, 1)");
        fake.answers.put("/es/xzq_point/query/defined/attribute/in", "[{\"geometry\":{\"type\":\"Point\",\"coordinates\":[117.07,36.67]}}]");
        Map row = (Map) ((List) rest.getForObject("/rest/heat/gyyd", Map.class).get("data")).get(0);
        assertEquals(15.0, row.get("income"));
        assertEquals(117.07, row.get("x"));
    }

    @Test
    public void userSystemAndDatabaseResources() {
        account.answer = "{\"id\":\"u1\",\"username\":\"admin\",\"alias\":\"管理员\"}";
        assertEquals("管理员", rest.getForObject("/rest/resource/getUser", String.class));
        Map urls = rest.getForObject("/rest/resource/query/getSystemUrls", Map.class);
        assertEquals("http://localhost:8013", urls.get("gissearch"));
        assertEquals("土地资源目录", rest.getForObject("/rest/resource/query/getDefaultLogoAndTItle", Map.class).get("title"));
        fake.answers.put("/rest/dbh/query/table", "[{\"tableName\":\"jczc_gyyd\"}]");
        List tables = rest.postForObject("/rest/resource/findDataBaseMessage", Collections.singletonMap("dbName", "gtcc"), List.class);
        assertEquals("jczc_gyyd", ((Map) tables.get(0)).get("tableName"));
    }

    @Test
    public void filesAndShapefilesAndRegionOutlines() throws Exception {
        fake.answers.put("/rest/storage/upload", "[{\"id\":\"s1\",\"name\":\"a.txt\"}]");
        File text = temp.newFile("a.txt");
        Files.write(text.toPath(), "hello".getBytes());
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new FileSystemResource(text));
        assertTrue(rest.postForObject("/rest/resource/upload", form, String.class).contains("\"id\":\"s1\""));
        assertEquals("http://localhost:8023/rest/storage/download/s1", rest.getForObject("/rest/resource/getdownloadUrl/s1", String.class));

        File dir = temp.newFolder("shp");
        new Geojson2Shp(CRS.decode("EPSG:4490")).exportShape("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{\"BH\":\"1\"},"
                + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[117,36]}}]}", dir.getAbsolutePath(), "p", "UTF-8");
        File zip = temp.newFile("p.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : dir.listFiles()) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
            }
        }
        fake.answers.put("/rest/storage/singleFileUpload", "[{\"id\":\"z1\"}]");
        MultiValueMap<String, Object> shp = new LinkedMultiValueMap<>();
        shp.add("file", new FileSystemResource(zip));
        String geoJson = rest.postForObject("/rest/resource/query/getShapeFileSpatial", shp, String.class);
        assertTrue(geoJson, geoJson.contains("[117.0,36.0]") && geoJson.contains("BH"));

        fake.answers.put("/dict/findValueByKey", "{\"value\":\"xzq_c\"}");
        fake.answers.put("/es/xzq_c/query/defined/attribute/exact", "{\"content\":[{\"geometry\":{\"type\":\"Point\",\"coordinates\":[1,2]}}],\"totalElements\":1}");
        List outlines = rest.getForObject("/rest/resource/query/getSpatial?xzqdms[]=370100&isChecked_2000=2000", List.class);
        assertTrue(String.valueOf(outlines.get(0)).contains("[1,2]"));
        assertTrue(fake.requests.stream().anyMatch(r -> r.startsWith("/es/xzq_c/query/defined/attribute/exact?XZQDM=3701")));
    }

    @Test
    public void layerExtentIsReadForTheCapableType() {
        String url = fake.url() + "/arcgis/rest/services/TDLY/MapServer";
        fake.answers.put("/resource/getCapableById", "{\"id\":\"c1\",\"type\":\"ags_rest\",\"title\":\"土地利用\",\"url\":\"" + url + "\"}");
        fake.answers.put("/resource/getResourceByCapable", "{\"title\":\"土地\",\"spatialCoverage\":{\"wkid\":4490}}");
        fake.answers.put("/arcgis/rest/services/TDLY/MapServer", "{\"initialExtent\":{\"xmin\":1.0,\"ymin\":2.0,\"xmax\":3.0,\"ymax\":4.0}}");
        Map layer = rest.getForObject("/rest/resource/query/getLayerByCapable?id=c1", Map.class);
        assertEquals(3.0, ((Map) layer.get("spatialCoverage")).get("right"));
        assertEquals(-4, layer.get("zoomOffset"));
    }
}
