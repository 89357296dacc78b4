/*
 * Seeds region and land-use tables through JdbcTemplate before each test, then checks the
 * statistic app's region lookups, charts, report tables and analysis under R. The same three-row
 * region tree goes into both region tables: levels 1, 2 and 3, each row naming its parent id. The
 * land-use table gets one level-2 row (370100) and one level-3 row (370102), both for 2019. Tests
 * that need other tables clear and fill them themselves.
 */
package cn.syvatec.gtcc.gis.resource.statistic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class StatisticAppTest {
    static final String R = "/resource-statistic/rest";

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;

    @Before
    public void data() {
        // Both region tables get identical rows, so a lookup for 2019 finds the same tree
        // whichever table it reads.
        for (String table : new String[]{"s_zd_xzqdm", "s_zd_xzqdm_2019"}) {
            jdbc.update("DELETE FROM " + table);
            jdbc.update("INSERT INTO " + table + " VALUES ('p37', '370000', '山东省', 1, null), ('c3701', '370100', '济南市', 2, 'p37'),"
                    + " ('x370102', '370102', '历下区', 3, 'c3701')");
        }
        jdbc.update("DELETE FROM s_sj_tdlyxzyj_h");
        // The 370100 row stores mjhj 1000 and mj00–mj12 as 1 to 13; the 370102 row stores mjhj
        // 100.
        jdbc.update("INSERT INTO s_sj_tdlyxzyj_h (xzqdm, xzqmc, nf, nfbs, mjhj, mj00, mj01, mj02, mj03, mj04, mj05, mj06, mj07, mj08, mj09,"
                + " mj10, mj11, mj12) VALUES ('370100', '济南市', '2019', '2019', 1000, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13),"
                + " ('370102', '历下区', '2019', '2019', 100, 0.5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)");
    }

    @Test
    public void regionsAreLookedUpByYear() {
        // c3701 has one child; parentName comes from its parent row, and parent is false because
        // nothing lists it as a parent.
        List<Map> children = rest.getForObject(R + "/fidJuniorRegion?pid=c3701&nf=2019", List.class);
        assertEquals(1, children.size());
        assertEquals("370102", children.get(0).get("code"));
        assertEquals("济南市", children.get(0).get("parentName"));
        assertEquals(false, children.get(0).get("parent"));
        assertEquals("济南市", ((Map) rest.getForObject(R + "/findRegion?code=370100&nf=2019", List.class).get(0)).get("name"));
        // A year that is not a plain number fails with 500.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.getForEntity(R + "/findRegion?code=370100&nf=20-19", String.class).getStatusCode());
    }

    @Test
    public void mapChartAndTableOfLandUse() {
        Map chart = rest.getForObject(R + "/tdlyxzyj?xzqdm=370100&nf=2019", Map.class);
        // One series per column mj00–mj12; value index 12 is mj12 of the 370100 row, 13.
        assertEquals(13, ((List) chart.get("series")).size());
        assertEquals("湿地", ((List) chart.get("series")).get(0));
        assertEquals(13.0, ((Number) ((List) chart.get("value")).get(12)).doubleValue(), 0);
        assertEquals(Arrays.asList("湿地", "商业服务业用地", "工矿用地", "住宅用地", "公共管理与公共服务用地", "交通运输用地", "水域及水利设施用地"),
                rest.getForObject(R + "/pewyyt?xzqdm=370100&nf=2019", Map.class).get("series"));

        // 市（3701）查本级及以下两级（jb, jb+1, jb+2）
        List<Map> rows = (List<Map>) rest.getForObject(R + "/tdlyxzyj/excel?xzqdm=3701&sfdz=false&nf=2019", Map.class).get("data");
        // Code 3701 at level 2 covers levels 2–4, which here are the 370100 and 370102 rows.
        assertEquals(2, rows.size());
    }

    @Test
    public void reportTableOfThirdSurveyFollowsUnitLevelAndSource() {
        String q = R + "/tddc/tdlyxzyj/excel?xzqdm=370100&sfdz=false&nf=2019&sjly=1&cgly=2019";
        // With sjdw=3, mjhj 1000 is shown as 1000 / 10000 to two places, "0.10"; with sjdw=2 the
        // same row shows "1.50".
        List<Map> rows = (List<Map>) rest.getForObject(q + "&jb=3&sjdw=3", Map.class).get("content");
        assertEquals(Arrays.asList("370100", "370102"), Arrays.asList(rows.get(0).get("XZQDM"), rows.get(1).get("XZQDM")));
        assertEquals("0.10", rows.get(0).get("MJHJ"));
        assertEquals("1.50", ((List<Map>) rest.getForObject(q + "&jb=3&sjdw=2", Map.class).get("content")).get(0).get("MJHJ"));
        // jb=2 leaves only the 370100 row, and cgly=2018 matches no row because both rows are for
        // 2019.
        assertEquals(1, ((List) rest.getForObject(q + "&jb=2&sjdw=1", Map.class).get("content")).size());
        assertEquals(0, ((List) rest.getForObject(q.replace("cgly=2019", "cgly=2018") + "&jb=3&sjdw=1", Map.class).get("content")).size());
    }

    @Test
    public void reportTableOfSecondSurveySlopeGrades() {
        jdbc.update("DELETE FROM tdly_gdpdfjhzb");
        jdbc.update("INSERT INTO tdly_gdpdfjhzb (xzqdm, xzqmc, nd, MJGD, MJ1) VALUES ('370102', '历下区', '2019', 12345, 2345)");
        List<Map> rows = (List<Map>) rest.getForObject(R + "/ectddc/gdpdjb/excel?xzqdm=370100&sfdz=false&nf=2019&jb=3&sjdw=3",
                Map.class).get("content");
        // With sjdw=3, 12345 / 10000 = 1.2345 is shown as "1.23" and 2345 / 10000 = 0.2345 as
        // "0.23".
        assertEquals("1.23", rows.get(0).get("MJGD"));
        assertEquals("0.23", rows.get(0).get("MJ1"));
    }

    @Test
    public void thematicAnalysisUsesOracleFunctions() {
        jdbc.update("DELETE FROM s_sj_tdlyxz_h");
        jdbc.update("DELETE FROM s_sj_shjj");
        jdbc.update("INSERT INTO s_sj_tdlyxz_h (xzqdm, nf, nfbs, mjhj, mj05, mj06, mj07) VALUES ('370102', '2019', '2019', 200, 10, 20, 20)");
        jdbc.update("INSERT INTO s_sj_shjj (xzqdm, nf, rk, gdp) VALUES ('370102', '2019', 8, 4)");
        // Names list 370100 then 370102; the second value entry holds three two-decimal
        // percentages computed from the rows just inserted.
        Map people = rest.getForObject(R + "/analysis/tddc/jsyd/people?xzqdm=370100&nf=2019", Map.class);
        assertEquals(Arrays.asList("济南市", "历下区"), people.get("xzqmc"));
        assertEquals(Arrays.asList("6.25%", "25.00%", "50.00%"), ((List) people.get("value")).get(1));
    }
}
