/*
 * Checks that the data-ui app serves its index-management page and forwards every index operation
 * to a fake gis-search, passing back that service's canned replies. start() registers the replies
 * once, and clean() empties the shared request log before each test so checks can read it from
 * index 0. Each logged entry is the path and query, a space, then the body, so GET entries end in
 * a space.
 */
package cn.syvatec.gtcc.gis.data.ui;

import cn.syvatec.gtcc.starter.gcass.FakeServices;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * data-ui 的页面与索引管理接口，gis-search 由 FakeServices 扮演
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class DataUiAppTest {
    static FakeServices search;

    @Autowired
    TestRestTemplate rest;

    @BeforeClass
    public static void start() throws Exception {
        search = FakeServices.start("gis-search");
        // Page 1 of size 5 out of 11; the app must pass totalElements and number through
        // unchanged.
        search.answers.put("/es/view/manage/query/all", "{\"content\":[{\"name\":\"dltb\",\"comment\":\"地类图斑\",\"count\":2,\"status\":2}],"
                + "\"totalElements\":11,\"number\":1,\"size\":5}");
        // Each endpoint answers with its own name in data, so a test can tell which one the app
        // called.
        for (String path : new String[]{"add", "update", "delete", "refresh"}) {
            search.answers.put("/es/view/manage/" + path, "{\"success\":true,\"data\":\"" + path + "\"}");
        }
        search.answers.put("/es/dltb/importweb", "{\"success\":true,\"data\":\"job_1\"}");
        search.answers.put("/es/dltb/query/custom/custom", "{\"hits\":{\"total\":1}}");
    }

    @AfterClass
    public static void stop() {
        search.stop();
    }

    @Before
    public void clean() {
        search.requests.clear();
    }

    @Test
    public void managePageIsShown() {
        assertTrue(rest.getForObject("/index/manage", String.class).contains("<title>索引管理</title>"));
    }

    @Test
    public void indicesArePagedThroughGisSearch() {
        Map page = rest.getForObject("/index/query/all?page=1&size=5&sort=name.keyword,desc", Map.class);
        assertEquals(11, page.get("totalElements"));
        assertEquals(1, page.get("number"));
        assertEquals("地类图斑", ((Map) ((List) page.get("content")).get(0)).get("comment"));
        String request = search.requests.get(0);
        // The sort direction arrives as desc and must be forwarded upper-cased as DESC.
        assertTrue(request, request.startsWith("/es/view/manage/query/all?") && request.contains("page=1")
                && request.contains("size=5") && request.contains("sort=name.keyword,DESC"));
    }

    @Test
    public void viewsAreAddedUpdatedDeletedAndRefreshed() {
        Map view = Collections.singletonMap("name", "dltb");
        assertEquals("add", rest.postForObject("/index/add", view, Map.class).get("data"));
        assertEquals("update", rest.postForObject("/index/update", view, Map.class).get("data"));
        assertEquals("delete", rest.getForObject("/index/delete?index=dltb", Map.class).get("data"));
        assertEquals("refresh", rest.getForObject("/index/refresh?index=dltb", Map.class).get("data"));
        assertTrue(search.requests.get(0).startsWith("/es/view/manage/add {\"name\":\"dltb\""));
        assertTrue(search.requests.get(1).startsWith("/es/view/manage/update {\"name\":\"dltb\""));
        assertEquals("/es/view/manage/delete?index=dltb ", search.requests.get(2));
        assertEquals("/es/view/manage/refresh?index=dltb ", search.requests.get(3));
    }

    @Test
    public void dataIsImportedAndQueried() throws Exception {
        // The upload's query params must reach importweb for the same index.
        assertEquals("job_1", rest.getForObject("/index/dltb/upload?filetype=sde&tableName=DLTB", Map.class).get("data"));
        String request = search.requests.get(0);
        assertTrue(request, request.startsWith("/es/dltb/importweb?") && request.contains("filetype=sde") && request.contains("tableName=DLTB"));

        String dsl = "{\"query\":{\"match\":{\"properties.TITLE\":\"旱地\"}}}";
        // The DSL arrives URL-encoded, goes to gis-search decoded as the request body, and the
        // search reply comes back prefixed with r=.
        assertEquals("r={\"hits\":{\"total\":1}}", rest.postForObject("/index/dltb/test", URLEncoder.encode(dsl, "UTF-8"), String.class));
        assertEquals("/es/dltb/query/custom/custom " + dsl, search.requests.get(1));
    }
}
