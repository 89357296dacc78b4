/*
 * Starts the resource-ui application on a random port, alongside a fake account server and a fake
 * host that answers for the other listed services. Each test then calls the app's pages and REST
 * endpoints over HTTP. Tests put a canned body per request path into fake.answers, and read
 * fake.requests to see what the app forwarded. The @Before method clears both and rebuilds the
 * authenticated client. account.answer and account.requests are not reset there, so tests that
 * rely on them set or clear them themselves. One test also writes rows to the app's database
 * through JdbcTemplate.
 */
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * resource-ui 的页面与转到本项目各服务的功能；account-app 与其余服务由测试替身扮演
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ResourceUiAppTest {
    static FakeAccountServer account;
    static FakeServices fake;

    /**
     * The temporary folder lives for the whole class and holds the upload file, the shapefile
     * parts and their zip.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /**
     * This client sends no credentials. It is used to check the 401 response and serves as the
     * base for rest.
     */
    @Autowired
    TestRestTemplate anonymous;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * Rebuilt before each test with the fake account's username and password as basic auth.
     */
    TestRestTemplate rest;

    @BeforeClass
    public static void start() throws Exception {
        // Runs before SpringRunner builds the application context, so the fakes are already
        // listening and the system property is already set when the app starts.
        account = FakeAccountServer.start();
        fake = FakeServices.start("resource-tpl", "region-app", "gis-cluster", "gis-search", "gis-sde", "gis-analysis",
                "resource-dbh", "storage-app", "resource-core", "log-app", "dev-app", "display-app", "share-app");
        System.setProperty("checkurl.hosts", fake.url().replace("http://", ""));
    }

    @AfterClass
    public static void stop() {
        fake.stop();
    }

    @Before
    public void clean() {
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        // Recorded requests are read by index in several tests, so they must start empty each
        // time.
        fake.requests.clear();
        fake.answers.clear();
    }

    @Test
    public void pagesShowTheDiscoveredServices() {
        // Without credentials the page is refused with 401.
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity("/dc/res", String.class).getStatusCode());
        String page = rest.getForObject("/dc/res", String.class);
        // The catalogue page must include the listed service URL.
        assertTrue(page, page.contains("<title>资源目录</title>") && page.contains("http://localhost:8023"));
        assertTrue(rest.getForObject("/dc/map/index", String.class).contains("<h1>地图</h1>"));
        // A template name containing a space gets an error text back instead of a rendered map
        // page.
        assertTrue(rest.getForObject("/dc/map/{tpl}", String.class, "a b").contains("invalid template name"));
    }

    @Test
    public void templatesAreSortedByRegion() {
        // Three templates are given, one without regionCode. The expected order is n (no region),
        // then a (370100), then b (370200). Only a's region answers, so only a's code is replaced
        // by the region name.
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
        // The root region is looked up by code, then its children by the id it returned. Only the
        // enabled child is kept, and its name becomes the label.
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
        // The app must add the logged-in user to the body it forwards, as createUser.
        assertTrue(fake.requests.get(0), fake.requests.get(0).contains("\"createUser\":\"admin\""));

        fake.answers.put("/es/view/manage/refresh", "{\"success\":true,\"data\":{\"count\":2}}");
        assertEquals(2, ((Map) rest.getForObject("/rest/index/refresh?index=dltb", Map.class).get("data")).get("count"));
        fake.answers.put("/es/dltb/query/custom/custom", "{\"hits\":{\"total\":1}}");
        // The URL-encoded body %7B%7D is forwarded as a search, and the app's reply is the search
        // result prefixed with r=.
        assertEquals("r={\"hits\":{\"total\":1}}", rest.postForObject("/rest/index/dltb/test", "%7B%7D", String.class));

        fake.answers.put("/gis/misc/geoArea", "12.5");
        assertEquals(12.5, rest.postForObject("/rest/analysis/geoArea?geometry={g}", null, Double.class, "{}"), 0);
        // Recorded requests read as path and query, a space, then the body. This checks that the
        // app added crs=4610 and passed the geometry {} through as the body.
        assertTrue(fake.requests.get(fake.requests.size() - 1).startsWith("/gis/misc/geoArea?crs=4610 {}"));
        fake.answers.put("/gis/analysis/tdlyxz", "{\"success\":true,\"result\":{\"total\":1}}");
        assertEquals(true, rest.postForObject("/rest/analysis/tdlyxz?year=2019&geometry={g}", null, Map.class, "{}").get("success"));
    }

    @Test
    public void heatDataIsCountedByRegionAndPlaced() {
        // The table is emptied first so that rows left by earlier runs do not change the sum.
        jdbc.update("delete from jczc_gyyd");
        // Two rows share one region code. The expected income 15.0 is their yysr values added, 10
        // + 5.
        jdbc.update("insert into jczc_gyyd (xzqdm, yysr, fttdmj) values ('370102', 10, 5), ('370102', 5, 1)");
        fake.answers.put("/es/xzq_point/query/defined/attribute/in", "[{\"geometry\":{\"type\":\"Point\",\"coordinates\":[117.07,36.67]}}]");
        Map row = (Map) ((List) rest.getForObject("/rest/heat/gyyd", Map.class).get("data")).get(0);
        assertEquals(15.0, row.get("income"));
        // x is expected to be the first coordinate of the point returned by the search fake.
        assertEquals(117.07, row.get("x"));
    }

    @Test
    public void userSystemAndDatabaseResources() {
        account.answer = "{\"id\":\"u1\",\"username\":\"admin\",\"alias\":\"管理员\"}";
        // The endpoint answers with the account user's alias, not the username.
        assertEquals("管理员", rest.getForObject("/rest/resource/getUser", String.class));
        Map urls = rest.getForObject("/rest/resource/query/getSystemUrls", Map.class);
        assertEquals("http://localhost:8013", urls.get("gissearch"));
        assertEquals("土地资源目录", rest.getForObject("/rest/resource/query/getDefaultLogoAndTItle", Map.class).get("title"));
        fake.answers.put("/rest/dbh/query/table", "[{\"tableName\":\"jczc_gyyd\"}]");
        List tables = rest.postForObject("/rest/resource/findDataBaseMessage", Collections.singletonMap("dbName", "gtcc"), List.class);
        assertEquals("jczc_gyyd", ((Map) tables.get(0)).get("tableName"));

        fake.answers.put("/resource/queryResourceById", "{\"type\":\"属性服务\",\"source\":{\"dataBaseResource\":{\"dataBaseType\":\"mysql\","
                + "\"dataType\":\"table\",\"dbName\":\"gtcc\",\"ip\":\"localhost\",\"port\":3306,\"username\":\"gtcc\",\"password\":\"pw\",\"tableName\":\"t\",\"fields\":\"a\"}}}");
        Map dataBase = rest.getForObject("/rest/resource/query/getDataBaseMessage?id=r1", Map.class);
        assertEquals("gtcc", dataBase.get("username"));
        // The connection details come back without the password.
        assertFalse(dataBase.containsKey("password"));
        // Cleared so that the index below counts only this call. The checkPassword POST for user
        // u1 is expected as the second request to the account server.
        account.requests.clear();
        rest.getForEntity("/rest/resource/user/checkUserPassword?password=pw", String.class);
        assertEquals("POST /account/rest/user/u1/checkPassword", account.requests.get(1));
    }

    @Test
    public void filesAndShapefilesAndRegionOutlines() throws Exception {
        fake.answers.put("/rest/storage/upload", "[{\"id\":\"s1\",\"name\":\"a.txt\"}]");
        File text = temp.newFile("a.txt");
        Files.write(text.toPath(), "hello".getBytes());
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new FileSystemResource(text));
        assertTrue(rest.postForObject("/rest/resource/upload", form, String.class).contains("\"id\":\"s1\""));
        // The download URL is built from the storage service's base URL plus the stored file id.
        assertEquals("http://localhost:8023/rest/storage/download/s1", rest.getForObject("/rest/resource/getdownloadUrl/s1", String.class));

        File dir = temp.newFolder("shp");
        // Writes a one-point shapefile named p, with a BH attribute, into dir.
        new Geojson2Shp(CRS.decode("EPSG:4490")).exportShape("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{\"BH\":\"1\"},"
                + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[117,36]}}]}", dir.getAbsolutePath(), "p", "UTF-8");
        File zip = temp.newFile("p.zip");
        // Every file the shapefile writer produced goes into one flat zip, with no folder names.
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
        // The uploaded zip is expected back as GeoJSON. Coordinates appear as doubles,
        // [117.0,36.0], and the BH property survives.
        assertTrue(geoJson, geoJson.contains("[117.0,36.0]") && geoJson.contains("BH"));

        // The dictionary lookup names the index (xzq_c) that the outline query is then sent to.
        fake.answers.put("/dict/findValueByKey", "{\"value\":\"xzq_c\"}");
        fake.answers.put("/es/xzq_c/query/defined/attribute/exact", "{\"content\":[{\"geometry\":{\"type\":\"Point\",\"coordinates\":[1,2]}}],\"totalElements\":1}");
        List outlines = rest.getForObject("/rest/resource/query/getSpatial?xzqdms[]=370100&isChecked_2000=2000", List.class);
        assertTrue(String.valueOf(outlines.get(0)).contains("[1,2]"));
        // The region code 370100 reaches the search shortened to 3701.
        assertTrue(fake.requests.stream().anyMatch(r -> r.startsWith("/es/xzq_c/query/defined/attribute/exact?XZQDM=3701")));
    }

    @Test
    public void layerExtentIsReadForTheCapableType() {
        // The capable's URL points back at the fake, so the app fetches the MapServer JSON from
        // it.
        String url = fake.url() + "/arcgis/rest/services/TDLY/MapServer";
        fake.answers.put("/resource/getCapableById", "{\"id\":\"c1\",\"type\":\"ags_rest\",\"title\":\"土地利用\",\"url\":\"" + url + "\"}");
        fake.answers.put("/resource/getResourceByCapable", "{\"title\":\"土地\",\"spatialCoverage\":{\"wkid\":4490}}");
        fake.answers.put("/arcgis/rest/services/TDLY/MapServer", "{\"initialExtent\":{\"xmin\":1.0,\"ymin\":2.0,\"xmax\":3.0,\"ymax\":4.0}}");
        Map layer = rest.getForObject("/rest/resource/query/getLayerByCapable?id=c1", Map.class);
        // The initialExtent xmax of 3.0 is expected as spatialCoverage.right. zoomOffset is
        // expected to be -4.
        assertEquals(3.0, ((Map) layer.get("spatialCoverage")).get("right"));
        assertEquals(-4, layer.get("zoomOffset"));
    }

    @Test
    public void catalogueTreeAndItsResourcesThroughTheProxy() {
        fake.answers.put("/catalog/findAllCatalogByType", "[{\"id\":\"c0\",\"title\":\"基础\",\"code\":\"01\","
                + "\"children\":[{\"id\":\"c1\",\"title\":\"土地\",\"code\":\"0101\",\"children\":[]}]}]");
        Map root = (Map) rest.getForObject("/rest/catalog/getCatalogByType/RESC", List.class).get(0);
        Map child = (Map) ((List) root.get("children")).get(0);
        // The app rewrites code and isCatalogLeaf. The root, which has a child, gets code 3 and no
        // leaf flag. The childless child gets code 2 and "true".
        assertEquals(Arrays.asList(3, null, 2, "true"), Arrays.asList(root.get("code"), root.get("isCatalogLeaf"), child.get("code"), child.get("isCatalogLeaf")));

        fake.answers.put("/resource/findCatalogResources", "{\"content\":[{\"id\":\"r1\",\"title\":\"地类图斑\",\"spatialCoverage\":{\"wkid\":4490},"
                + "\"capables\":[{\"type\":\"ags_rest\",\"url\":\"http://arcgis/MapServer\"}]}],\"totalElements\":1}");
        Map resource = (Map) rest.getForObject("/rest/catalog/findCatalogResources/c1", List.class).get(0);
        // The capable's own URL is replaced by a proxy URL built from the resource id and the
        // capable type. wkid is lifted out of spatialCoverage.
        assertEquals("http://localhost:8016/resp/r1/ags_rest", resource.get("url"));
        assertEquals(4490, resource.get("wkid"));
    }

    @Test
    public void resourceDetailsNameTheUsersAndTheCataloguePath() {
        account.answer = "{\"id\":\"u1\",\"username\":\"admin\",\"alias\":\"管理员\"}";
        fake.answers.put("/resource/queryResourceById", "{\"id\":\"r1\",\"creator\":\"admin\",\"publisher\":\"admin\",\"catalogIds\":[\"c1\"],"
                + "\"spatialCoverage\":{\"wkid\":4490},\"source\":{}}");
        fake.answers.put("/catalog/findCatalogById", "{\"id\":\"c1\",\"type\":\"RESC\"}");
        fake.answers.put("/catalog/findParentByChild", "[\"c0\",\"c1\"]");
        fake.answers.put("/resource/getSpatialCoverageRefByWkid", "{\"csType\":\"地理坐标系\"}");
        Map view = rest.getForObject("/rest/resource/query/queryResourceById?id=r1", Map.class);
        // The publisher username is replaced by the account alias.
        assertEquals("管理员", view.get("publisher"));
        // rescIds is the catalogue path returned by findParentByChild.
        assertEquals(Arrays.asList("c0", "c1"), view.get("rescIds"));
        // projection is taken from csType of the coordinate system looked up by wkid.
        assertEquals("地理坐标系", view.get("projection"));
    }

    @Test
    public void applicationsCarryTheUsersFirstDepartmentAndGrantsSkipOneself() {
        account.answer = "{\"id\":\"u1\",\"username\":\"admin\",\"departments\":[{\"name\":\"青岛市局\",\"regionCode\":\"370200\"},"
                + "{\"name\":\"济南市局\",\"regionCode\":\"370100\"}]}";
        fake.answers.put("/resource/applyResource", "true");
        assertEquals(true, rest.postForObject("/rest/resource/zysq", Collections.singletonMap("resourceId", "r1"), Boolean.class));
        // Of the user's two departments, the one expected in the application is 济南市局, which has
        // region code 370100 and is listed second.
        assertTrue(fake.requests.get(0), fake.requests.get(0).contains("\"department\":\"济南市局\""));

        fake.requests.clear();
        // Granting a resource to oneself (admin) answers false and forwards no request at all.
        assertEquals(false, rest.getForObject("/rest/resource/grantAthority?user=admin&resourceId=r1", Boolean.class));
        assertTrue(fake.requests.isEmpty());
        fake.answers.put("/resource/grantAthority", "true");
        assertEquals(true, rest.getForObject("/rest/resource/grantAthority?user=zhang&resourceId=r1", Boolean.class));

        fake.answers.put("/resource/queryResourceById", "{\"id\":\"r1\",\"creator\":\"admin\"}");
        account.answer = "{\"alias\":\"管理员\",\"content\":[{\"id\":\"g1\",\"username\":\"zhang\",\"authority\":\"u-r1\",\"type\":\"user\"}],\"totalElements\":1}";
        Map grant = (Map) ((List) rest.getForObject("/rest/resource/query/getAuthoritys?id=r1&type=user", Map.class).get("content")).get(0);
        // The grant row keeps its username and authority. The operator is filled with the alias
        // from the account answer.
        assertEquals(Arrays.asList("zhang", "管理员", "u-r1"), Arrays.asList(grant.get("username"), grant.get("oprator"), grant.get("authority")));
        // The authority value must be forwarded to the account service as a query parameter.
        assertTrue(String.join(" ", account.requests), account.requests.stream().anyMatch(r -> r.contains("authority=u-r1")));
    }

    @Test
    public void announcementsKeywordsAndDictionaryKeys() {
        rest.getForObject("/rest/resource/getAnnouncementByPublisher?title=升级", String.class);
        // The logged-in username is added to the announcement query.
        assertTrue(fake.requests.get(0), fake.requests.get(0).contains("username=admin"));
        fake.answers.put("/announcement/getAnnouncementByPage", "{\"content\":[{\"title\":\"系统升级\"}],\"totalElements\":1}");
        assertEquals("系统升级", ((Map) ((List) rest.getForObject("/getAnnouncementByPage?title=升级", Map.class).get("content")).get(0)).get("title"));
        fake.answers.put("/keyword/saveKeyWord", "k1");
        assertEquals("k1", rest.postForObject("/rest/keyword/save", Collections.singletonMap("name", "耕地"), String.class));

        fake.answers.put("/dict/findValueByKey", "{\"id\":\"d1\"}");
        // An existing key (the lookup answers d1) makes the save answer "false", with nothing
        // forwarded to saveDictParams.
        assertEquals("false", rest.getForObject("/rest/dict/saveDictParams?isAdd=true&dictKey=k", String.class));
        assertFalse(fake.requests.stream().anyMatch(r -> r.startsWith("/dict/saveDictParams")));
        // With no canned answer for the lookup, the key counts as new and the save is forwarded.
        fake.answers.remove("/dict/findValueByKey");
        fake.answers.put("/dict/saveDictParams", "{\"id\":\"d2\"}");
        assertTrue(rest.getForObject("/rest/dict/saveDictParams?isAdd=true&dictKey=k", String.class).contains("d2"));
    }

    @Test
    public void menuRolesComeFromTheAccountService() {
        fake.answers.put("/menu/queryMenuRoleRefsByMenuId", "[\"r1\"]");
        account.answer = "[{\"id\":\"r1\",\"name\":\"admin\",\"alias\":\"管理员\"}]";
        assertEquals("管理员", ((Map) rest.getForObject("/rest/menu/queryMenuRoleRefsByMenuId/m1", List.class).get(0)).get("alias"));
    }

    @Test
    public void accessCountsArePlacedOnTheirDay() {
        fake.answers.put("/log/getAllResource", "{\"datas\":[{\"key\":\"http:/resp/r1*\",\"value\":5}]}");
        // The log fake answers 5 for every id, so the two ids r1 and r2 add up to the expected 10.
        assertEquals(10, (int) rest.getForObject("/rest/resource/number?id=r1,r2", Integer.class));
        Calendar today = Calendar.getInstance();
        // The count's timestamp is placed on today's date, so it should land in the last of the
        // seven daily slots.
        today.set(Calendar.HOUR_OF_DAY, 0);
        fake.answers.put("/log/getDaysInfoBySearchName", "{\"datas\":[{\"key\":\"3\",\"value\":" + today.getTimeInMillis() + "}]}");
        // Seven days are returned, oldest first, with 0 for each day without data and today's
        // count 3 at the end.
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0", "3"), rest.getForObject("/rest/resource/weekNumber?id=r1", List.class));
        String request = fake.requests.get(fake.requests.size() - 1);
        // The log query is expected to use the resource's URL pattern and a daily interval.
        assertTrue(request, request.contains("url=http:/resp/r1*") && request.contains("interval=day"));
    }

    @Test
    public void devDocsDisplayCentreAndSharedFiles() {
        fake.answers.put("/dev/getParentIndex", "[{\"id\":\"i1\",\"parentid\":\"-1\"}]");
        fake.answers.put("/dev/getParentIdIndex", "[{\"id\":\"a1\",\"isArticle\":\"true\"}]");
        // With filter=true and an article as the only child, the index node comes back with no
        // children.
        assertEquals(null, ((Map) rest.postForObject("/rest/dev/catalog/list?filter=true", null, List.class).get(0)).get("children"));
        fake.answers.put("/dev/getParentIdIndex", "[]");
        fake.answers.put("/dev/getIndxById", "{\"id\":\"i1\",\"level\":1}");
        fake.answers.put("/dev/addIndex", "n1");
        fake.answers.put("/dev/addArticle", "a2");
        Map saved = rest.postForObject("/rest/dev/article/save", Collections.singletonMap("categoryid", "i1"), Map.class);
        // Saving an article under index i1 creates index node n1 and stores article a2 under it.
        assertEquals(Arrays.asList("a2", "n1"), Arrays.asList(saved.get("id"), saved.get("categoryId")));
        // The new index node gets parent i1 and level 2, which is i1's level 1 plus one.
        assertTrue(fake.requests.stream().anyMatch(r -> r.startsWith("/dev/addIndex") && r.contains("\"parentid\":\"i1\"") && r.contains("\"level\":2")));

        fake.answers.put("/display/findByBusiness", "[{\"id\":\"x\"},{\"id\":\"y\"}]");
        fake.answers.put("/display/save", "[{\"id\":\"z\"}]");
        assertEquals("z", rest.postForObject("/rest/display/save", Collections.singletonMap("business", "land"), Map.class).get("id"));
        // The new display item gets sort 2; two items already exist for that business.
        assertTrue(fake.requests.stream().anyMatch(r -> r.startsWith("/display/save") && r.contains("\"sort\":2")));

        fake.requests.clear();
        // An empty id list answers false and forwards nothing.
        assertEquals(false, rest.postForObject("/rest/share/deleteFiles", Collections.emptyList(), Boolean.class));
        assertTrue(fake.requests.isEmpty());
        fake.answers.put("/share/deleteFiles", "true");
        assertEquals(true, rest.postForObject("/rest/share/deleteFiles", Collections.singletonList("f1"), Boolean.class));
    }
}
