package cn.syvatec.gtcc.stubs.arcgis;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * 替身（stand-in）：ArcGIS Server（外部的主机程序）。
 * 目前提供集群管理用到的管理接口（/arcgis/admin：generateToken、服务目录、服务详情），服务来自设置 arcgis.services。
 */
@SpringBootApplication
@EnableConfigurationProperties(ArcgisProperties.class)
public class ArcgisStubApp {

    public static void main(String[] args) {
        SpringApplication.run(ArcgisStubApp.class, args);
    }
}
