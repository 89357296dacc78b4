/*
 * Declares the Zuul beans for the resource proxy. One ProxyRequestHelper is shared by
 * ResourceFilter and SimpleHostRoutingFilter. ResourceRouteLocator is built from ZuulProperties.
 * The host routing filter uses Spring Cloud's Apache HTTP connection manager and client factories.
 * Spring fills each method parameter with the matching bean.
 */
package cn.syvatec.gtcc.gis.resource.proxy.config;

import cn.syvatec.gtcc.gis.resource.proxy.filters.ResourceFilter;
import cn.syvatec.gtcc.gis.resource.proxy.filters.ResourceRouteLocator;
import cn.syvatec.gtcc.gis.resource.proxy.service.ResourceService;

import org.springframework.cloud.commons.httpclient.ApacheHttpClientConnectionManagerFactory;
import org.springframework.cloud.commons.httpclient.ApacheHttpClientFactory;
import org.springframework.cloud.netflix.zuul.filters.ProxyRequestHelper;
import org.springframework.cloud.netflix.zuul.filters.ZuulProperties;
import org.springframework.cloud.netflix.zuul.filters.route.SimpleHostRoutingFilter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 资源代理的 Zuul 组件：资源路由、资源过滤器，以及按 routeHost 转发的路由过滤器
 */
@Configuration
public class ProxyConfig {

    @Bean
    public ProxyRequestHelper proxyRequestHelper() {
        // As a singleton bean, this single helper instance is injected into both filters below.
        return new ProxyRequestHelper();
    }

    @Bean
    public ResourceRouteLocator resourceRouteLocator(ZuulProperties properties) {
        return new ResourceRouteLocator(properties);
    }

    @Bean
    public ResourceFilter resourceFilter(ProxyRequestHelper helper, ResourceService resourceService) {
        return new ResourceFilter(helper, resourceService);
    }

    @Bean
    public SimpleHostRoutingFilter simpleHostRoutingFilter(ProxyRequestHelper helper, ZuulProperties properties,
                                                           ApacheHttpClientConnectionManagerFactory connectionManagerFactory,
                                                           ApacheHttpClientFactory httpClientFactory) {
        // The filter builds its HTTP connection manager and client from these factories, applying
        // the host settings in ZuulProperties.
        return new SimpleHostRoutingFilter(helper, properties, connectionManagerFactory, httpClientFactory);
    }
}
