/*
 * Registers one RestTemplate bean with default settings and no load-balancing annotation, so host
 * names in request URLs are used as given.
 */
package cn.syvatec.gtcc.gis.cluster.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 访问 ArcGIS Server 管理接口用的 RestTemplate（节点地址是真实主机名，不经负载均衡）
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
