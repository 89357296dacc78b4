/*
 * Boots the service as a Spring Boot application. It scans components under the shared base
 * package and names three packages as Feign client packages through the custom cloud-application
 * annotation. It also registers five configuration-property classes so their bound values can be
 * injected into the configuration beans below.
 */
package cn.syvatec.gtcc.gis.data.sde;

import cn.syvatec.gtcc.gis.data.sde.config.InsertConfig;
import cn.syvatec.gtcc.gis.data.sde.config.MultiDSConfig;
import cn.syvatec.gtcc.gis.data.sde.config.RegionsConfig;
import cn.syvatec.gtcc.gis.data.sde.config.TempPathConfig;
import cn.syvatec.gtcc.gis.data.sde.config.ThreadPropertiesConfig;
import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan(value = "cn.syvatec.gtcc")
@SyvaTecCloudApplication(feignClientsPackages = {"cn.syvatec.gtcc.clients.storage", "cn.syvatec.gtcc.clients.gis.analysis"
        , "cn.syvatec.gtcc.tddc.service.clients.gis.data.featureservice"})
@EnableConfigurationProperties(value = {MultiDSConfig.class,RegionsConfig.class, TempPathConfig.class, ThreadPropertiesConfig.class, InsertConfig.class})
public class App {
    public static void main(String[] args) {
        // Builds and refreshes the context, which runs every PostConstruct hook and fires the
        // ContextRefreshedEvent that StartupListener handles.
        SpringApplication.run(App.class, args);
    }

}
