/*
 * Starts the cluster microservice through Spring Boot. It binds ArcgisNodeConfig as configuration
 * properties and scans the domain cluster package for persistent entities, so the repositories
 * used by the services can map them.
 */
package cn.syvatec.gtcc.gis.cluster;

import cn.syvatec.gtcc.gis.cluster.config.ArcgisNodeConfig;
import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * @class App
 * @classdesc 微服务启动类
 */
@SyvaTecCloudApplication
@EnableConfigurationProperties({ArcgisNodeConfig.class})
@EntityScan(basePackages = "cn.syvatec.gtcc.domain.gis.cluster")
public class App {

    /**
     * 应用启动类
     *
     * @param args 启动参数
     */
    public static void main(String[] args) {
        // App.class supplies the annotations that drive configuration, and args lets command-line
        // properties override settings.
        SpringApplication.run(App.class, args);
    }
}
