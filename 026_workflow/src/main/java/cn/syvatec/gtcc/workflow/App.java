/*
 * Starts the workflow service with Spring Boot, whose component scan also loads beans from
 * org.activiti.rest.editor; the security annotation receives the Feign client package.
 */
package cn.syvatec.gtcc.workflow;

import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * 流程服务（含 Activiti Modeler 的服务端 org.activiti.rest.editor）
 *
 */
@ComponentScan({"cn.syvatec.gtcc.workflow", "org.activiti.rest.editor"})
@SyvaTecSecurityApplication(feignClientsPackages = "cn.syvatec.gtcc.clients.sec")
public class App {

    public static void main(String[] args) {
        // Passing App.class as the source makes its annotations decide the scanned packages.
        SpringApplication.run(App.class, args);
    }
}
