/*
 * Meta-annotation that makes a class a Spring Boot application with service discovery and Feign
 * clients. It imports the shared Feign codec configuration and the HTTP Basic security
 * configuration. feignClientsPackages is an alias for the basePackages attribute of
 * EnableFeignClients. Because the annotation is marked Inherited, subclasses of an annotated class
 * pick it up too.
 */
package cn.syvatec.gtcc.starter.gcass;

import cn.syvatec.gtcc.starter.gcas.SyvaTecFeignConfiguration;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.Import;
import org.springframework.core.annotation.AliasFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 带安全认证的云服务启动注解（HTTP Basic，账号服务 account-app 核对）：Spring Boot 应用 + 服务发现 + Feign 客户端（feignClientsPackages 为空时扫描应用所在包）
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@SpringBootApplication
@EnableDiscoveryClient
@EnableFeignClients
@Import({SyvaTecFeignConfiguration.class, SyvaTecSecurityConfiguration.class})
public @interface SyvaTecSecurityApplication {

    @AliasFor(annotation = EnableFeignClients.class, attribute = "basePackages")
    String[] feignClientsPackages() default {};
}
