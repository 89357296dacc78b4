/*
 * Starts the Spring Boot application. The meta-annotation sets up Feign clients from the three
 * listed packages, binds AppBrand properties, scans components across all of cn.syvatec.gtcc and
 * scans JPA entities in the tddc domain package.
 */
package cn.syvatec.gtcc.gis.resource.ui;

import cn.syvatec.gtc.common.properties.AppBrand;
import cn.syvatec.gtc.starter.gscas.SyvaTecSecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;

@SyvaTecSecCloudApplication(feignClientsPackages = {"cn.syvatec.gtcc.tddc.service.clients", "cn.syvatec.gtc.clients", "cn.syvatec.gtc.storage.clients"})
@EnableConfigurationProperties({AppBrand.class})
@ComponentScan("cn.syvatec.gtcc")
@EntityScan("cn.syvatec.gtcc.tddc.domain")
public class App {
    public static void main(String[] args) {
        // Command-line arguments are passed through, so they can override bound properties at
        // startup.
        SpringApplication.run(App.class, args);
    }
}
