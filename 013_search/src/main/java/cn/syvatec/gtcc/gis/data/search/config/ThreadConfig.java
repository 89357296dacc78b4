/*
 * Builds the shared executor for background work from the ThreadPropertiesConfig sizes, naming its
 * threads search-pool-0, search-pool-1 and so on.
 */
package cn.syvatec.gtcc.gis.data.search.config;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 线程池配置
 */

@Configuration
public class ThreadConfig {

    @Autowired
    private ThreadPropertiesConfig config;

    /**
     * Threads beyond the core size start only once the bounded queue is full; with core 2, max 4
     * and capacity 10, four tasks run, ten wait, and the fifteenth submission is rejected with
     * RejectedExecutionException.
     */
    @Bean
    public ExecutorService getExecutorService() {
        // 使用guava的ThreadFactoryBuilder构造有名称的线程
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("search-pool-%d").build();

        // 配置线程池
        return new ThreadPoolExecutor(config.getCorePoolSize(),
                config.getMaximumPoolSize(),
                config.getKeepAliveTime(),
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(config.getQueueCapacity()),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }
}
