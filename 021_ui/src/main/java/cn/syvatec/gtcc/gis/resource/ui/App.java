/*
 * Starts the Spring Boot application: main hands App to SpringApplication, and the annotations on
 * App configure the context. @EnableConfigurationProperties registers the five listed property
 * classes as beans filled from configuration. @EntityScan limits entity discovery to
 * cn.syvatec.gtcc.domain.resource. ErrorMvcAutoConfiguration is excluded, so Spring Boot's default
 * error controller and whitelabel error page are not registered.
 */
package cn.syvatec.gtcc.gis.resource.ui;

import cn.syvatec.gtcc.gis.resource.ui.config.AdoptConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.GeoJsonLengthConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.RegionConfig;
import cn.syvatec.gtcc.gis.resource.ui.config.SystemUrlsConfig;
import cn.syvatec.gtc.starter.gcas.property.AppBrand;
import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.autoconfigure.web.ErrorMvcAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * Among the listed packages is this module's own client package, which holds EsCustomQueryClient
 * and EsDataManageClient.
 */
@SyvaTecSecurityApplication(feignClientsPackages = {"cn.syvatec.gtcc.clients.resource",
        "cn.syvatec.gtcc.clients.storage",
        "cn.syvatec.gtcc.clients.region",
        "cn.syvatec.gtcc.clients.sec",
        "cn.syvatec.gtcc.gis.resource.ui.client",
        "cn.syvatec.gtcc.clients.gis.data.search",
        "cn.syvatec.gtcc.clients.gis.cluster",
        "cn.syvatec.gtcc.clients.log",
        "cn.syvatec.gtcc.clients.dev",
        "cn.syvatec.gtcc.clients.display",
        "cn.syvatec.gtcc.clients.gis.sde",
        "cn.syvatec.gtcc.clients.gis.tpl",
        "cn.syvatec.gtcc.clients.gis.analysis",
        "cn.syvatec.gtcc.clients.share",
        "cn.syvatec.gtcc.tddc.service.clients.gis",
        "cn.syvatec.gtc.clients",
        "cn.syvatec.gtcc.domain.resource.dto.resource.ResourceViewBuilder"
})
@EnableConfigurationProperties({GeoJsonLengthConfig.class, RegionConfig.class, SystemUrlsConfig.class, AdoptConfig.class, AppBrand.class})
@EntityScan(basePackages = {
        "cn.syvatec.gtcc.domain.resource"
})
@SpringBootApplication(exclude = ErrorMvcAutoConfiguration.class)
public class App {

    // Passing args on lets command-line options such as --isSt.adoptSt=true override the bound
    // property values.
    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
