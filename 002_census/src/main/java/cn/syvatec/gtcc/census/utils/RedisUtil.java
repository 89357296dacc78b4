package cn.syvatec.gtcc.census.utils;

import org.springframework.stereotype.Component;

/**
 * Redis 工具（本服务只注入，不调用）
 */
@Component
public class RedisUtil {
}
