/*
 * Wraps the Spring Cloud DiscoveryClient passed to the constructor and hands it back unchanged;
 * the field is final and is not null-checked.
 */
package cn.syvatec.gtcc.clients;

import org.springframework.cloud.client.discovery.DiscoveryClient;

/**
 * 服务发现的入口：按服务名查找实例
 */
public class Clients {
    private final DiscoveryClient discoveryClient;

    public Clients(DiscoveryClient discoveryClient) {
        this.discoveryClient = discoveryClient;
    }

    public DiscoveryClient getDiscoveryClient() {
        return discoveryClient;
    }
}
