/*
 * Builds shared infrastructure beans from bound properties: an HTTP client with timeouts, a
 * bounded thread pool, and a Quartz scheduler that runs the cache-deletion job on a cron schedule.
 * The four property holders are injected as fields and read when each bean method runs. The
 * scheduler is started inside its bean method, so the job is scheduled while the context loads.
 */
package cn.syvatec.gtcc.gis.aggregate.config;

import cn.syvatec.gtcc.gis.aggregate.job.DeleteCacheJob;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

@Configuration
public class AppConfig {
    @Autowired
    private HttpConfig httpConfig;
    @Autowired
    private QuartzCronConfig quartzCronConfig;
    @Autowired
    private ImageCacheConfig imageCacheConfig;
    @Autowired
    private ThreadPropertiesConfig threadPropertiesConfig;

    @Bean
    public RestTemplate customRestTemplate(){
        // The connection-request timeout limits the wait for a pooled connection, the connect
        // timeout limits the TCP connect, and the read timeout limits the wait for response data,
        // all in milliseconds.
        HttpComponentsClientHttpRequestFactory httpRequestFactory = new HttpComponentsClientHttpRequestFactory();
        httpRequestFactory.setConnectionRequestTimeout(httpConfig.getConnectionRequestTimeout());
        httpRequestFactory.setConnectTimeout(httpConfig.getConnectionTimeout());
        httpRequestFactory.setReadTimeout(httpConfig.getReadTimeout());
        return new RestTemplate(httpRequestFactory);
    }

    @Bean
    public ExecutorService customExecutorService(){
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("aggregate-pool-%d").build();
        // Threads beyond the core size are added only once the queue of queueCapacity is full.
        // With the queue full and maximumPoolSize reached, AbortPolicy makes submit throw
        // RejectedExecutionException. Keep-alive is read as seconds.
        return new ThreadPoolExecutor(threadPropertiesConfig.getCorePoolSize(), threadPropertiesConfig.getMaximumPoolSize(),
                threadPropertiesConfig.getKeepAliveTime(), TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(threadPropertiesConfig.getQueueCapacity()),
                threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    @Bean
    public SchedulerFactory customSchedulerFactory(){
        SchedulerFactory schedulerFactory = new StdSchedulerFactory();
        // The cache path goes into the job data map under imageCachePath, where the job reads it
        // on each run.
        JobDetail deleteCacheJob = JobBuilder.newJob(DeleteCacheJob.class)
                .withIdentity("deleteCacheJob", "jobs")
                .usingJobData("imageCachePath", imageCacheConfig.getPath())
                .build();
        Trigger deleteCacheTrigger = TriggerBuilder.newTrigger()
                .withIdentity("deleteCacheTrigger", "triggers")
                .withSchedule(CronScheduleBuilder.cronSchedule(quartzCronConfig.getDeleteCache()))
                .build();
        try{
            Scheduler scheduler = schedulerFactory.getScheduler();
            scheduler.scheduleJob(deleteCacheJob, deleteCacheTrigger);
            scheduler.start();
        }catch (SchedulerException e){
            // A scheduling failure is only printed; the factory is still returned, and the job may
            // not be scheduled.
            e.printStackTrace();
        }
        return schedulerFactory;
    }
}
