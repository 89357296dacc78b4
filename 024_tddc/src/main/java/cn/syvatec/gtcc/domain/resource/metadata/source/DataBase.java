/*
 * JPA entity for table gt_data_base that stores one database connection and what is published from
 * it. It holds the database type, host, port, database name and account, plus the published table
 * and its comma-separated fields. It also keeps a driver class, a connection url and three SQL
 * templates, whose setters return this so several can be set in one chained expression, for
 * example db.setDriverClass(d).setUrl(u). Persistence uses field access because @Id sits on a
 * field, so the setters' return type does not affect loading or saving.
 */
package cn.syvatec.gtcc.domain.resource.metadata.source;

import cn.syvatec.gtcc.tddc.domain.resource.metadata.source.DataBaseType;
import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;

/**
 * 数据库连接信息：库类型、地址、账号、发布的表和字段，以及按库类型生成的驱动、连接串和查询语句
 */
@Entity
@Table(name = "gt_data_base")
public class DataBase implements Serializable {
    /**
     * Assigned by Hibernate's "uuid" generator on the first persist.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    /**
     * Stored as the constant's name, so renaming a DataBaseType constant leaves existing rows that
     * no longer map to any constant.
     */
    @Enumerated(EnumType.STRING)
    private DataBaseType dataBaseType;

    /**
     * A free string separate from dataBaseType; nothing here keeps the two consistent.
     */
    private String dataType;

    private String ip;

    /**
     * Held as a string, so it is not checked to be numeric or within the valid port range.
     */
    private String port;

    private String dbName;

    private String username;

    private String password;

    /**
     * The name of the published table; nothing here checks that the fields listed for it belong to
     * it.
     */
    private String tableName;

    // 发布的字段，逗号分隔
    @Column(length = 2000)
    private String fields;

    /**
     * Left at the provider's default column length, unlike the SQL columns below, which are
     * widened to 1000.
     */
    private String driverClass;

    /**
     * Not assembled from ip, port and dbName inside this class; the caller supplies it, so it can
     * drift from those fields if they change alone.
     */
    private String url;

    /**
     * Each SQL template is limited to 1000 characters, and a longer template fails when the row is
     * written.
     */
    @Column(length = 1000)
    private String queryTableSql;

    @Column(length = 1000)
    private String queryFieldSql;

    @Column(length = 1000)
    private String pageSql;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DataBaseType getDataBaseType() {
        return dataBaseType;
    }

    public void setDataBaseType(DataBaseType dataBaseType) {
        this.dataBaseType = dataBaseType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getDriverClass() {
        return driverClass;
    }

    /**
     * Returns this so the generated connection values can be set in one chain; the setters above
     * return void and cannot be chained.
     */
    public DataBase setDriverClass(String driverClass) {
        this.driverClass = driverClass;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DataBase setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getQueryTableSql() {
        return queryTableSql;
    }

    public DataBase setQueryTableSql(String queryTableSql) {
        this.queryTableSql = queryTableSql;
        return this;
    }

    public String getQueryFieldSql() {
        return queryFieldSql;
    }

    public DataBase setQueryFieldSql(String queryFieldSql) {
        this.queryFieldSql = queryFieldSql;
        return this;
    }

    public String getPageSql() {
        return pageSql;
    }

    public DataBase setPageSql(String pageSql) {
        this.pageSql = pageSql;
        return this;
    }
}
