/*
 * Declares Spring caching support, one Guava-backed token cache and a bounded worker pool as
 * beans. The cache bean is registered under the name held in CACHE_GA_TOKEN, so cache users must
 * refer to that exact name. The pool runs tasks submitted from wherever the ExecutorService bean
 * is injected.
 */
package cn.syvatec.gtcc.gis.data.analysis.config;

import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.cache.Cache;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.guava.GuavaCache;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 用于配置缓存及缓存类型
 */
@Configuration
@EnableCaching
public class CacheConfig {


    /**
     * ga业务中的缓存
     */
    public final static String CACHE_GA_TOKEN = "tokenCache";

    /**
     * ga中的token缓存，写入30分钟后过期
     */
    @Bean
    public Cache cacheToken(){
        return new GuavaCache(CACHE_GA_TOKEN, CacheBuilder.newBuilder()
                .expireAfterWrite(30, TimeUnit.MINUTES).build());
    }


    @Bean
    public ExecutorService getExecutorService() {
        // Threads are named ga-pool-0, ga-pool-1 and so on, which makes them recognisable in
        // thread dumps.
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("ga-pool-%d").build();

        // Core and max are both 8 and the queue holds 12, so at most 20 tasks are accepted at
        // once. The 21st submission throws RejectedExecutionException because of AbortPolicy.
        ExecutorService singleThreadPool = new ThreadPoolExecutor(8, 8,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(12),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy()
        );
        return singleThreadPool;
    }

}
