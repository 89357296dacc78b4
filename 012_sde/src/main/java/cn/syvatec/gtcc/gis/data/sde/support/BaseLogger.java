/*
 * Base class that gives subclasses a logger and message lookup through Spring's MessageSource.
 */
package cn.syvatec.gtcc.gis.data.sde.support;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

/**
 * 日志与国际化消息
 */
public abstract class BaseLogger {
    /**
     * getClass() returns the runtime subclass, so log lines carry the concrete class name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private MessageSource messageSource;

    protected String getMessage(String key, Object... args) {
        // An unknown key returns the key itself. The JVM default locale is used, not the locale of
        // any request.
        return messageSource.getMessage(key, args, key, Locale.getDefault());
    }
}
