/*
 * Holds the cron expression bound from quartzCron.deleteCache, which AppConfig uses to trigger the
 * cache-deletion job.
 */
package cn.syvatec.gtcc.gis.aggregate.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 *
 * Description: quartz schedule config
 */
@ConfigurationProperties(prefix = "quartzCron")
public class QuartzCronConfig {
    private String deleteCache;

    public String getDeleteCache() {
        return deleteCache;
    }

    public void setDeleteCache(String deleteCache) {
        this.deleteCache = deleteCache;
    }
}
