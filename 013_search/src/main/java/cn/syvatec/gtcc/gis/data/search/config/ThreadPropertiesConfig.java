/*
 * Binds the threadPool.* properties for the thread pool that processes import tasks: core and
 * maximum sizes, keep-alive time and queue capacity. No defaults are applied, so unset values stay
 * 0.
 */
package cn.syvatec.gtcc.gis.data.search.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 导入任务处理的线程池
 */
@ConfigurationProperties(prefix = "threadPool")
public class ThreadPropertiesConfig {
    private int corePoolSize;
    private int maximumPoolSize;
    /**
     * Stored as a bare number; no time unit is attached to it here.
     */
    private long keepAliveTime;
    private int queueCapacity;

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    public void setMaximumPoolSize(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    public void setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
    }

    public int getQueueCapacity() {
        return queueCapacity;
    }

    public void setQueueCapacity(int queueCapacity) {
        this.queueCapacity = queueCapacity;
    }
}
