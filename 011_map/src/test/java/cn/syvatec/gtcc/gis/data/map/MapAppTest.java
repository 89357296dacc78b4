/*
 * Runs the map app on a random port with basic authentication from FakeAccountServer, and uses
 * FakeServices to answer for the four downstream services. Each test preloads canned replies keyed
 * by request path in answers, then checks the requests those services received. Before every test
 * both lists are cleared and the statistic:* Redis keys are deleted. This lets request indexes
 * start at 0 and makes the caching test start cold; it needs a reachable Redis. The class property
 * registers the data-map instance address that the address-mapping test compares against.
 */
package cn.syvatec.gtcc.gis.data.map;

import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
import cn.syvatec.gtcc.starter.gcass.FakeServices;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.cloud.discovery.client.simple.instances.data-map[0].uri=http://localhost:8011")
public class MapAppTest {
    /** resource-statistic、gis-analysis、resource-ui、resource-core */
    static FakeServices fake;

    /**
     * Has no credentials; the authenticated template is derived from it before each test.
     */
    @Autowired
    TestRestTemplate anonymous;
    @Autowired
    StringRedisTemplate redis;

    /**
     * Per-test aliases of the authenticated template and of the fake's shared reply and request
     * collections.
     */
    TestRestTemplate rest;
    Map<String, String> answers;
    List<String> requests;

    @BeforeClass
    public static void start() throws Exception {
        // Started once per class and left running for every test.
        FakeAccountServer.start();
        fake = FakeServices.start("resource-statistic", "gis-analysis", "resource-ui", "resource-core");
    }


    @AfterClass
    public static void stop() {
        fake.stop();
    }

    @Before
    public void clean() {
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        answers = fake.answers;
        requests = fake.requests;
        answers.clear();
        requests.clear();
        redis.delete(redis.keys("statistic:*"));
    }

    @Test
    public void statisticIsAnsweredFromRedisTheSecondTime() {
        // The first call reaches the fake and is cached. The reply then changes to 9.0, but the
        // second call still returns 1.5 and the fake records only one request. That request
        // carries nf=2019 although the client passed only xzqdm.
        answers.put("/resource-statistic/rest/tdlyxzyj", "{\"value\":[1.5]}");
        assertEquals(Arrays.asList(1.5), rest.getForObject("/rest/query/getSSjTdlyxzyj?xzqdm=370100", Map.class).get("value"));
        answers.put("/resource-statistic/rest/tdlyxzyj", "{\"value\":[9.0]}");
        assertEquals(Arrays.asList(1.5), rest.getForObject("/rest/query/getSSjTdlyxzyj?xzqdm=370100", Map.class).get("value"));
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("nf=2019"));
    }

    @Test
    public void statisticExportsIntoItsTemplate() throws Exception {
        answers.put("/resource-statistic/rest/tdlyxzyj/excel", "[[\"济南市\",\"370100\",1000.5]]");
        // The exported workbook puts the first data row at index 2, with the name in cell 0 and
        // the number in cell 2. The forwarded request must also carry sfdz=true.
        byte[] xls = rest.getForObject("/rest/query/exportexcel?xzqdm=370100&type=tdlyxzyj&nf=2019", byte[].class);
        org.apache.poi.ss.usermodel.Row row = WorkbookFactory.create(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(2);
        assertEquals("济南市", row.getCell(0).getStringCellValue());
        assertEquals(1000.5, row.getCell(2).getNumericCellValue(), 0);
        assertTrue(requests.get(0), requests.get(0).contains("sfdz=true"));
    }

    @Test
    public void analysisAndPermissionsGoToTheirServices() {
        answers.put("/gis/analysis/tdlyxz2", "{\"success\":true}");
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("geometry", "{\"type\":\"Point\",\"coordinates\":[117,36]}");
        form.add("year", "2019");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // The form post is forwarded to the analysis path with a JSON body in which year is the
        // string "2019".
        assertEquals(true, rest.postForObject("/rest/tdlyxz", new HttpEntity<>(form, headers), Map.class).get("success"));
        assertTrue(requests.get(0), requests.get(0).startsWith("/gis/analysis/tdlyxz2") && requests.get(0).contains("\"year\":\"2019\""));

        // The second recorded request, index 1, is the permissions call. It must carry
        // username=admin although the client sent only type.
        answers.put("/rest/resource/getUserPermissions", "{\"menus\":[\"map\"]}");
        assertEquals(Arrays.asList("map"), rest.getForObject("/rest/getUserPermissions?type=map", Map.class).get("menus"));
        assertTrue(requests.get(1), requests.get(1).contains("username=admin"));
    }

    @Test
    public void serviceAddressesAreMappedByTheServerMappingDictionary() {
        // The dictionary value is a comma-separated pair. When its first address equals this app's
        // registered data-map address, the second is returned. When it does not match, the app's
        // own address comes back unchanged.
        answers.put("/dict/findValueByKey", "{\"id\":\"dm\"}");
        answers.put("/dict/findDefaultDicts", "[{\"value\":\"http://localhost:8011,http://map.example.org\"}]");
        assertEquals("http://map.example.org", rest.getForObject("/ipEureka/queryMapUrl", String.class));
        answers.put("/dict/findDefaultDicts", "[{\"value\":\"http://localhost:9999,http://other.example.org\"}]");
        assertEquals("http://localhost:8011", rest.getForObject("/ipEureka/queryMapUrl", String.class));
    }
}
