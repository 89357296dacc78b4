/*
 * Registers four singleton beans for injection elsewhere: a Clients wrapper built on service
 * discovery, a plain RestTemplate, and the role and department view builders.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import cn.syvatec.gtcc.gis.resource.ui.domain.DepartmentViewBuilder;
import cn.syvatec.gtcc.gis.resource.ui.domain.RoleViewBuilder;
import cn.syvatec.gtcc.clients.Clients;

import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class Config {

    @Bean
    public Clients clients(DiscoveryClient discoveryClient) {
        return new Clients(discoveryClient);
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public RoleViewBuilder roleViewBuilder() {
        return new RoleViewBuilder();
    }

    @Bean
    public DepartmentViewBuilder departmentViewBuilder() {
        return new DepartmentViewBuilder();
    }
}
