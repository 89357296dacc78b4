/*
 * Unchecked exception holding just a message; throwers need no throws clause.
 */
package cn.syvatec.gtcc.ex;

/**
 * 无法生成缩略图
 */
public class ThumbnailException extends RuntimeException {

    public ThumbnailException(String message) {
        super(message);
    }
}
