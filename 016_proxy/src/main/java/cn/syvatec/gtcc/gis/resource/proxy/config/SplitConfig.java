package cn.syvatec.gtcc.gis.resource.proxy.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 行政区切分配置（本服务只注入，不读取其中的值）
 */
@ConfigurationProperties(prefix = "split")
public class SplitConfig {
}
