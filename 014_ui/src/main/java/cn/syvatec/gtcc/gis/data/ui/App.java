/*
 * Spring Boot entry point for the UI service; the annotation names the package scanned for Feign
 * clients.
 */
package cn.syvatec.gtcc.gis.data.ui;

import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;

@SyvaTecCloudApplication(feignClientsPackages = {"cn.syvatec.gtcc.gis.data.ui.client"})
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
