/*
 * Starts the region service as a Spring Boot application and registers the region entity package
 * for JPA scanning.
 */
package cn.syvatec.gtcc.region;

import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

@SyvaTecCloudApplication
@EntityScan(basePackages = {"cn.syvatec.gtcc.domain.region"})
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }

}
