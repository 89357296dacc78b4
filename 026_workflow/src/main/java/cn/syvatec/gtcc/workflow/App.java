package cn.syvatec.gtcc.workflow;

import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * 流程服务
 *
 */
@ComponentScan
@SyvaTecSecurityApplication(feignClientsPackages = "cn.syvatec.gtcc.clients.sec")
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
