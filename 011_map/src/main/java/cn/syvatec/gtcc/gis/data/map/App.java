/*
 * Starts the Spring Boot application. It binds three configuration-property classes, applies the
 * project's security application annotation with Feign clients taken from four packages, and scans
 * for components under cn.syvatec.gtcc.
 */
package cn.syvatec.gtcc.gis.data.map;

import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;
import cn.syvatec.gtcc.gis.data.map.config.IpEurekaConfig;
import cn.syvatec.gtcc.gis.data.map.config.MapConfig;
import cn.syvatec.gtcc.gis.data.map.config.ServerConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;

@EnableConfigurationProperties({MapConfig.class, IpEurekaConfig.class,ServerConfig.class})
@SyvaTecSecurityApplication(feignClientsPackages = {"cn.syvatec.gtcc.tddc.service.clients", "cn.syvatec.gtc.clients", "cn.syvatec.gtc.storage.clients", "cn.syvatec.gtcc.clients.resource"})
@ComponentScan({"cn.syvatec.gtcc"})
public class App {
    public static void main(String[] args) {
        // Passes the command-line arguments through, so Spring Boot can use them as property
        // overrides.
        SpringApplication.run(cn.syvatec.gtcc.gis.data.map.App.class, args);
    }
}
