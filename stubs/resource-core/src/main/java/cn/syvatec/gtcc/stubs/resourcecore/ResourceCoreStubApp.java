package cn.syvatec.gtcc.stubs.resourcecore;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * 替身（stand-in）：资源服务 resource-core（代码中没有这个服务）。
 * 只提供调用方用到的接口：资源能力地址（/gw/res/{id}/{capableType}/url）、资源元数据与申请、授权（/resource、/capable）、
 * 目录（/catalog）、数据字典（/dict）、菜单（/menu）、关键字（/keyword）和公告（/announcement）。
 * 资源、能力、字典和菜单是共用实体在 MariaDB 中的表，其余放在内存。
 */
@SpringBootApplication
@EntityScan({"cn.syvatec.gtcc.domain.resource.metadata", "cn.syvatec.gtcc.stubs.resourcecore"})
public class ResourceCoreStubApp {

    public static void main(String[] args) {
        SpringApplication.run(ResourceCoreStubApp.class, args);
    }
}
