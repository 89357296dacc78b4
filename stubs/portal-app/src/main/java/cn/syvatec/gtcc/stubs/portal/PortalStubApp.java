package cn.syvatec.gtcc.stubs.portal;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：portal-app 与 resource-app 是调用方（empty-app）点名、本项目没有的服务。
 * 本应用以其中一个服务的名字与端口启动（默认 portal-app:8905；resource-app 用
 * --spring.application.name=resource-app --server.port=8906），对 GET / 回答自己的服务名。
 */
@SpringBootApplication
@RestController
public class PortalStubApp {

    @Value("${spring.application.name}")
    String name;

    @GetMapping("/")
    public String index() {
        return name;
    }

    public static void main(String[] args) {
        SpringApplication.run(PortalStubApp.class, args);
    }
}
