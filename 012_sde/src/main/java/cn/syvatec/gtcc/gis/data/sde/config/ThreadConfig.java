/*
 * Supplies the shared ExecutorService bean. It is a ThreadPoolExecutor sized from
 * ThreadPropertiesConfig, with keep-alive in seconds, a bounded queue, and worker threads named
 * sde-pool-0, sde-pool-1 and so on.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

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
 * @description: 线程池
 */
@Configuration
public class ThreadConfig {

    @Autowired
    private ThreadPropertiesConfig config;

    @Bean
    public ExecutorService getExecutorService() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("sde-pool-%d").build();
        // New tasks first fill the core threads, then the queue, and extra threads up to the
        // maximum start only once the queue is full; after that, AbortPolicy throws
        // RejectedExecutionException. Example with core 4, max 8, capacity 100: tasks 1-4 run,
        // 5-104 queue, 105-108 get new threads, and task 109 is rejected.
        ExecutorService pool = new ThreadPoolExecutor(config.getCorePoolSize(),
                config.getMaximumPoolSize(),
                config.getKeepAliveTime(),
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(config.getQueueCapacity()),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        return pool;
    }
}
