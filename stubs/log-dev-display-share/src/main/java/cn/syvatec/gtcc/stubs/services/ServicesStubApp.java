package cn.syvatec.gtcc.stubs.services;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 替身（stand-in）：代码中没有的四个服务合在一个应用里，只提供 resource-ui 调用的接口，数据放在内存：
 * 日志服务 log-app（/log，统计 resource-proxy 经 Zipkin 上报的访问）、开发文档 dev-app（/dev）、
 * 展示中心 display-app（/display）和共享 share-app（/share）。
 */
@SpringBootApplication
public class ServicesStubApp {

    public static void main(String[] args) {
        SpringApplication.run(ServicesStubApp.class, args);
    }
}
