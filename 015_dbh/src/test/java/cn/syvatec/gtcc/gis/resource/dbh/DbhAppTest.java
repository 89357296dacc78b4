/*
 * Exercises the dbh endpoints that describe, save and query outside databases, using the database
 * server behind jdbc and a fake account server for basic-auth login. Before each test, two
 * databases are dropped and recreated. dbh_test gets a five-row parcel table, and dbh_other gets a
 * parcel table with different columns, so a listing of dbh_test must show only the first. Calls go
 * through rest, and anonymous is kept only to check that a call without credentials is refused.
 */
package cn.syvatec.gtcc.gis.resource.dbh;

import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class DbhAppTest {
    @Autowired
    TestRestTemplate anonymous;
    @Autowired
    JdbcTemplate jdbc;

    TestRestTemplate rest;

    @BeforeClass
    public static void startAccount() throws Exception {
        FakeAccountServer.start();
    }

    @Before
    public void outsideDatabases() {
        // Rebuilt for every test from anonymous with the fake account's credentials.
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        // Dropping first makes every test start from the same rows, whatever ran before.
        jdbc.execute("DROP DATABASE IF EXISTS dbh_test");
        jdbc.execute("DROP DATABASE IF EXISTS dbh_other");
        jdbc.execute("CREATE DATABASE dbh_test");
        jdbc.execute("CREATE DATABASE dbh_other");
        jdbc.execute("CREATE TABLE dbh_test.parcel (ID int, NAME varchar(50), AREA double)");
        // Rows 1, 3 and 5 contain 水, which the filtered paging test counts on.
        jdbc.execute("INSERT INTO dbh_test.parcel VALUES (1,'水田',1.5),(2,'旱地',2.5),(3,'水浇地',3.5),(4,'林地',4.5),(5,'水库',5.5)");
        jdbc.execute("CREATE TABLE dbh_other.parcel (OTHER_ID int)");
    }

    /**
     * Describes the connection to dbh_test; the app derives driver class and JDBC URL from these
     * fields.
     */
    private Map<String, Object> mysql() {
        Map<String, Object> db = new HashMap<>();
        db.put("dataBaseType", "MYSQL");
        db.put("ip", "localhost");
        db.put("port", "3306");
        db.put("dbName", "dbh_test");
        db.put("username", "gtcc");
        db.put("password", "gtcc");
        return db;
    }

    private String save() {
        Map<String, Object> db = mysql();
        db.put("tableName", "parcel");
        // The trailing comma is stripped on save, leaving ID,NAME.
        db.put("fields", "ID,NAME,");
        return (String) rest.postForObject("/rest/dbh/save/dataBase", db, Map.class).get("id");
    }

    @Test
    public void tablesAndColumnsOfDescribedDatabase() {
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.postForEntity("/rest/dbh/query/table", mysql(), String.class).getStatusCode());

        List<Map> tables = rest.postForObject("/rest/dbh/query/table", mysql(), List.class);
        // Only dbh_test's table is listed, with its columns in declared order.
        assertEquals(1, tables.size());
        assertEquals("parcel", tables.get(0).get("tableName"));
        assertEquals(Arrays.asList("ID", "NAME", "AREA"), tables.get(0).get("fieldNameList"));
    }

    @Test
    public void savedConnectionGetsDriverUrlAndTrimmedFields() {
        String id = save();
        Map saved = jdbc.queryForMap("SELECT * FROM gt_data_base WHERE id = ?", id);
        assertEquals("ID,NAME", saved.get("fields"));
        assertEquals("com.mysql.jdbc.Driver", saved.get("driver_class"));
        assertEquals("jdbc:mysql://localhost:3306/dbh_test?useUnicode=true&characterEncoding=utf-8", saved.get("url"));
    }

    @Test
    public void savedTableIsQueriedByPage() {
        String id = save();
        // paramString {} applies no filter: page 0 of size 2 holds rows 1 and 2 of 5, showing only
        // the saved fields ID and NAME.
        Map first = rest.getForObject("/rest/dbh/get/page?id={id}&paramString={p}&page=0&size=2", Map.class, id, "{}");
        assertEquals(5, first.get("totalElements"));
        assertEquals("[{ID=1, NAME=水田}, {ID=2, NAME=旱地}]", first.get("content").toString());

        // NAME 水 matches rows 1, 3 and 5; page 1 of size 2 holds the third match, ID 5.
        Map filtered = rest.getForObject("/rest/dbh/get/page?id={id}&paramString={p}&page=1&size=2", Map.class, id, "{\"NAME\":\"水\"}");
        assertEquals(3, filtered.get("totalElements"));
        assertEquals("[{ID=5, NAME=水库}]", filtered.get("content").toString());
    }

    @Test
    public void savedTableIsQueriedAsList() {
        String id = save();
        // A filter value with a trailing quote still returns only row 2; an unknown saved id
        // yields an empty body.
        assertEquals("[{ID=2, NAME=旱地}]", rest.getForObject("/rest/dbh/get/list?id={id}&paramString={p}", List.class, id, "{\"NAME\":\"旱'\"}").toString());
        assertNull(rest.getForObject("/rest/dbh/get/list?id={id}&paramString={p}", List.class, "no-such-id", "{}"));
    }

    @Test
    public void oracleConnectionIsBuiltButUnreachable() {
        Map<String, Object> db = mysql();
        db.put("dataBaseType", "ORACLE");
        db.put("port", "1521");
        db.put("dbName", "orcl");
        // An Oracle description is saved with a thin-driver URL built from ip, port and dbName.
        Map saved = rest.postForObject("/rest/dbh/save/dataBase", db, Map.class);
        assertEquals("jdbc:oracle:thin:@localhost:1521:orcl", saved.get("url"));
        assertEquals("oracle.jdbc.driver.OracleDriver", saved.get("driverClass"));
        // Listing tables of the unreachable Oracle server yields an empty body instead of an error
        // status.
        assertNull(rest.postForObject("/rest/dbh/query/table", db, List.class));
    }
}
