/*
 * Starts the census service as a Spring Boot application by passing the command-line arguments to
 * SpringApplication.run, which builds the context from the annotations on App.
 */
package cn.syvatec.gtcc.census;

import cn.syvatec.gtc.starter.gcas.property.AppBrand;
import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;

@SyvaTecSecurityApplication(feignClientsPackages = {"cn.syvatec.gtcc.tddc.service.clients.statistic"
        , "cn.syvatec.gtcc.tddc.service.clients.census"
        , "cn.syvatec.gtc.resource.clients.resource"
        , "cn.syvatec.gtc.clients"
        , "cn.syvatec.gtc.storage.clients"})
@EnableConfigurationProperties({AppBrand.class})
@ComponentScan(value = {"cn.syvatec.gtcc"})
public class App {
    public static void main( String[] args ) {
        SpringApplication.run(App.class, args);
    }
}
