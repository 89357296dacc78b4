/*
 * Base class that gives each subclass an SLF4J logger named after its runtime class, plus a null
 * check.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 带日志的基类
 */
public class BaseLogger {
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected boolean isNotNull(Object object) {
        return object != null;
    }
}
