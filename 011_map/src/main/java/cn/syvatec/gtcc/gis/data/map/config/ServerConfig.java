package cn.syvatec.gtcc.gis.data.map.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 服务设置（本服务只注册，不读取其中的值）
 */
@ConfigurationProperties(prefix = "server")
public class ServerConfig {
}
