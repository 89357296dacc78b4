/*
 * Per-thread storage for the database key that ArcSDERoutingDataSource reads. Each thread sees
 * only its own value, and a thread that has stored nothing gets null.
 */
package cn.syvatec.gtcc.gis.data.sde.support.spring;

/**
 * 当前线程使用的数据库
 */
public class DataBaseContextHolder {
    private static final ThreadLocal<Object> dataBaseType = new ThreadLocal<>();

    public static Object getDataBaseType() {
        return dataBaseType.get();
    }
}
