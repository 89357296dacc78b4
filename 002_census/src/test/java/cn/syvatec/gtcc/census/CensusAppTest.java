/*
 * Runs the census app on a random port with HTTP basic auth, against FakeAccountServer and a
 * FakeServices instance standing in for resource-statistic and region-app. Both are started in
 * @BeforeClass so they are up before the context loads. Each test stubs replies by path, without
 * the HTTP method, then reads the shared requests list to check the query the app sent downstream
 * and the shape of what it returns.
 */
package cn.syvatec.gtcc.census;

import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
import cn.syvatec.gtcc.starter.gcass.FakeServices;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CensusAppTest {
    /** resource-statistic 与 region-app */
    static FakeServices fake;

    @Autowired
    TestRestTemplate anonymous;

    /**
     * Rebuilt in clean from anonymous with the fake account's credentials; anonymous itself stays
     * unauthenticated for the 401 check.
     */
    TestRestTemplate rest;
    /**
     * These point at the fake's own collections, so clearing them here clears what the fake serves
     * and records.
     */
    Map<String, String> answers;
    List<String> requests;

    @BeforeClass
    public static void start() throws Exception {
        FakeAccountServer.start();
        fake = FakeServices.start("resource-statistic", "region-app");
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
    }

    @Test
    public void regionsComeFromRegionApp() {
        answers.put("/rest/region/370000/findRegionByCode", "{\"code\":\"370000\",\"name\":\"山东省\"}");
        assertEquals("山东省", rest.getForObject("/rest/statistic/getXzq", Map.class).get("name"));
        // The same endpoint must be refused without credentials.
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity("/rest/statistic/getXzq", String.class).getStatusCode());
    }

    @Test
    public void reportTableIsAskedWithTheDefaultRegionYearAndUnit() {
        answers.put("/resource-statistic/rest/tddc/tdlyxzyj/excel", "{\"code\":\"0\",\"content\":[{\"XZQDM\":\"370000\"}]}");
        Map table = rest.getForObject("/rest/statistic/query/tdlyxzyj/excel", Map.class);
        assertEquals("370000", ((Map) ((List) table.get("content")).get(0)).get("XZQDM"));
        // Reads the first recorded request; this test expects the table query to be first.
        String query = requests.get(0);
        assertTrue(query, query.contains("xzqdm=370000") && query.contains("nf=2019") && query.contains("sjdw=1") && query.contains("sfdz=false"));
    }

    @Test
    public void reportsExportIntoTheirTemplates() throws Exception {
        // Rows come back as arrays whose first two entries do not reach the sheet: data starts at
        // row 2 with the name, code and area.
        answers.put("/resource-statistic/rest/tddc/tdlyxzyj/excel", "[[\"c3701\",\"p37\",\"济南市\",\"370100\",\"12.50\"]]");
        ResponseEntity<byte[]> third = rest.getForEntity("/rest/statistic/query/exportexcel?type=tdlyxzyj&xzqdm=370100&nf=2019&sjdw=3", byte[].class);
        Sheet sheet = WorkbookFactory.create(new ByteArrayInputStream(third.getBody())).getSheetAt(0);
        assertEquals("土地利用现状一级分类面积汇总表", sheet.getRow(0).getCell(0).getStringCellValue());
        // With sjdw=3, the unit caption in B2 is expected to read 万公顷 with two decimals.
        assertEquals("单位：万公顷（0.00）", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals(Arrays.asList("济南市", "370100", "12.50"), Arrays.asList(sheet.getRow(2).getCell(0).getStringCellValue(),
                sheet.getRow(2).getCell(1).getStringCellValue(), sheet.getRow(2).getCell(2).getStringCellValue()));
        // Exports are expected to query with sfdz=true, unlike the table endpoint's default of
        // false.
        assertTrue(requests.get(0).contains("sfdz=true"));

        answers.put("/resource-statistic/rest/ectddc/gdpdjb/excel", "[[\"c3701\",\"p37\",\"济南市\",\"370100\",\"1.23\"]]");
        // Type gdpdfj on the statisticec endpoint is expected to read the ectddc/gdpdjb path; no
        // sjdw is given.
        byte[] second = rest.getForObject("/rest/statisticec/query/exportexcel?type=gdpdfj&xzqdm=370100&nf=2019", byte[].class);
        assertEquals("1.23", WorkbookFactory.create(new ByteArrayInputStream(second)).getSheetAt(0).getRow(2).getCell(2).getStringCellValue());
    }

    @Test
    public void chartsAreReshapedInTheAskedUnit() {
        answers.put("/resource-statistic/rest/analysis/sdl/nyd/ktzmj", "{\"value\":[1000],\"total\":[4000]}");
        Map ktz = rest.getForObject("/rest/statistic/analysis/sdl/nyd/ktzmj?xzqdm=370100&nf=2019&sjdw=1", Map.class);
        // 1000 of a total 4000 gives the share "25%"; 1.5 is the value expected in unit 1.
        assertEquals(Arrays.asList(1.5, "25%"), ktz.get("value"));

        // 大屏建设用地：年份参数传年份，成果来源另传
        requests.clear();
        rest.getForObject("/rest/statistic/analysis/bigscreen/jsyd?xzqdm=370100&cgly=2019CS", Map.class);
        // The trailing & checks that nf is exactly 2019, the year taken from cgly=2019CS, and not
        // the whole cgly value.
        assertTrue(requests.get(0), requests.get(0).contains("nf=2019&") && requests.get(0).contains("cgly=2019CS"));
    }

    @Test
    public void bigScreenRatesAreSharesOfTheTotalArea() {
        // 三大类：合计、农用地、建设用地、未利用地
        answers.put("/resource-statistic/rest/analysis/tddc/tdlyxzyjsdl/xzqdm", "{\"xzqdm\":[\"370100\"],\"value\":[[1000,600,300,100]]}");
        answers.put("/resource-statistic/rest/analysis/tddc/gdqk/xzqdm", "{\"value\":[200]}");
        List value = (List) rest.getForObject("/rest/statistic/analysis/bigscreen/tdlycdfx?xzqdm=370100&nf=2019", Map.class).get("value");
        // Each rate is a share of the total 1000: gdqk 200 gives 20%, 300 gives 30%, and 90% is
        // 900, which matches both 600+300 and 1000−100.
        assertEquals(Arrays.asList(Arrays.asList("90%"), Arrays.asList("20%"), Arrays.asList("30%")), value);
    }
}
