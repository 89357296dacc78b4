/*
 * Spring Boot integration tests of the gis-analysis endpoints under /gis/analysis and /gis/misc.
 * FakeServices plays gis-sde, storage-app, the shp2Cad converter and ArcGIS Portal and
 * GeoAnalytics with canned bodies keyed by path, and it records each request as path and query
 * followed by a space and the body. Class setup fills those answers and sets system properties
 * before the test context is built for the first test, so the app's ga.* and custom.shp2CadUrl
 * settings point at the fake. Tests read fake.requests by index, so the list is cleared before
 * each test, and the indices follow the order in which an endpoint calls out.
 */
package cn.syvatec.gtcc.gis.data.analysis;

import cn.syvatec.gtcc.gis.data.analysis.service.GeoJson2AnyFileService;
import cn.syvatec.gtcc.gis.data.analysis.support.ListUtils;
import cn.syvatec.gtcc.starter.gcass.FakeServices;
import com.alibaba.fastjson.JSON;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * gis-analysis 的各项分析与几何工具，gis-sde 与 storage-app 由 FakeServices 扮演
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "custom.tempPath=target/analysis")
public class AnalysisAppTest {
    /** 两个图斑（各 0.01 度见方）与压在两者分界上的一条宽 4 米的道路 */
    static final String LAYER = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"properties\":{\"TBBH\":\"1\",\"DLMC\":\"水田\"},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[117,36],[117.01,36],[117.01,36.01],[117,36.01],[117,36]]]}},"
            + "{\"type\":\"Feature\",\"properties\":{\"TBBH\":\"2\",\"DLMC\":\"旱地\"},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[117.01,36],[117.02,36],[117.02,36.01],[117.01,36.01],[117.01,36]]]}},"
            + "{\"type\":\"Feature\",\"properties\":{\"DLMC\":\"农村道路\",\"KD\":4,\"KCTBBH1\":\"1\",\"KCTBBH2\":\"2\"},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[117.01,36],[117.01,36.01]]}}]}";
    /** 跨两个图斑各一半的范围 */
    static final String RANGE = "{\"type\":\"Polygon\",\"coordinates\":[[[117.005,36],[117.015,36],[117.015,36.01],[117.005,36.01],[117.005,36]]]}";
    /**
     * Path prefixes of the two controllers under test.
     */
    static final String A = "/gis/analysis";
    static final String M = "/gis/misc";
    static FakeServices fake;

    @Autowired
    TestRestTemplate rest;

    @Autowired
    org.springframework.jdbc.core.JdbcTemplate jdbc;

    @Autowired
    GeoJson2AnyFileService geoJson2AnyFileService;

    @BeforeClass
    public static void start() throws Exception {
        // The fake answers with the body mapped to the request path, so every response a test
        // needs is registered here or in the test itself.
        fake = FakeServices.start("gis-sde", "storage-app");
        // Every spatial query gets LAYER back whatever layer is asked for, so all analyses see the
        // same two parcels and road.
        fake.answers.put("/rest/sde/query/space", LAYER);
        // Canned results: insert returns id "7", update2 returns true, and upload returns id s1,
        // which later appears in the download URL.
        fake.answers.put("/rest/sde/insert", "{\"success\":true,\"result\":\"7\"}");
        fake.answers.put("/rest/sde/update2", "{\"success\":true,\"result\":true}");
        fake.answers.put("/rest/storage/upload", "[{\"id\":\"s1\"}]");
        // ArcGIS Portal 与 GeoAnalytics：输入图层 in、关联结果图层 join（表 gatest）
        String arcgis = fake.url() + "/arcgis";
        // Set as system properties so they override the app's ga.* and custom settings when the
        // context starts.
        System.setProperty("ga.portal.rest-url", arcgis + "/sharing/rest/");
        System.setProperty("custom.shp2CadUrl", fake.url() + "/shp2Cad");
        System.setProperty("ga.ga-server.gp-server", arcgis + "/rest/services/GA/GPServer");
        System.setProperty("ga.sp-server.isGpServer", arcgis + "/rest/services/IS/GPServer");
        System.setProperty("ga.sp-server.feature-host", arcgis + "/admin/services/Hosted");
        fake.answers.put("/arcgis/sharing/rest/generateToken", "{\"token\":\"t\"}");
        fake.answers.put("/arcgis/sharing/rest/content/users/siteadmin/addItem", "{\"success\":true,\"id\":\"i1\"}");
        // Publishing reports the "in" FeatureServer; the admin answers give table in_t for in and
        // gatest for join.
        fake.answers.put("/arcgis/sharing/rest/content/users/siteadmin/publish", "{\"services\":[{\"serviceurl\":\"" + arcgis + "/rest/services/Hosted/in/FeatureServer\"}]}");
        for (String layer : new String[]{"in", "join"}) {
            fake.answers.put("/arcgis/admin/services/Hosted/" + layer + ".FeatureServer",
                    "{\"jsonProperties\":{\"layers\":{\"0\":{\"adminLayerInfo\":{\"tableName\":\"" + ("in".equals(layer) ? "in_t" : "gatest") + "\"}}}}}");
        }
        // Both GP tasks accept job "j" and report success on the first status poll.
        for (String task : new String[]{"GA/GPServer/JoinFeatures", "IS/GPServer/IntersectAll"}) {
            fake.answers.put("/arcgis/rest/services/" + task + "/submitJob", "{\"jobId\":\"j\"}");
            fake.answers.put("/arcgis/rest/services/" + task + "/jobs/j", "{\"jobStatus\":\"esriJobSucceeded\"}");
        }
        // The JoinFeatures output points at the join layer, so results are read from table gatest.
        fake.answers.put("/arcgis/rest/services/GA/GPServer/JoinFeatures/jobs/j/results/output", "{\"value\":{\"url\":\"" + arcgis + "/rest/services/Hosted/join/FeatureServer/0\"}}");
    }

    @AfterClass
    public static void stop() {
        fake.stop();
    }

    @Before
    public void clean() {
        fake.requests.clear();
    }

    /**
     * Sends a form-urlencoded POST; arguments alternate name and value.
     */
    private Map post(String path, String... params) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForObject(path, new HttpEntity<>(form, headers), Map.class);
    }

    /**
     * Sends the text as raw UTF-8 with text/plain and returns only the reply's "result" member.
     */
    private Object body(String path, String text) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        return rest.postForObject(path, new HttpEntity<>(text.getBytes(StandardCharsets.UTF_8), headers), Map.class).get("result");
    }

    /**
     * A multipart file part needs a filename, so the resource overrides getFilename. The extension
     * is the only thing that differs between the .txt and .xlsx uploads, and the reply is read as
     * text and parsed with fastjson.
     */
    private Map parseGeoFile(byte[] content, String filename) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return filename;
            }
        });
        return JSON.parseObject(rest.postForObject(M + "/parseGeoFile", form, String.class));
    }

    /**
     * Reads any numeric type as double.
     */
    private static double number(Object map, String key) {
        return ((Number) ((Map) map).get(key)).doubleValue();
    }

    @Test
    public void layerIsIntersectedAndSummarised() {
        // Both parcels and the road overlap RANGE, giving three features. The first outbound call
        // is the SDE spatial query, with the layer and source in the query string and the range as
        // WKT POLYGON in the body.
        Map fc = JSON.parseObject((String) post(A + "/intersect", "layerName", "DLTB", "geometry", RANGE, "dataSource", "tddc").get("result"));
        assertEquals(3, ((List) fc.get("features")).size());
        assertTrue(fake.requests.get(0).startsWith("/rest/sde/query/space?layerName=DLTB&dataSource=tddc POLYGON"));

        // titleField is given in lower case and still yields the DLMC value; fieldAlias renames
        // DLMC in the output properties.
        Map common = post(A + "/common", "layerName", "DLTB", "geometry", RANGE, "outFields", "DLMC", "titleField", "dlmc", "fieldAlias", "{\"DLMC\":\"地类名称\"}");
        Map first = (Map) ((List) common.get("info")).get(0);
        assertEquals("水田", first.get("title"));
        assertEquals("水田", ((Map) first.get("properties")).get("地类名称"));
        Map general = (Map) common.get("general");
        // Total area matches the range area, and the first parcel holds half of it, within 1 m².
        assertEquals(number(general, "geoArea"), number(general, "area"), 1);
        assertEquals(number(general, "geoArea") / 2, number(first, "area"), 1);
        assertTrue((String) common.get("excelData"), ((String) common.get("excelData")).contains("\"名称\":\"旱地\""));
    }

    @Test
    public void landUseStatusDeductsLinearFeaturesHalfFromEachParcel() {
        // The year builds the layer names DLTB_H_2019 and XZDW_H_2019, queried in that order.
        Map result = (Map) post(A + "/tdlyxz", "year", "2019", "geometry", RANGE, "dataSource", "tddc").get("result");
        assertTrue(fake.requests.get(0).contains("layerName=DLTB_H_2019"));
        assertTrue(fake.requests.get(1).contains("layerName=XZDW_H_2019"));
        Map summary = (Map) result.get("summary");
        double road = number(summary, "农村道路");
        // The road is 4 m wide and runs the whole 0.01° of latitude inside RANGE, about 1110.6 m,
        // so it covers about 4442 m².
        assertEquals(4 * 1110.6, road, 5);
        assertEquals(number(result, "total"), number(summary, "水田") + number(summary, "旱地") + road, 1);
        // Half of the road is deducted from each parcel it bounds, so the two parcels stay equal.
        assertEquals(number(summary, "水田"), number(summary, "旱地"), 1);

        fake.requests.clear();
        post(A + "/tdlyxz", "regionCode", "370102", "year", "2019", "geometry", RANGE);
        // A region code takes the place of the year in the layer name.
        assertTrue("the region code is kept", fake.requests.get(0).contains("layerName=DLTB_H_370102"));
        // With neither year nor region code, the reply carries the error message key instead of a
        // result.
        assertEquals("analysis.tdlyxz.param.error", post(A + "/tdlyxz", "geometry", RANGE).get("message"));
    }

    @Test
    public void planReviewCoversTheFourPlanLayers() {
        // With useGa false, the result holds one entry per plan layer, four in all.
        Map result = (Map) post(A + "/tdghsc", "year", "2020", "geometry", RANGE, "useGa", "false").get("result");
        assertEquals(4, result.size());
        assertTrue(result.containsKey("土地用途区") && result.containsKey("重点建设项目"));
        assertTrue(fake.requests.stream().anyMatch(r -> r.contains("layerName=GHJBNTTZ_E_2020")));
        Map fc = JSON.parseObject((String) post(A + "/tdghsc", "layerType", "TDYTQ", "year", "2020", "geometry", RANGE).get("result"));
        Map properties = (Map) ((Map) ((List) fc.get("features")).get(0)).get("properties");
        // Each parcel covers about half of the roughly 1,000,000 m² range, hence more than 400000.
        assertTrue(((Number) properties.get("AREA")).doubleValue() > 400000);
    }

    @Test
    public void jsonBodiesWithoutUseGaOrOutFieldsTakeTheFormDefaults() {
        // The JSON variants leave out useGa and outFields and must give the same shapes as the
        // form endpoints.
        Map landUse = rest.postForObject(A + "/tdlyxz2", JSON.parseObject("{\"year\":\"2019\",\"dataSource\":\"tddc\"}").fluentPut("geometry", RANGE), Map.class);
        assertTrue(((Map) landUse.get("result")).containsKey("summary"));
        Map planReview = rest.postForObject(A + "/tdghsc2", JSON.parseObject("{\"year\":\"2020\"}").fluentPut("geometry", RANGE), Map.class);
        assertEquals(4, ((Map) planReview.get("result")).size());
        Map intersect = rest.postForObject(A + "/intersect2", JSON.parseObject("{\"layerName\":\"DLTB\",\"dataSource\":\"tddc\"}").fluentPut("geometry", RANGE), Map.class);
        assertEquals(3, ((List) JSON.parseObject((String) intersect.get("result")).get("features")).size());
    }

    @Test
    public void disasterCentreAndFarmlandAnalysesUseTheAskedUnit() {
        // A "normal" layer gets an area summary and a "center" layer gets a list of entries tagged
        // with its layer name.
        String layers = "[{\"analysisType\":\"normal\",\"analysisLayerName\":\"HKDNFW\"},{\"analysisType\":\"center\",\"analysisLayerName\":\"CZSJ\"}]";
        Map result = (Map) post(A + "/disaster", "geometry", RANGE, "unit", "acres", "analysisLayers", layers).get("result");
        Map byLayer = (Map) result.get("result");
        // With unit acres the area is the m² value times 0.0015 and is labelled 亩.
        assertEquals(number(result, "geoArea") * 0.0015, number(byLayer.get("HKDNFW"), "area"), 1);
        assertEquals("亩", ((Map) byLayer.get("HKDNFW")).get("unit"));
        assertEquals("CZSJ", ((Map) ((List) byLayer.get("CZSJ")).get(0)).get("layerName"));
        Map farm = (Map) post(A + "/landFarmAnalysis", "geometry", RANGE, "layerName", "JBNT", "dataSource", "tddc").get("result");
        // The parcels cover the whole range, so the farmland area equals the range area.
        assertEquals(number(result, "geoArea"), number(farm, "area"), 1);
    }

    @Test
    public void geometriesAreCheckedMeasuredAndReprojected() {
        String bowtie = "{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[1,1],[1,0],[0,1],[0,0]]]}";
        // The check answers with the JTS message, which starts with Self-intersection for the
        // bowtie.
        assertTrue(rest.postForObject(M + "/geoCheck", bowtie, String.class).startsWith("Self-intersection"));
        String fc = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{},\"geometry\":" + RANGE + "},"
                + "{\"type\":\"Feature\",\"properties\":{},\"geometry\":" + bowtie + "}]}";
        // The collection holds one valid and one invalid geometry; the invalid one must still be
        // reported.
        assertTrue(rest.postForObject(M + "/geoCheckfc", fc, String.class).startsWith("Self-intersection"));
        String projected = "{\"type\":\"Polygon\",\"coordinates\":[[[39500000,3985000],[39500100,3985000],[39500100,3985050],[39500000,3985050],[39500000,3985000]]]}";
        // With crs=4527 the coordinates are taken as planar metres, so the area is 100 × 50 =
        // 5000.
        assertEquals(5000, rest.postForObject(M + "/geoArea?crs=4527", projected, Double.class), 1e-6);
        assertEquals(false, ((Map) rest.postForObject(M + "/checkGeoJson", JSON.parseObject(bowtie), Map.class).get("result")).get("valid"));
        double area = rest.postForObject(M + "/geoArea", RANGE, Double.class);
        // With no crs given, RANGE is in degrees; 0.01° × 0.01° at 36° N comes to about 1000385
        // m².
        assertEquals(1000385, area, 10);
        Map moved = JSON.parseObject(rest.getForObject(M + "/project?geometry={g}&inSR=4490&outSR=4527", String.class, RANGE));
        double x = ((List<List<List<Number>>>) moved.get("coordinates")).get(0).get(0).get(0).doubleValue();
        // Reprojected to 4527, the first corner at 117.005 lands near x = 39500450.
        assertEquals(39500450, x, 1);
    }

    @Test
    public void filesAreWrittenStoredAndParsed() throws Exception {
        // A Feature is written as a zipped shapefile and uploaded; the file URL ends with the
        // canned id s1.
        Map stored = (Map) body(M + "/geoJson2AnyFile/shp", "{\"type\":\"Feature\",\"properties\":{\"BH\":\"a\"},\"geometry\":" + RANGE + "}");
        assertTrue(((String) stored.get("fileUrl")).endsWith("/rest/storage/download/s1"));
        assertTrue(((String) stored.get("fileName")).endsWith(".zip"));
        assertTrue(fake.requests.get(0).startsWith("/rest/storage/upload"));

        // Each J line gives a point name, a ring number, then two coordinates; the parsed x is the
        // fourth field, so the file lists y before x. Three points are closed into a four-point
        // ring whose first and last points are equal.
        String txt = "[地块坐标]\n4,1.5,1,测试,面,,,,@\nJ1,1,3985542.68,39500450.82\nJ2,1,3985542.77,39501352.46\nJ3,1,3986652.37,39501352.28\n";
        Map fc = parseGeoFile(txt.getBytes(StandardCharsets.UTF_8), "a.txt");
        Map feature = (Map) ((List) fc.get("features")).get(0);
        assertEquals("测试", ((Map) feature.get("properties")).get("地块名称"));
        List<List<Number>> ring = ((List<List<List<Number>>>) ((Map) feature.get("geometry")).get("coordinates")).get(0);
        assertEquals(4, ring.size());
        assertEquals(39500450.82, ring.get(0).get(0).doubleValue(), 0.001);
        assertEquals(ring.get(0), ring.get(3));
        String parcels = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{},\"geometry\":" + RANGE + "},"
                + "{\"type\":\"Feature\",\"properties\":{},\"geometry\":" + RANGE.replace("117.0", "118.0") + "}]}";
        // The Excel comes from the service bean and is parsed back through the upload endpoint, so
        // the two parcels round-trip.
        List excel = (List) parseGeoFile(geoJson2AnyFileService.convertToExcel(parcels).getContent(), "a.xlsx").get("features");
        assertEquals(2, excel.size());

        // The CAD converter's answer is set only for this test; the request must carry the
        // shapefile zip as a multipart part named shp.zip.
        fake.answers.put("/shp2Cad", "0\nEOF\n");
        Map dwg = (Map) body(M + "/geoJson2AnyFile/dwg", RANGE);
        assertTrue(((String) dwg.get("fileName")).endsWith(".dwg"));
        assertTrue(fake.requests.stream().anyMatch(r -> r.startsWith("/shp2Cad ") && r.contains("filename=\"shp.zip\"")));
        byte[] xlsx = rest.postForObject(M + "/export", JSON.parseObject("{\"type\":\"YFK\",\"exportConfig\":[{\"label\":\"矿种\",\"name\":\"kz\"}],\"data\":[{\"kz\":\"煤\"}]}"), byte[].class);
        // An xlsx file is a zip, so the first two bytes must be the PK signature.
        assertArrayEquals(new byte[]{'P', 'K'}, new byte[]{xlsx[0], xlsx[1]});
    }

    @Test
    public void boundaryMarksConvertAndGoToTheLayer() {
        String square = "{\"type\":\"Feature\",\"properties\":{\"BH\":\"a\"},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[10,0],[10,10],[0,10],[0,0]]]}}";
        Map bMark = (Map) body(M + "/geoJson2BMark", square);
        // The 10×10 square gives four marks; the closing point is not repeated.
        assertEquals(4, ((List) bMark.get("marks")).size());
        // With inSR 4527 the mark coordinates are planar, so the area is 10 × 10 = 100.
        assertEquals(100.0, (Double) post(M + "/bMarkArea", "bMarkGeometry", JSON.toJSONString(bMark), "inSR", "4527").get("result"), 1e-9);
        Map back = JSON.parseObject((String) rest.postForObject(M + "/bMarkToGeoJSON", bMark, Map.class).get("result"));
        assertEquals("a", ((Map) back.get("properties")).get("BH"));

        // The result "7" is the canned insert id; the insert request carries the marks turned back
        // into a GeoJSON Feature.
        assertEquals("7", post(M + "/bMarkInsert", "layerName", "JBNT", "bMarkGeometries", "[" + JSON.toJSONString(bMark) + "]", "dataSource", "tddc").get("result"));
        assertTrue(fake.requests.get(0).startsWith("/rest/sde/insert?layerName=JBNT&geometry={\"type\":\"Feature\""));
        assertEquals(true, post(M + "/bMarkUpdate", "layerName", "JBNT", "where", "BH='a'", "bMarkGeometry", JSON.toJSONString(bMark)).get("result"));
        // The where clause is passed through to the update, and the body carries a geoJson member.
        assertTrue(fake.requests.get(1).contains("where=BH='a'") && fake.requests.get(1).contains("\"geoJson\""));
    }

    @Test
    public void geoAnalyticsLandUseReadsTheIntersectTables() {
        // Builds the intersect result tables in the test database: three gatest tables, of which
        // only gatest2363 gets rows.
        jdbc.execute("create database if not exists sde");
        for (String suffix : new String[]{"2363", "2364", "2365"}) {
            jdbc.execute("drop table if exists sde.gatest" + suffix);
            jdbc.execute("create table sde.gatest" + suffix + " (dlmc varchar(20), tbbh varchar(20), kd double, kctbbh1 varchar(20), shape geometry, shape_area1 double, shape_length1 double)");
        }
        // A triangle with half of a 10 × 10 square, so its stored area is 50.
        jdbc.execute("insert into sde.gatest2363 values ('水田', '1', null, null, ST_GeomFromText('POLYGON((39500000 3985000,39500010 3985000,39500010 3985010,39500000 3985000))'), 50, 34)");
        // 线状地物（长 10 宽 2）从所压的图斑 1 中扣除
        jdbc.execute("insert into sde.gatest2363 values ('农村道路', null, 2, '1', ST_GeomFromText('LINESTRING(39500000 3985000,39500010 3985000)'), 0, 10)");
        Map body = JSON.parseObject("{\"year\":\"2019\",\"statics\":true}");
        body.put("geometry", RANGE);
        List rows = (List) rest.postForObject(A + "/tdlyxzGa", body, Map.class).get("result");
        // The road is 10 long and 2 wide, so 20 m² is deducted from parcel 1: 50 − 20 = 30 for 水田
        // and 20 for the road.
        assertEquals(JSON.parseArray("[{\"name\":\"水田\",\"area\":30.0},{\"name\":\"农村道路\",\"area\":20.0}]"), JSON.parseArray(JSON.toJSONString(rows)));
        // The hosted layers published for the analysis are deleted afterwards.
        assertTrue("the published layers are deleted", fake.requests.stream().anyMatch(r -> r.startsWith("/arcgis/admin/services/Hosted/in.FeatureServer/delete")));
    }

    @Test
    public void shapefileIsPublishedToThePortal() {
        // The shapefile travels as base64 in the "file" member, with the spatial reference 4490.
        String json = "{\"file\":\"" + java.util.Base64.getEncoder().encodeToString("zip".getBytes(StandardCharsets.UTF_8)) + "\",\"sr\":\"4490\"}";
        String url = rest.postForObject(A + "/publishToGa", json, String.class);
        // The returned URL is the published FeatureServer with layer 0 appended.
        assertEquals(fake.url() + "/arcgis/rest/services/Hosted/in/FeatureServer/0", url);
        assertTrue(fake.requests.stream().anyMatch(r -> r.startsWith("/arcgis/sharing/rest/content/users/siteadmin/publish")));
    }

    @Test
    public void sumsReadTheUpperCaseKeyTheyTest() {
        // The field name is upper-cased before lookup: "area" reads key AREA, and a lower-case key
        // adds nothing.
        assertEquals(2.5, ListUtils.getSumByField(Collections.singletonList(Collections.singletonMap("AREA", 2.5)), "area"), 0);
        assertFalse(ListUtils.getSumByField(Collections.singletonList(Collections.singletonMap("area", 2.5)), "area") > 0);
    }
}
