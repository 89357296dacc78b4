/*
 * Starts the analysis service as a Spring Boot application. It scans components under
 * cn.syvatec.gtcc and builds Feign clients from the four listed client packages. It binds the ga
 * and custom property classes and registers MyBatis mappers from the analysis mapper package.
 */
package cn.syvatec.gtcc.gis.data.analysis;

import cn.syvatec.gtcc.gis.data.analysis.config.ArcGISGaConfig;
import cn.syvatec.gtcc.gis.data.analysis.config.CustomConfig;
import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("cn.syvatec.gtcc")
@SyvaTecCloudApplication(feignClientsPackages = {"cn.syvatec.gtcc.clients.gis.sde",
        "cn.syvatec.gtcc.clients.sec",
        "cn.syvatec.gtcc.clients.storage",
        "cn.syvatec.gtcc.clients.resource"})
@EnableConfigurationProperties({ArcGISGaConfig.class, CustomConfig.class})
@MapperScan("cn.syvatec.gtcc.gis.data.analysis.mapper")
public class App {
    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
