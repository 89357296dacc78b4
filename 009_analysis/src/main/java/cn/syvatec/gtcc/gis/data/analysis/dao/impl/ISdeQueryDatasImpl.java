/*
 * Reads rows from a list of spatial tables over a JDBC connection supplied by the caller, and maps
 * each row into DLTB or XZDW objects. Both methods work the same way: they open one Statement per
 * call, run one query per table name, and append the rows from every table to a single list in
 * input order. Geometry comes back as well-known text through ST_AsText. The connection is left
 * open for the caller; only the statement and result sets are closed here.
 */
package cn.syvatec.gtcc.gis.data.analysis.dao.impl;

import cn.syvatec.gtcc.gis.data.analysis.dao.ISdeQueryDatas;
import cn.syvatec.gtcc.gis.data.analysis.entity.DLTB;
import cn.syvatec.gtcc.gis.data.analysis.entity.XZDW;
import cn.syvatec.gtcc.gis.data.analysis.support.LoggerUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class ISdeQueryDatasImpl implements ISdeQueryDatas {

    /**
     * 表名只允许字母、数字、下划线和点，防止拼接SQL注入
     */
    private static final String TABLE_NAME_PATTERN = "[\\w.]+";

    /**
     * Builds "SELECT ... FROM <table>;" for each name in dltbList. For example, ["sde.a", "bad
     * name"] queries sde.a, then logs "bad name" and skips it because of the space. An empty list
     * returns an empty list without running any query.
     */
    @Override
    public List<DLTB> getDltbSdeDatas(Connection conn, List<String> dltbList) throws Exception {
        Statement stmt = null;
        ResultSet result = null;
        List<DLTB> list = new ArrayList<DLTB>();
        String sqlTemp = "SELECT tbbh,dlmc,zldwdm,shape_area1,ST_AsText(shape) shape FROM ";
        try {
            stmt = conn.createStatement();
            for (int i = 0; i < dltbList.size(); i++) {
                String tableName = dltbList.get(i);
                // A rejected name is skipped rather than treated as fatal, so the remaining tables
                // are still read.
                if (tableName == null || !tableName.matches(TABLE_NAME_PATTERN)) {
                    LoggerUtil.error("invalid table name: " + tableName);
                    continue;
                }
                String sql = sqlTemp + tableName + ";";
                try {
                    // Every query reuses the same Statement, and under JDBC a new executeQuery
                    // closes the previous ResultSet.
                    result = stmt.executeQuery(sql);
                    while (result.next()) {
                        DLTB dltb = new DLTB();
                        dltb.setTbbh(StringUtils.trim(result.getString("tbbh")));
                        dltb.setDlmc(StringUtils.trim(result.getString("dlmc")));
                        dltb.setZldwdm(StringUtils.trim(result.getString("zldwdm")));
                        // The shape text is kept untrimmed, exactly as ST_AsText produced it.
                        dltb.setShape(result.getString("shape"));
                        // The area text is trimmed and parsed to a Double. Non-numeric text
                        // throws, and that exception aborts the whole call, so rows already read
                        // are never returned.
                        dltb.setShapeArea(NumberUtils.createDouble(StringUtils.trim(result.getString("shape_area1"))));
                        list.add(dltb);
                    }
                } catch (Exception ex) {
                    LoggerUtil.error(ex.getLocalizedMessage());
                    // Rethrowing lets the caller see the failure, and the outer catch logs the
                    // same message a second time.
                    throw ex;
                } finally {
                    if (result != null) {
                        result.close();
                    }
                }
            }
        } catch (Exception ex) {
            LoggerUtil.error(ex.getLocalizedMessage());
            throw ex;
        } finally {
            // A failure to close the statement is only logged, so it cannot replace an exception
            // already in flight.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e){
                LoggerUtil.error(e.getLocalizedMessage());
            }
            if (result != null) {
                result.close();
            }
        }
        // The result holds the rows of every accepted table, concatenated in list order.
        return list;
    }

    /**
     * Follows the same per-table flow as getDltbSdeDatas, but reads the XZDW columns, which
     * include two pairs of kctbbh and kctbdwdm values.
     */
    @Override
    public List<XZDW> getXzdwSdeDatas(Connection conn, List<String> xzdwList) throws Exception {
        Statement stmt = null;
        ResultSet result = null;
        List<XZDW> list = new ArrayList<XZDW>();
        String sqlTemp = "SELECT dlmc,kd,kctbbh1,kctbdwdm1,kctbbh2,kctbdwdm2,ST_AsText(shape) shape,shape_length1 FROM ";
        try {
            stmt = conn.createStatement();
            for (int i = 0; i < xzdwList.size(); i++){
                String tableName = xzdwList.get(i);
                // Names are checked against the same pattern, and any failing name is logged and
                // skipped.
                if (tableName == null || !tableName.matches(TABLE_NAME_PATTERN)) {
                    LoggerUtil.error("invalid table name: " + tableName);
                    continue;
                }
                String sql = sqlTemp + tableName + ";";
                try {
                    result = stmt.executeQuery(sql);
                    while (result.next()) {
                        XZDW xzdw = new XZDW();
                        xzdw.setDlmc(StringUtils.trim(result.getString("dlmc")));
                        // Like the length below, the width is trimmed text parsed to a Double, and
                        // a parse error ends the call.
                        xzdw.setKd(NumberUtils.createDouble(StringUtils.trim(result.getString("kd"))));
                        xzdw.setKctbbh1(StringUtils.trim(result.getString("kctbbh1")));
                        xzdw.setKctbdwdm1(StringUtils.trim(result.getString("kctbdwdm1")));
                        xzdw.setKctbbh2(StringUtils.trim(result.getString("kctbbh2")));
                        xzdw.setKctbdwdm2(StringUtils.trim(result.getString("kctbdwdm2")));
                        xzdw.setShape(result.getString("shape"));
                        xzdw.setShapeLength(NumberUtils.createDouble(StringUtils.trim(result.getString("shape_length1"))));
                        list.add(xzdw);
                    }
                } catch (Exception ex) {
                    LoggerUtil.error(ex.getLocalizedMessage());
                    // The exception is rethrown after logging, so a failure on one table stops the
                    // reading of any later tables.
                    throw ex;
                } finally {
                    if (result != null) {
                        result.close();
                    }
                }
            }
        }catch (Exception ex) {
            LoggerUtil.error(ex.getLocalizedMessage());
            throw ex;
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e){
                LoggerUtil.error(e.getLocalizedMessage());
            }
            if (result != null) {
                result.close();
            }
        }
        // Tables with no rows add nothing, so the list may be empty even after successful queries.
        return list;
    }
}
