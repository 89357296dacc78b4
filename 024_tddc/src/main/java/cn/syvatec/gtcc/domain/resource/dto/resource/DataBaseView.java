/*
 * Holds a database resource's type, connection address, account and chosen table and fields as a
 * bean of getters and setters. Jackson treats @JsonIgnore on the field as covering the whole
 * password property, so JSON written from this bean leaves password out.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 数据库资源的连接与表
 */
public class DataBaseView {
    private String dataBaseType;
    private String dataType;
    private String dbName;
    private String ip;
    /**
     * Integer rather than int, so a missing port stays null instead of becoming 0.
     */
    private Integer port;
    private String username;
    /** 密码不返回给客户端 */
    @JsonIgnore
    private String password;
    private String tableName;
    private String fields;

    public String getDataBaseType() {
        return dataBaseType;
    }

    public void setDataBaseType(String dataBaseType) {
        this.dataBaseType = dataBaseType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Java callers still get the password here; only Jackson skips it.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Jackson does not call this setter when reading JSON, so password is filled only by code that
     * calls it directly.
     */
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
}
