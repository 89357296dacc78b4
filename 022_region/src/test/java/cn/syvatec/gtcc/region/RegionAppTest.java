/*
 * MockMvc tests for the region REST API, run in-process without a server port. Before each test
 * the gt_region table is emptied. The add helper creates a region under a given parent id, using
 * "root" for top level, and returns the new id. The tests build a small province-and-city tree,
 * then check tree navigation, lookup by code, name and code search, listing by level, moving a
 * region to another parent, and that disable and delete hide regions while their rows stay in the
 * table.
 */
package cn.syvatec.gtcc.region;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.util.NestedServletException;

import java.util.Map;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RegionAppTest {
    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * Used only to read the id out of the add response.
     */
    final ObjectMapper mapper = new ObjectMapper();

    @Before
    public void clean() {
        // Parent links are cleared first so the following delete can remove every row, whatever
        // rows point at which.
        jdbc.update("UPDATE gt_region SET parent = NULL");
        jdbc.update("DELETE FROM gt_region");
    }

    /**
     * Values are spliced into the JSON body without escaping, so codes and names passed here must
     * not contain quotes or backslashes; a non-200 status fails the calling test at once.
     */
    private String add(String parentId, String code, String name, int level, int order) throws Exception {
        String body = mvc.perform(put("/rest/region/add/" + parentId).contentType(MediaType.APPLICATION_JSON)
                .content("{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"level\":" + level + ",\"order\":" + order + "}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return (String) mapper.readValue(body, Map.class).get("id");
    }

    @Test
    public void createAndReadTree() throws Exception {
        String sd = add("root", "370000", "山东省", 1, 1);
        String jn = add(sd, "370100", "济南市", 2, 2);
        add(sd, "370200", "青岛市", 2, 1);

        // Only the top-level region is returned for root, not its two children.
        mvc.perform(get("/rest/region/root")).andExpect(jsonPath("$[*].code", contains("370000")));
        mvc.perform(get("/rest/region/" + jn)).andExpect(jsonPath("$.name").value("济南市"))
                .andExpect(jsonPath("$.enabled").value(true)).andExpect(jsonPath("$.parent.id").value(sd));
        // getAllRegions on an id answers with a single region object, so code is read at the top
        // level.
        mvc.perform(get("/rest/region/" + jn + "/getAllRegions")).andExpect(jsonPath("$.code").value("370100"));
        mvc.perform(get("/rest/region/370100/findRegionByCode")).andExpect(jsonPath("$.id").value(jn));
        mvc.perform(get("/rest/region/" + jn + "/parent")).andExpect(jsonPath("$.code").value("370000"));
        // Children are compared in any order, while getChildrenRegions is only checked for its
        // size.
        mvc.perform(get("/rest/region/" + sd + "/children")).andExpect(jsonPath("$[*].code", containsInAnyOrder("370100", "370200")));
        mvc.perform(get("/rest/region/" + sd + "/getChildrenRegions")).andExpect(jsonPath("$", hasSize(2)));
    }

    @Test
    public void searchByNameAndCode() throws Exception {
        String sd = add("root", "370000", "山东省", 1, 1);
        add(sd, "370100", "济南市", 2, 2);
        add(sd, "370200", "青岛市", 2, 1);

        // A name search for 青 must return only 青岛市, and a code search treats the value as a LIKE
        // pattern, so 3701% matches only 370100.
        mvc.perform(get("/rest/region/search").param("type", "name").param("value", "青"))
                .andExpect(jsonPath("$.content[*].code", contains("370200")));
        mvc.perform(get("/rest/region/search").param("type", "code").param("value", "3701%"))
                .andExpect(jsonPath("$.content[*].code", contains("370100")));
        // An unsupported search type makes the controller throw. MockMvc wraps the exception in
        // NestedServletException, so the message is read from its cause.
        try {
            mvc.perform(get("/rest/region/search").param("type", "pinyin").param("value", "x"));
            fail("unsupported search type accepted");
        } catch (NestedServletException e) {
            assertEquals("not support region query :pinyin", e.getCause().getMessage());
        }
    }

    @Test
    public void regionsByLevelWithAndWithoutParent() throws Exception {
        String sd = add("root", "370000", "山东省", 1, 1);
        add("root", "110000", "北京市", 1, 0);
        add(sd, "370100", "济南市", 2, 2);
        add(sd, "370200", "青岛市", 2, 1);

        // Level-1 results follow the order field and not insertion or code order: 110000 (order 0)
        // before 370000 (order 1). Under sd, 370200 (order 1) comes before 370100 (order 2).
        mvc.perform(get("/rest/region/level").param("level", "1"))
                .andExpect(jsonPath("$.content[*].code", contains("110000", "370000")));
        mvc.perform(get("/rest/region/level").param("level", "2").param("parentId", sd))
                .andExpect(jsonPath("$.content[*].code", contains("370200", "370100")));
    }

    @Test
    public void updateMovesRegionAndKeepsItEnabled() throws Exception {
        String sd = add("root", "370000", "山东省", 1, 1);
        String bj = add("root", "110000", "北京市", 1, 0);
        String jn = add(sd, "370100", "济南市", 2, 2);

        // The path id is the new parent bj, while the body id names the region being changed.
        // Jinan is moved under Beijing and renamed, and the call answers "true".
        mvc.perform(put("/rest/region/" + bj + "/updateRegion").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"" + jn + "\",\"code\":\"110100\",\"name\":\"北京城区\",\"level\":2,\"order\":1}"))
                .andExpect(content().string("true"));
        mvc.perform(get("/rest/region/" + jn)).andExpect(jsonPath("$.name").value("北京城区"))
                .andExpect(jsonPath("$.enabled").value(true)).andExpect(jsonPath("$.parent.id").value(bj));
        // After the move the old parent has no enabled children left.
        mvc.perform(get("/rest/region/" + sd + "/getChildrenRegions")).andExpect(jsonPath("$", hasSize(0)));
    }

    @Test
    public void disableAndDeleteAreSoft() throws Exception {
        String sd = add("root", "370000", "山东省", 1, 1);
        String jn = add(sd, "370100", "济南市", 2, 2);
        String qd = add(sd, "370200", "青岛市", 2, 1);

        // Disable is a PUT and delete is a GET; both answer "true".
        mvc.perform(put("/rest/region/" + jn + "/disable")).andExpect(content().string("true"));
        mvc.perform(get("/rest/region/" + qd + "/deleteRegion")).andExpect(content().string("true"));

        // A disabled or deleted region reads back as an empty body, whether looked up by id or by
        // code.
        mvc.perform(get("/rest/region/" + jn)).andExpect(content().string(""));
        mvc.perform(get("/rest/region/370200/findRegionByCode")).andExpect(content().string(""));
        mvc.perform(get("/rest/region/" + sd + "/getChildrenRegions")).andExpect(jsonPath("$", hasSize(0)));
        mvc.perform(get("/rest/region/" + sd + "/children")).andExpect(jsonPath("$", hasSize(0)));
        // All three rows are still in the table, so both operations only hide regions.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT count(*) FROM gt_region", Integer.class));
    }
}
