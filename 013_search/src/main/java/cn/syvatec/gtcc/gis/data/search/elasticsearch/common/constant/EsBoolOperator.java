/*
 * Maps AND, OR and NOT to the bool query clause keys must, should and must_not, which getName
 * returns.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant;

public enum EsBoolOperator {

    /**
     * 逻辑操作: 且, 或, 非
     */
    AND("must"),
    OR("should"),
    NOT("must_not");

    private String name;

    EsBoolOperator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
