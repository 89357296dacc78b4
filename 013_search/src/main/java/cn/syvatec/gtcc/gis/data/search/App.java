/*
 * Boots the Spring application: the class annotations register Feign clients from the sde clients
 * package, bind four configuration property classes and scan the domain search package for entity
 * classes.
 */
package cn.syvatec.gtcc.gis.data.search;

import cn.syvatec.gtcc.gis.data.search.config.RestClientConfig;
import cn.syvatec.gtcc.gis.data.search.config.SdeQueryConfig;
import cn.syvatec.gtcc.gis.data.search.config.ThreadPropertiesConfig;
import cn.syvatec.gtcc.gis.data.search.config.UploadConfig;
import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@SyvaTecCloudApplication(feignClientsPackages = {"cn.syvatec.gtcc.clients.gis.sde"})
@EnableConfigurationProperties({RestClientConfig.class, UploadConfig.class,
        ThreadPropertiesConfig.class, SdeQueryConfig.class})
@EntityScan(basePackages = {"cn.syvatec.gtcc.domain.gis.data.search"})
public class App {

    // Starts the Spring context; listeners such as the startup job trigger run once it refreshes.
    public static void main(String[] args){
        SpringApplication.run(App.class, args);
    }
}
