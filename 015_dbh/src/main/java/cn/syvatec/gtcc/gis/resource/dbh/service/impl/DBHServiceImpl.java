/*
 * Connects over plain JDBC to external Oracle or MySQL databases described by stored DataBase
 * records, lists their tables and columns, and reads filtered or paged rows from one configured
 * table. A static map of per-type templates supplies the driver class, URL and catalogue/paging
 * SQL; setDataBase fills these from a record's ip, port and dbName, and getConnection calls it
 * before each connection, so the passed record is rewritten on every use. Row reads share one
 * path: build a SELECT over the configured fields, append LIKE filters through getSqlList, trim
 * the trailing "AND ", optionally wrap it in the page template, then turn each row into field-name
 * to string-value maps. Each querying method opens and closes its own connection, and failures are
 * printed rather than thrown, reaching callers as null or 0.
 */
package cn.syvatec.gtcc.gis.resource.dbh.service.impl;

import cn.syvatec.gtcc.domain.resource.metadata.source.DataBase;
import cn.syvatec.gtcc.domain.resource.metadata.source.TableInfo;
import cn.syvatec.gtcc.gis.resource.dbh.dao.DataBaseRepo;
import cn.syvatec.gtcc.gis.resource.dbh.service.DBHService;

import com.google.common.collect.ImmutableMap;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Generic over S only for the cast in saveDataBase; all stored and queried records are handled as
 * plain DataBase.
 */
@Service
public class DBHServiceImpl<S extends DataBase> implements DBHService<S> {

    @Autowired
    private DataBaseRepo dataBaseRepo;

    /**
     * Templates keyed by the string from getDataBaseType().getType(), "ORACLE" or "MYSQL"; a type
     * with no entry yields null, and the next getter call on it throws.
     */
    private static ImmutableMap dbMap = null;

    static {
        // Each template uses literal placeholders (ip, port, dbName, tableName, sql, index1,
        // index2) that later code swaps in with String.replace, which changes every occurrence, so
        // values containing these words are altered too.
        dbMap = new ImmutableMap.Builder()
                .put("ORACLE", new DataBase()
                        .setDriverClass("oracle.jdbc.driver.OracleDriver")
                        .setUrl("jdbc:oracle:thin:@ip:port:dbName") //dbName
                        .setQueryTableSql("select t.TABLE_NAME,t1.COMMENTS from user_TABLES t,user_tab_comments t1 where t.table_name=t1.table_name  order by t.table_name")
                        .setQueryFieldSql("select t.COLUMN_NAME from user_col_comments t where t.table_name = 'tableName'") //tableName
                        .setPageSql("SELECT * FROM (  SELECT A.*, ROWNUM RN   FROM (sql) A  WHERE ROWNUM <= index1 + index2 ) WHERE RN > index1 ")) //index1 跳过的行数 index2 每页行数 sql
                .put("MYSQL", new DataBase()
                        .setDriverClass("com.mysql.jdbc.Driver")
                        .setUrl("jdbc:mysql://ip:port/dbName?useUnicode=true&characterEncoding=utf-8") //dbName
                        .setQueryTableSql("SELECT table_name FROM information_schema.tables WHERE table_schema='dbName'") //dbName
                        .setQueryFieldSql("select COLUMN_NAME from Information_schema.columns  where table_Name = 'tableName' and table_schema = 'dbName'") //tableName dbName
                        .setPageSql("sql limit index1,index2")  //index1 跳过的行数 index2 每页行数 sql
                        ).build();

    }

    @Override
    public List<TableInfo> getTablesByDB(DataBase dataBase) {
        // Per-table field lists are added after the table query finishes.
        List<TableInfo> tableList = new ArrayList<TableInfo>();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rsTables = null;
        try {
            // getConnection also rewrites dataBase's driver, URL and query SQL from the template,
            // so the getQueryTableSql read next already has dbName filled in.
            con = getConnection(dataBase);
            String sql = dataBase.getQueryTableSql();
            stmt = con.prepareStatement(sql);
                System.out.println(sql);
            rsTables = stmt.executeQuery();
            while (rsTables.next()) {
                try {
                    // Both templates select a table name column, read here by the label
                    // TABLE_NAME; a row that fails to read is printed and skipped without ending
                    // the loop.
                    String tableName = rsTables.getString("TABLE_NAME");
                    TableInfo tableInfo = new TableInfo();
                    tableInfo.setTableName(tableName);
                    tableList.add(tableInfo);
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
            if (CollectionUtils.isNotEmpty(tableList)){
                // Runs getFieldByTable once per table, each call opening its own connection; the
                // field list is set on each TableInfo in place.
                tableList.stream().map(w -> {
                    List fields = getFieldByTable(dataBase,w.getTableName());
                    w.setFieldNameList(fields);
                    return w;
                }).collect(Collectors.toList());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in connecting, querying or field lookup discards partial results and
            // returns null.
            return null;
        }finally {
            // Resources close in reverse order of opening, each in its own try so one failing
            // close does not skip the others.
            if (rsTables != null) {
                try {
                    rsTables.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return tableList;
    }

    @Override
    public DataBase saveDataBase(DataBase dataBase) {
        // Fills driver, URL and query SQL before persisting, so the stored record carries the
        // resolved values.
        setDataBase(dataBase);
        // Drops one trailing comma so the later split and SELECT list get no empty last field,
        // e.g. "NAME,CODE," becomes "NAME,CODE".
        dataBase.setFields(StringUtils.removeEnd(dataBase.getFields(),","));
        DataBase s = (DataBase) dataBaseRepo.save(dataBase);
        return (S) s;
    }

    @Override
    public List<Map> getMapListByCon(String id,Map param) {
        DataBase connData = dataBaseRepo.findById(id);
        // With no record or no configured fields there is nothing to select, so null is returned
        // without connecting.
        if (connData == null || StringUtils.isBlank(connData.getFields()))
            return null;
        String fields = connData.getFields();
        // Split names are used as-is, without trimming, both in the SELECT and as keys in each row
        // map.
        String[] fieldArr = fields.split(",");
        List<Map> tableList = new ArrayList<Map>();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rsTables = null;
        try {
            con = getConnection(connData);
            // "WHERE 1=1 AND " lets getSqlList append "X LIKE ... AND " clauses uniformly; with no
            // filters, removing the trailing "AND " leaves "WHERE 1=1 ".
            String sql = "SELECT " + connData.getFields() + " FROM " + connData.getTableName() + " WHERE 1=1 AND ";
            List<Map> list = new ArrayList<>();
            sql = getSqlList(connData, param, sql, list);
            sql = StringUtils.removeEnd(sql, "AND ");
            stmt = con.prepareStatement(sql);
            System.out.println(sql);
            rsTables = stmt.executeQuery();
            while (rsTables.next()) {
                try {
                    Map map = new HashMap<>();
                    for (int i = 0; i < fieldArr.length; i++) {
                        // Every column value is read as a string, so each row map holds field name
                        // to string value, with nulls kept as null.
                        String fieldName = rsTables.getString(fieldArr[i]);
                        map.put(fieldArr[i], fieldName);
                    }
                    tableList.add(map);
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            try {
                if (rsTables != null) rsTables.close();
                if (stmt != null) stmt.close();
                if (con != null) con.close();
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        }

        return tableList;
    }

    @Override
    public Page<Map> getPageListByCon(String id, Map param, Pageable pageable) {

        // Offset of the first row to skip; for page 2 of size 10 this is 20 and pageIndex2 is 10.
        int pageIndex1 = pageable.getPageNumber() * pageable.getPageSize();
        int pageIndex2 = pageable.getPageSize();
        DataBase connData = dataBaseRepo.findById(id);
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rsTables = null;
        // Checked after the page offsets are computed, so pageable must be non-null even when null
        // is returned here.
        if (connData == null || StringUtils.isBlank(connData.getFields()))
            return null;
        String fields = connData.getFields();
        String[] fieldArr = fields.split(",");
        List<Map> tableList = new ArrayList<Map>();
        try {
            con = getConnection(connData);
            String sql = "SELECT " + connData.getFields() + " FROM " + connData.getTableName() + " WHERE 1=1 AND ";
            List<Map> list = new ArrayList<>();
            sql = getSqlList(connData, param, sql, list);
            sql = StringUtils.removeEnd(sql, "AND ");

            //pageSql 获取
            DataBase dataBase = (DataBase)MapUtils.getObject(dbMap, connData.getDataBaseType().getType());
            // index1 and index2 are replaced before sql is inserted, so the query text is not
            // touched by those two replacements. With offset 20 and size 10 MySQL gives "<query>
            // limit 20,10", and Oracle keeps rows with ROWNUM <= 20 + 10 and RN > 20.
            connData.setPageSql(dataBase.getPageSql().replace("index1",String.valueOf(pageIndex1)).replace("index2",String.valueOf(pageIndex2)).replace("sql",sql));

            sql = connData.getPageSql();
            stmt = con.prepareStatement(sql);
            System.out.println(sql);
            rsTables = stmt.executeQuery();
            while (rsTables.next()) {
                try {
                    Map map = new HashMap<>();
                    for (int i = 0; i < fieldArr.length; i++) {
                        String fieldName = rsTables.getString(fieldArr[i]);
                        map.put(fieldArr[i], fieldName);
                    }
                    tableList.add(map);
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
            // The total comes from a separate count query with the same filters, opening a second
            // connection while this one is still open.
            int cnt = getCnt(connData, param);
            return new PageImpl(tableList, pageable, cnt);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (rsTables != null) rsTables.close();
                if (stmt != null) stmt.close();
                if (con != null) con.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, since the success path returns from inside the try.
        return null;
    }

    /**
     * Returns null if the driver class cannot load or connecting fails; callers then throw on
     * prepareStatement and take their own catch path.
     */
    private Connection getConnection(DataBase dataBase) {
        Connection con = null;//定义数据库连接对象
        try {
            setDataBase(dataBase);
            Class.forName(dataBase.getDriverClass()); //加载驱动
            con = DriverManager.getConnection(dataBase.getUrl(), dataBase.getUsername(), dataBase.getPassword());//建立数据库连接
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            return con;
        }
        return con;
    }

    /**
     * Mutates and returns the same record. Placeholders fill in order ip, port, dbName, and the
     * port is converted with String.valueOf, so a null Integer becomes "null". The page SQL is not
     * set here; getPageListByCon fills it separately.
     */
    private DataBase setDataBase(DataBase dataBase) {
        DataBase conDataBase = (DataBase)MapUtils.getObject(dbMap, dataBase.getDataBaseType().getType());
        dataBase.setDriverClass(conDataBase.getDriverClass());
        String url = conDataBase.getUrl().replace("ip", dataBase.getIp()).replace("port", String.valueOf(dataBase.getPort())).replace("dbName", dataBase.getDbName());
        dataBase.setUrl(url);
        dataBase.setQueryTableSql(conDataBase.getQueryTableSql().replace("dbName", dataBase.getDbName()));
        dataBase.setQueryFieldSql(conDataBase.getQueryFieldSql().replace("dbName", dataBase.getDbName()));
        return dataBase;
    }

    private List getFieldByTable(DataBase dataBase, String tableName) {
        List fieldList = new ArrayList<>();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rsTables = null;
        try {
            con = getConnection(dataBase);
            // dataBase.getQueryFieldSql() already has dbName filled by setDataBase, so only the
            // table name is substituted here.
            String sql = dataBase.getQueryFieldSql().replace("tableName", tableName);
                System.out.println(sql);
            stmt = con.prepareStatement(sql);
            rsTables = stmt.executeQuery();
            while (rsTables.next()) {
                try {
                    String fieldName = rsTables.getString("COLUMN_NAME");
                    fieldList.add(fieldName);
                } catch (Exception q) {
                    q.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            try {
                if (rsTables != null) rsTables.close();
                if (stmt != null) stmt.close();
                if (con != null) con.close();
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        }
        return fieldList;
    }

    private String getSqlList(DataBase dataBase, Map<String,String> param,String whereSql,List<Map> list) throws SQLException {

        // Filters are taken only for names listed in the record's fields; parameter keys not among
        // them are ignored.
        if (dataBase != null && StringUtils.isNotBlank(dataBase.getFields())){
            String fields = dataBase.getFields();
            String[] fieldArr = fields.split(",");
            List<String> fieldList = Arrays.asList(fieldArr);

            if (CollectionUtils.isNotEmpty(fieldList)){
                for (String p:fieldList) {
                    if (MapUtils.isNotEmpty(param)){
                        // Key matching is exact and case-sensitive, and a field listed twice in
                        // fields yields its filter twice.
                        for (Map.Entry<String, String> entry : param.entrySet()) {
                            if (StringUtils.equals(entry.getKey(),p)){
                                Map map = new HashMap<>();
                                map.put("KEY",entry.getKey());
                                map.put("VALUE",entry.getValue());
                                list.add(map);
                            }
                        }

                    }
                }
            }
            int i = 1;
            if (CollectionUtils.isNotEmpty(list)) {
                for (Map map:list) {
                    // Semicolons and single quotes are removed before the value is embedded, e.g.
                    // "a'b;c" becomes "%abc%"; a null value becomes an empty string and matches
                    // any non-null column.
                    String value = MapUtils.getString(map,"VALUE","").replaceAll(";","").replaceAll("'","");
                    // Clauses join with AND in the order of the fields list, each ending in "  AND
                    // " that the caller trims with removeEnd.
                    whereSql = whereSql+ MapUtils.getString(map,"KEY","") + " LIKE '%" + value +"%'  AND ";
                }
            }
        }
        return whereSql;
    }

    private int getCnt(DataBase dataBase, Map<String,String> param) throws SQLException {
        Connection con = null;//定义数据库连接对象
        PreparedStatement stmt = null;
        ResultSet rsTables = null;
        try {
            con = getConnection(dataBase);
            // Built with the same filter clauses as the row query so the total matches the
            // filtered set, not the whole table.
            String sql = "SELECT count(*) AS cnt FROM " + dataBase.getTableName() + " WHERE 1=1 AND ";
            List<Map> list = new ArrayList<>();
            sql = getSqlList(dataBase, param, sql, list);
            sql = StringUtils.removeEnd(sql, "AND ");
            stmt = con.prepareStatement(sql);
            System.out.println(sql);
            rsTables = stmt.executeQuery();
            // Only the first row is read; an empty result falls through to return 0.
            while (rsTables.next()) {
                int cnt = rsTables.getInt("cnt");
                return cnt;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Counting errors are reported as 0, so a page can hold rows while claiming a total of
            // zero.
            return 0;
        }finally {
            try {
                if (rsTables != null) rsTables.close();
                if (stmt != null) stmt.close();
                if (con != null) con.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
