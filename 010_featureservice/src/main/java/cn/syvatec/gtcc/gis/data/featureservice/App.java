/*
 * Spring Boot entry point for the feature service; besides the custom application annotation, it
 * enables binding of UrlsConfig so that class becomes a bean filled from configuration.
 */
package cn.syvatec.gtcc.gis.data.featureservice;

import cn.syvatec.gtcc.gis.data.featureservice.config.UrlsConfig;
import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@SyvaTecCloudApplication
@EnableConfigurationProperties(UrlsConfig.class)
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
