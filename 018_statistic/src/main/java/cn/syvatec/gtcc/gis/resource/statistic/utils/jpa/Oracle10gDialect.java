/*
 * Extends Hibernate's Oracle 10g dialect so that four JDBC type codes in native query results map
 * to Hibernate's string type, and so that generated DDL uses sized Oracle number and varchar2
 * columns plus fixed date, double and blob types.
 */
package cn.syvatec.gtcc.gis.resource.statistic.utils.jpa;

import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.type.StandardBasicTypes;

/**
 * Oracle10g方言类型注册
 */
public class Oracle10gDialect extends org.hibernate.dialect.Oracle10gDialect {

    public Oracle10gDialect() {
        super();
        registerHibernateType(101, StandardBasicTypes.STRING.getName());
        registerHibernateType(-9, StandardBasicTypes.STRING.getName());
        registerHibernateType(6, StandardBasicTypes.STRING.getName());
        registerHibernateType(3, StandardBasicTypes.STRING.getName());
    }
    @Override
    public String getTypeName(int code, long length, int precision, int scale)
            throws HibernateException
    {
        // INTEGER falls through to BIGINT, and both fall back to the parent dialect
        switch (code) {
            case Types.INTEGER://int
                // An INTEGER with precision 1 to 9 becomes number(p,0), e.g. precision 5 gives
                // number(5,0); any other precision is then tested against the BIGINT range of 1 to
                // 18.
                if(precision>0&&precision<10) {
                    return "number(" + precision + ",0)";
                }
            case Types.BIGINT:
                if(precision>0&&precision<19) {
                    return "number(" + precision + ",0)";
                }
                break;
            case Types.DATE:
                return "date";
            case Types.DOUBLE:
                return "double precision";
            case Types.VARCHAR:
                // The length is counted in characters, not bytes, e.g. length 50 gives varchar2(50
                // char).
                return "varchar2(" + length + " char)";
            case Types.BLOB:
                return "blob";
        }
        return super.getTypeName(code, length, precision, scale);
    }
}
