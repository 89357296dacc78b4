/* 替换（replacement）：GeoTools 的 DefaultTransaction。 */
package org.geotools.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 事务：提交时依次执行登记的写出，回滚时丢弃
 */
public class DefaultTransaction implements Transaction {
    private final List<Commit> pending = new ArrayList<>();

    /** 提交时执行的写出 */
    public interface Commit {
        void run() throws IOException;
    }

    /**
     * The handle is dropped here, whereas the GeoTools DefaultTransaction keeps it as the
     * transaction's name.
     */
    public DefaultTransaction(String handle) {
    }

    public void register(Commit commit) {
        pending.add(commit);
    }

    @Override
    public void commit() throws IOException {
        for (Commit commit : pending) {
            commit.run();
        }
        pending.clear();
    }

    @Override
    public void rollback() {
        pending.clear();
    }

    @Override
    public void close() {
        pending.clear();
    }
}
