package cn.syvatec.gtcc.stubs.arcgis;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * 替身（stand-in）：ArcGIS Server（外部的主机程序）。
 * 提供集群管理用到的管理接口（/arcgis/admin：generateToken、服务目录、服务详情），以及地图服务的信息、出图、切片和 WMS 出图
 * （/arcgis/rest/services、/arcgis/services；不做真实渲染，图片为所请求大小和格式的纯色图），要素服务的图层信息、查询、统计与
 * 要素的增改删（要素保存在内存中），服务来自设置 arcgis.services。
 */
@SpringBootApplication
@EnableConfigurationProperties(ArcgisProperties.class)
public class ArcgisStubApp {

    public static void main(String[] args) {
        SpringApplication.run(ArcgisStubApp.class, args);
    }
}
