/*
 * Unchecked exception carrying only a message, so methods need not declare it.
 */
package cn.syvatec.gtcc.ex;

/**
 * 存储文件时的错误
 */
public class StorageException extends RuntimeException {

    public StorageException(String message) {
        super(message);
    }
}
