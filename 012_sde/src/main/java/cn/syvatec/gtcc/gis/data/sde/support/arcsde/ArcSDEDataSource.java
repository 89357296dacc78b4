/*
 * Pools ArcSDE SeConnection objects behind the SDEDataSource interface: a deque keeps returned
 * connections for reuse and a semaphore counts the connections currently lent out. init() must run
 * before any borrow or return, because it creates both the deque and the semaphore.
 * getSeConnection() takes a permit, then reuses an idle connection or opens a new one.
 * returnSeConnection() gives the permit back and keeps the connection only while fewer than
 * maxIdle are idle. The JDBC-style Connection, wrapper and logger methods are not supported: they
 * throw SQLFeatureNotSupportedException or return fixed values.
 */
package cn.syvatec.gtcc.gis.data.sde.support.arcsde;

import com.esri.sde.sdk.client.SeConnection;
import com.esri.sde.sdk.client.SeException;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLFeatureNotSupportedException;
import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * ArcSDE 数据源：连接池保存空闲的 SeConnection，最多 maxIdle 个；借出的连接最多 maxActive 个（不大于 0 时不限），
 * 借满时按 whenExhaustedAction（同 commons-pool：0 失败，1 等待最多 maxWait 毫秒（不大于 0 时一直等），2 照样新建）
 */
public class ArcSDEDataSource implements SDEDataSource {
    private String server;
    private String instance;
    private String username;
    private String password;
    private int initialSize;
    private int maxActive;
    private int maxIdle;
    private int minIdle;
    private long maxWait;
    private boolean poolPreparedStatements;
    private boolean defaultAutoCommit;
    private byte whenExhaustedAction;
    /**
     * The deque itself has no bound, so the maxIdle limit is applied by returnSeConnection and not
     * by the deque's capacity.
     */
    private LinkedBlockingDeque<SeConnection> idle;
    /**
     * Holds one permit per connection that may be lent out. getSeConnection takes a permit and
     * returnSeConnection gives one back.
     */
    private Semaphore active;

    /** 建立连接池并预先打开 initialSize 个连接 */
    public void init() {
        idle = new LinkedBlockingDeque<>();
        // The semaphore limits borrowing only when maxActive is positive and the exhausted action
        // is not 2. Otherwise it gets Integer.MAX_VALUE permits. Example: maxActive 8 with action
        // 1 gives 8 permits, and maxActive 8 with action 2 gives Integer.MAX_VALUE.
        active = new Semaphore(maxActive > 0 && whenExhaustedAction != 2 ? maxActive : Integer.MAX_VALUE);
        try {
            for (int i = 0; i < initialSize; i++) {
                // Pre-opened connections go straight into the idle deque and take no permits.
                idle.add(new SeConnection(server, instance, "", username, password));
            }
        } catch (SeException e) {
            // Any SeException stops init and is rethrown unchecked. Connections opened before the
            // failure stay in the deque.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public SeConnection getSeConnection() throws Exception {
        // Action 1 with a maxWait of zero or less blocks until a permit comes back, and can be
        // interrupted.
        if (whenExhaustedAction == 1 && maxWait <= 0) {
            active.acquire();
        } else if (!active.tryAcquire(whenExhaustedAction == 1 ? maxWait : 0, TimeUnit.MILLISECONDS)) {
            throw new NoSuchElementException("ArcSDE 连接池已满：" + maxActive);
        }
        try {
            // An idle connection is reused first. A new SeConnection is opened only when the deque
            // is empty.
            SeConnection connection = idle.poll();
            return connection != null ? connection : new SeConnection(server, instance, "", username, password);
        } catch (Exception e) {
            // If opening a new connection fails, the permit is handed back, so the failed borrow
            // does not use up one of the maxActive slots.
            active.release();
            throw e;
        }
    }

    @Override
    public void returnSeConnection(SeConnection seConnection) {
        // The permit is released before the keep-or-close decision, whichever way that goes.
        active.release();
        // The connection is closed instead of kept once maxIdle connections are already idle. With
        // maxIdle 0 or less, every returned connection is closed.
        if (idle.size() >= maxIdle || !idle.offer(seConnection)) {
            try {
                seConnection.close();
            } catch (Exception e) {
                // 关闭失败的连接直接丢弃
            }
        }
    }

    @Override
    public Connection getConnection() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("ArcSDE connections come from getSeConnection()");
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("ArcSDE connections come from getSeConnection()");
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) {
        return false;
    }

    @Override
    public PrintWriter getLogWriter() {
        return null;
    }

    @Override
    public void setLogWriter(PrintWriter out) {
    }

    @Override
    public void setLoginTimeout(int seconds) {
    }

    @Override
    public int getLoginTimeout() {
        return 0;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInitialSize(int initialSize) {
        this.initialSize = initialSize;
    }

    public void setMaxActive(int maxActive) {
        this.maxActive = maxActive;
    }

    public void setMaxIdle(int maxIdle) {
        this.maxIdle = maxIdle;
    }

    public void setMinIdle(int minIdle) {
        this.minIdle = minIdle;
    }

    public void setMaxWait(long maxWait) {
        this.maxWait = maxWait;
    }

    public void setPoolPreparedStatements(boolean poolPreparedStatements) {
        this.poolPreparedStatements = poolPreparedStatements;
    }

    public void setDefaultAutoCommit(boolean defaultAutoCommit) {
        this.defaultAutoCommit = defaultAutoCommit;
    }

    public void setWhenExhaustedAction(byte whenExhaustedAction) {
        this.whenExhaustedAction = whenExhaustedAction;
    }
}
