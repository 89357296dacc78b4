/*
 * Starts the resource proxy as a Spring Boot application. It scans components under
 * cn.syvatec.gtcc, turns on Zuul server filters and Spring caching, and binds SplitConfig from
 * configuration properties.
 */
package cn.syvatec.gtcc.gis.resource.proxy;

import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;
import cn.syvatec.gtcc.gis.resource.proxy.config.SplitConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.netflix.zuul.EnableZuulServer;
import org.springframework.context.annotation.ComponentScan;

/**
 * Registers Feign clients from the listed packages, which supply the user, dictionary and resource
 * gateway clients used by the filter and service.
 */
@SyvaTecSecurityApplication(
        feignClientsPackages = {"cn.syvatec.gtcc.tddc.service.clients", "cn.syvatec.gtc.clients", "cn.syvatec.gtc.storage.clients", "cn.syvatec.gtcc.clients.resource"}
)

@ComponentScan(value = {"cn.syvatec.gtcc"})
@EnableZuulServer
@EnableCaching
@EnableConfigurationProperties({SplitConfig.class})
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }

}
