/*
 * Looks up any resolved Spring property by key through the injected Environment, so callers can
 * read configuration values as strings.
 */
package cn.syvatec.gtcc.storage.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @Description: 获取应用配置
 */
@Component
@ConfigurationProperties(prefix = "application")
public class AppConfigByYml {

    @Autowired
    private Environment env;

    public String getProperty(String key) {
        // A null key throws IllegalArgumentException, while a key with no value returns null.
        Assert.notNull(key, "Argument 'key' must not be null.");

        return env.getProperty(key);

    }

}
