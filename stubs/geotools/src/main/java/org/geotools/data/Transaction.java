/* 替换（replacement）：GeoTools 的 Transaction。 */
package org.geotools.data;

import java.io.IOException;

/**
 * 事务：提交时执行登记的写出
 */
public interface Transaction extends AutoCloseable {

    /**
     * Unlike GeoTools, no AUTO_COMMIT constant is declared.
     */
    void commit() throws IOException;

    void rollback() throws IOException;

    @Override
    void close();
}
