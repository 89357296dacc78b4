/*
 * Carries one query condition as four fields that can each be set on its own, with no checks, so
 * any mix, all null included, can be built; nothing here combines field, operator, value and
 * customJPQL, so their meaning depends on the code that reads them.
 */
package cn.syvatec.gtcc.gis.resource.statistic.utils;

/**
 * 查询条件：字段、运算符（=、like 等，custom 表示直接使用 customJPQL）和值
 */
public class QueryCondition {
    private String field;
    private String operator;
    private Object value;
    private String customJPQL;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getCustomJPQL() {
        return customJPQL;
    }

    public void setCustomJPQL(String customJPQL) {
        this.customJPQL = customJPQL;
    }
}
