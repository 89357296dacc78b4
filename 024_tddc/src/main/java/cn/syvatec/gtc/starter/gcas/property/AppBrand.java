package cn.syvatec.gtc.starter.gcas.property;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 应用品牌设置
 */
@ConfigurationProperties(prefix = "app.brand")
public class AppBrand {
}
