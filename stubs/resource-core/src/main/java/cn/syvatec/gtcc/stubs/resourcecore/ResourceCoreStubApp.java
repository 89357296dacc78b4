package cn.syvatec.gtcc.stubs.resourcecore;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * 替身（stand-in）：资源服务 resource-core（代码中没有这个服务）。
 * 只提供调用方用到的接口，数据是共用实体（Resource、Capable、Dict）在 MariaDB 中的表：
 * 资源能力地址（/gw/res/{id}/{capableType}/url）、按 id 取资源及其能力（/resource/queryResourceById）、数据字典（/dict）和菜单（/menu）。
 */
@SpringBootApplication
@EntityScan({"cn.syvatec.gtcc.domain.resource.metadata", "cn.syvatec.gtcc.stubs.resourcecore"})
public class ResourceCoreStubApp {

    public static void main(String[] args) {
        SpringApplication.run(ResourceCoreStubApp.class, args);
    }
}
