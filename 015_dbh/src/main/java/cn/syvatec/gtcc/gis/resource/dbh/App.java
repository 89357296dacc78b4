/*
 * Launches the Spring Boot application for this module.
 */
package cn.syvatec.gtcc.gis.resource.dbh;

import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * Entity scanning points at the shared domain package because those entity classes sit outside
 * this application's own package tree.
 */
@SyvaTecSecurityApplication(feignClientsPackages = {"cn.syvatec.gtcc.clients.workflow","cn.syvatec.gtcc.clients.sec"})
@EntityScan(basePackages = "cn.syvatec.gtcc.domain.resource")
public class App {
    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
