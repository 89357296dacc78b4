/*
 * Generates a random UUID as 32 hex characters by dropping its four hyphens.
 */
package cn.syvatec.gtcc.utils;

import java.util.UUID;

/**
 * 生成不带连字符的 UUID
 */
public class UUIDGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
