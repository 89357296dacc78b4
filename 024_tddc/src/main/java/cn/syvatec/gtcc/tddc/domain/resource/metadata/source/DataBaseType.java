/*
 * Names the supported database kinds. Each constant carries a display title and reports its type
 * code through the Title and Type interfaces.
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata.source;

import cn.syvatec.gtcc.tddc.domain.core.Title;
import cn.syvatec.gtcc.tddc.domain.core.Type;

public enum DataBaseType implements Title, Type {
    ORACLE("Oracle数据库"),
    SQL_SERVER("SQLServer数据库"),
    MYSQL("MySQL数据库"),
    DB2("DB2数据库"),
    INFORMIX("Informix数据库"),
    SYBASE("Sybase数据库"),
    POSTGRESQL("PostgreSQL数据库"),
    SDE("SDE");

    private String title;

    DataBaseType(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the constant name, so SQL_SERVER gives "SQL_SERVER" while getTitle gives the display
     * label "SQLServer数据库".
     */
    @Override
    public String getType() {
        return name();
    }
}
