/*
 * Unchecked, message-only exception; no cause is kept, only the text.
 */
package cn.syvatec.gtcc.ex;

/**
 * 找不到存储的文件
 */
public class StorageFileNotFoundException extends RuntimeException {

    public StorageFileNotFoundException(String message) {
        super(message);
    }
}
