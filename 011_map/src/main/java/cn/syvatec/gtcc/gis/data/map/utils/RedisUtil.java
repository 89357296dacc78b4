/*
 * Wraps a RedisTemplate configured here with string keys, exposing an existence check, reads, and
 * writes with an expiry.
 */
package cn.syvatec.gtcc.gis.data.map.utils;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Component;

/**
 * Redis 缓存：键为字符串，值按 Java 序列化保存，可设过期秒数
 */
@Component
public class RedisUtil {
    private final RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

    @Autowired
    public RedisUtil(RedisConnectionFactory connectionFactory) {
        // afterPropertiesSet must run after the setters: it initializes the template and, because
        // no value serializer is set, fills in JDK serialization, so stored values must be
        // Serializable.
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        redisTemplate.afterPropertiesSet();
    }

    public boolean exists(String key) {
        return redisTemplate.hasKey(key);
    }

    public Object get(String key) {
        // Returns null for a missing or expired key.
        return redisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value, long expireSeconds) {
        redisTemplate.opsForValue().set(key, value, expireSeconds, TimeUnit.SECONDS);
    }
}
