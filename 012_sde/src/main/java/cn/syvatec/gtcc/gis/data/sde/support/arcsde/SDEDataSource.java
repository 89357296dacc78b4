/*
 * Extends the JDBC DataSource contract with ArcSDE connections, which callers borrow with
 * getSeConnection and hand back through returnSeConnection.
 */
package cn.syvatec.gtcc.gis.data.sde.support.arcsde;

import com.esri.sde.sdk.client.SeConnection;

import javax.sql.DataSource;

public interface SDEDataSource extends DataSource {
    /**
     * SDE数据库，底层获取Connection方法和javax.sql.DataSource不一样
     */
    SeConnection getSeConnection() throws Exception;

    /**
     * 释放连接
     */

    void returnSeConnection(SeConnection seConnection);
}
