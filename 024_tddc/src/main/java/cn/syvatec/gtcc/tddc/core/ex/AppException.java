/*
 * Unchecked application error that carries only a message and no cause.
 */
package cn.syvatec.gtcc.tddc.core.ex;

/**
 * 应用异常
 */
public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }
}
