/*
 * Declares the read operations that turn rows from the named database tables into DLTB and XZDW
 * lists over a given JDBC connection.
 */
package cn.syvatec.gtcc.gis.data.analysis.dao;

import cn.syvatec.gtcc.gis.data.analysis.entity.DLTB;
import cn.syvatec.gtcc.gis.data.analysis.entity.XZDW;

import java.sql.Connection;
import java.util.List;

public interface ISdeQueryDatas{
    List<DLTB> getDltbSdeDatas(Connection conn, List<String> tableNamys) throws Exception;

    List<XZDW> getXzdwSdeDatas(Connection conn, List<String> tableNamys) throws Exception;

}
