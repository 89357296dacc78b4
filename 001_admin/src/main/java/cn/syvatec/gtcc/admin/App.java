/*
 * Boots the admin application with Spring Boot, enabling the admin server and passing three client
 * package names to SyvaTecCloudApplication.
 */
package cn.syvatec.gtcc.admin;

import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import de.codecentric.boot.admin.config.EnableAdminServer;

import org.springframework.boot.SpringApplication;

@SyvaTecCloudApplication(feignClientsPackages = {"cn.syvatec.gtcc.admin.clients", "cn.syvatec.gtcc.clients.sec", "cn.syvatec.gtcc.clients.region"})
@EnableAdminServer
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
