/*
 * Starts the aggregate service with Spring Boot. The platform annotation on App sets up the
 * application, the listed classes are bound from configuration properties so they can be injected
 * elsewhere, and JPA entities are scanned from the shared resource domain package.
 */
package cn.syvatec.gtcc.gis.aggregate;

import cn.syvatec.gtcc.gis.aggregate.config.HttpConfig;
import cn.syvatec.gtcc.gis.aggregate.config.ImageCacheConfig;
import cn.syvatec.gtcc.gis.aggregate.config.QuartzCronConfig;
import cn.syvatec.gtcc.gis.aggregate.config.SplitConfig;
import cn.syvatec.gtcc.gis.aggregate.config.ThreadPropertiesConfig;
import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@SyvaTecCloudApplication
@EnableConfigurationProperties(value = {
        HttpConfig.class, ImageCacheConfig.class, QuartzCronConfig.class, ThreadPropertiesConfig.class, SplitConfig.class
})
@EntityScan(basePackages = "cn.syvatec.gtcc.domain.resource")
public class App {
    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
