/*
 * Boots the aggregate app on a random port with a local HTTP server posing as ArcGIS Server. Rows
 * in gt_resource and gt_capable describe rest, tile and WMS sources, plus aggregate (ag_) and
 * split (sp_) capables built from them. The properties point the split config for 4490 CITY at the
 * fake's XZQ service through ${test.arcgis}, which startArcgis sets before the context resolves
 * it. Tests fetch images through the app, decode them and inspect their size and pixels, then
 * check the decoded requests the fake recorded.
 */
package cn.syvatec.gtcc.gis.aggregate;

import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.JobKey;
import org.quartz.SchedulerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"imageCache.path=target/cache", "split.config.4490.CITY.url=${test.arcgis}/XZQ/MapServer",
                "split.config.4490.CITY.layer=0", "split.config.4490.CITY.field=XZQDM", "split.config.4490.CITY.type=esriFieldTypeString"})
public class AggregateAppTest {
    /**
     * plays ArcGIS Server: "…/MapServer" answers its info (tiles of 512 columns by 256 rows), any other request a PNG of the
     * asked size: blue, or for a region request (with layerDefs) opaque on its left half only; records every decoded request
     */
    static HttpServer arcgis;
    // Root of the fake server, including the /arcgis path prefix.
    static String base;
    static final List<String> requests = new CopyOnWriteArrayList<>();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    SchedulerFactory schedulerFactory;

    @BeforeClass
    public static void startArcgis() throws Exception {
        arcgis = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        arcgis.createContext("/", exchange -> {
            // The raw query is URL-decoded so tests can match readable text such as
            // layerDefs=1:XZQDM='370102'; a missing query is recorded as an empty string.
            String query = exchange.getRequestURI().getRawQuery() == null ? "" : URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + query);
            byte[] body;
            // Service info: wkid 4490 and tiles of 512 columns by 256 rows at a single level.
            if (path.endsWith("/MapServer")) {
                body = ("{\"spatialReference\":{\"wkid\":4490},\"tileInfo\":{\"rows\":256,\"cols\":512,\"dpi\":96,\"format\":\"PNG\","
                        + "\"origin\":{\"x\":-180,\"y\":90},\"spatialReference\":{\"wkid\":4490},\"lods\":[{\"level\":0,\"resolution\":1.0}]}}").getBytes();
            } else {
                // Image size follows only the path, not the size parameter: 512 by 256 for tile
                // paths, otherwise 300 by 200.
                int width = path.contains("/tile/") ? 512 : 300;
                int height = path.contains("/tile/") ? 256 : 200;
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        // With layerDefs, pixels with x below half the width are opaque red and
                        // the rest fully transparent; otherwise every pixel is opaque blue.
                        image.setRGB(x, y, query.contains("layerDefs") ? (x < width / 2 ? 0xFFFF0000 : 0) : 0xFF0000FF);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                body = out.toByteArray();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        arcgis.start();
        base = "http://localhost:" + arcgis.getAddress().getPort() + "/arcgis";
        // Resolves the ${test.arcgis} placeholder in the test properties when the context loads
        // after this method.
        System.setProperty("test.arcgis", base);
    }

    @AfterClass
    public static void stopArcgis() {
        arcgis.stop(0);
    }

    @Before
    public void capables() {
        requests.clear();
        // Rebuilt before each test: capables are removed before the resource they point to, then
        // resource r1 is inserted again.
        jdbc.update("DELETE FROM gt_capable");
        jdbc.update("DELETE FROM gt_resource");
        jdbc.update("INSERT INTO gt_resource(id, name) VALUES ('r1', 'test')");
        // Split target: layer 1 of XZQ filtered on the string field XZQDM, with default value
        // 370100.
        String dest = "\"dest\":{\"url\":\"" + base + "/XZQ/MapServer\",\"layer\":\"1\",\"field\":\"XZQDM\",\"type\":\"esriFieldTypeString\",\"value\":\"370100\"}";
        // Columns are id, resource, type, url and info. b and w have no resource and are reached
        // only through the aggregates ag and aw, which name them by capableId. The sp_ rows wrap a
        // as dynamic and t as not dynamic.
        Object[][] rows = {
                {"a", "r1", "ags_rest", base + "/A/MapServer", "{}"},
                {"b", null, "ags_rest", base + "/B/MapServer", "{}"},
                {"t", "r1", "ags_tile", base + "/T/MapServer", "{}"},
                {"w", null, "wms", base + "/W/WMSServer?service=WMS&layers=0", "{}"},
                {"ag", "r1", "ag_ags_rest", "", "{\"components\":[{\"capableId\":\"a\"},{\"capableId\":\"b\"}]}"},
                {"aw", "r1", "ag_wms", "", "{\"components\":[{\"capableId\":\"w\"}]}"},
                {"sr", "r1", "sp_ags_rest", "", "{\"dynamic\":true,\"src\":{\"capableId\":\"a\"}," + dest + "}"},
                {"st", "r1", "sp_ags_tile", "", "{\"dynamic\":false,\"src\":{\"capableId\":\"t\"}," + dest + "}"}};
        for (Object[] row : rows) {
            jdbc.update("INSERT INTO gt_capable(id, resource, type, url, info) VALUES (?, ?, ?, ?, ?)", row);
        }
    }

    // Fetches bytes through the app and decodes them; ImageIO.read gives null if the bytes are not
    // a readable image.
    private BufferedImage image(String path, Object... vars) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(rest.getForObject(path, byte[].class, vars)));
    }

    // Matches the substring anywhere in a recorded path?query line.
    private boolean requested(String part) {
        return requests.stream().anyMatch(r -> r.contains(part));
    }

    @Test
    public void indexAndCapableInfo() {
        assertEquals("resource-aggregate", rest.getForObject("/", String.class));
        assertEquals("a", ((List<Map>) rest.getForObject("/rest/aggregate/r1/ag_ags_rest", Map.class).get("components")).get(0).get("capableId"));
        assertEquals(true, rest.getForObject("/rest/split/r1/sp_ags_rest", Map.class).get("dynamic"));
    }

    @Test
    public void restImagesAreOverlaidAndCachedUntilCleaned() throws Exception {
        // imageSR goes in as a URI variable so its braces are encoded rather than read as a
        // template; the fake decodes it back.
        BufferedImage image = image("/rest/aggregate/r1/ag_ags_rest/export?bbox=1,2,3,4&size=300,200&f=image&imageSR={sr}", "{\"wkid\":4490}");
        assertEquals(300, image.getWidth());
        // An aggregate is expected to request the export of each component, a and b.
        assertTrue(requested("/A/MapServer/export?") && requested("/B/MapServer/export?"));
        assertTrue(requested("imageSR={\"wkid\":4490}"));

        // Without f=image the app answers JSON with an href; cutting from /rest/cache/ makes it
        // relative to the test's own base url.
        String href = (String) rest.getForObject("/rest/aggregate/r1/ag_ags_rest/export?size=300,200", Map.class).get("href");
        String cached = href.substring(href.indexOf("/rest/cache/"));
        assertEquals(HttpStatus.OK, rest.getForEntity(cached, byte[].class).getStatusCode());
        // Fires the cache cleanup job at once. triggerJob only schedules it, hence the one-second
        // wait before checking.
        schedulerFactory.getScheduler().triggerJob(new JobKey("deleteCacheJob", "jobs"));
        Thread.sleep(1000);
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity(cached, byte[].class).getStatusCode());
    }

    @Test
    public void wmsImagesAreRequestedAsGetMap() throws Exception {
        // LAYERS=9 in the call is expected to give way to layers=0 from the stored WMS url.
        assertEquals(200, image("/rest/aggregate/r1/ag_wms/x?LAYERS=9&width=300&height=200&format=image/png").getHeight());
        assertTrue(requested("/W/WMSServer?"));
        assertTrue(requested("request=GetMap") && requested("version=1.1.0") && requested("transparent=true") && requested("layers=0"));
        // A non-image format is expected to yield no body.
        assertNull(rest.getForObject("/rest/aggregate/r1/ag_wms/x?format=text/xml", byte[].class));
    }

    @Test
    public void splitKeepsOnlyTheRegion() throws Exception {
        // regionCode=370102 overrides the stored 370100 in the layerDefs filter on layer 1.
        BufferedImage image = image("/rest/split/r1/sp_ags_rest/export?bbox=1,2,3,4&size=300,200&f=image&regionCode=370102");
        assertTrue(requested("layerDefs=1:XZQDM='370102'"));
        // Source pixels are kept where the region image is opaque. (10,10) lies in the left half
        // and stays blue; (290,10) lies past 150 of 300 and has alpha 0.
        assertEquals(0xFF0000FF, image.getRGB(10, 10));
        assertEquals(0, image.getRGB(290, 10) >>> 24);
    }

    @Test
    public void tileSplitAsksExportOfTheTileSize() throws Exception {
        // Static split: the tile from T is 512 wide. The mask is an export of XZQ at the tile size
        // 512,256 with the stored value, since no regionCode is given.
        assertEquals(512, image("/rest/split/r1/sp_ags_tile/tile/0/1/2").getWidth());
        assertTrue(requested("/XZQ/MapServer/export?"));
        assertTrue(requested("size=512,256"));
        assertTrue(requested("layerDefs=1:XZQDM='370100'"));
    }

    @Test
    public void generalSplitUsesTheConfiguredRegionLayer() throws Exception {
        // The ags_rest capable is expected to be accepted with this literal reply.
        assertEquals("{status:\"ok\"}", rest.getForObject("/rest/gsc/r1/ags_rest", String.class));
        image("/rest/gsc/r1/ags_rest/export?bbox=1,2,3,4&size=300,200&f=image&regionCode=370100000");
        // The CITY config supplies layer 0 and field XZQDM; the nine-digit code 370100000 is
        // expected to reach the filter as 370100.
        assertTrue(requested("layerDefs=0:XZQDM='370100'"));
        requests.clear();
        // Tiles use the same layer filter, with the export requested at the fake's tile size.
        image("/rest/gsc/r1/ags_tile/tile/0/0/0?regionCode=370100000");
        assertTrue(requested("layerDefs=0:XZQDM='370100'"));
        assertTrue(requested("size=512,256"));
    }
}
