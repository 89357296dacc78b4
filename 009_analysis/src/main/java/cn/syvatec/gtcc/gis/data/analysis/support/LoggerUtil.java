/*
 * Sends error messages from static code to a single class-level SLF4J logger named after
 * LoggerUtil.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 静态日志
 */
public class LoggerUtil {
    private static final Logger logger = LoggerFactory.getLogger(LoggerUtil.class);

    public static void error(String message) {
        logger.error(message);
    }
}
