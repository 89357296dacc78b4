/*
 * Holds page addresses bound from properties under the "rancher" prefix: one base plus four
 * relative parts. Each getter except getBase prepends base at read time, while the setters store
 * the parts unchanged.
 */
package cn.syvatec.gtcc.admin.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 描述 rancher 页面配置
 */
@Configuration
@ConfigurationProperties(prefix = "rancher")
public class RancherConfiguration {

    private String base;

    private String hosts;

    private String stacks;

    private String containers;

    private String registries;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getHosts() {
        // Plain string concatenation: with base "/r/" and hosts "h" this returns "/r/h"; an unset
        // base puts the text "null" in front.
        return base + hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public String getStacks() {
        return base + stacks;
    }

    public void setStacks(String stacks) {
        this.stacks = stacks;
    }

    public String getContainers() {
        return base + containers;
    }

    public void setContainers(String containers) {
        this.containers = containers;
    }

    public String getRegistries() {
        return base + registries;
    }

    public void setRegistries(String registries) {
        this.registries = registries;
    }
}
