/*
 * Starts the gateway as a Spring Boot application marked with SyvaTecCloudApplication and with
 * Zuul's proxy enabled.
 */
package cn.syvatec.gtcc.gateway;

import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;

@SyvaTecCloudApplication
@EnableZuulProxy
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }

}
