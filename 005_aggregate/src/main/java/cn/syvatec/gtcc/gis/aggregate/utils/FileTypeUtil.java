/*
 * Identifies an image format from its first bytes and throws IOException when none of the four
 * signatures match.
 */
package cn.syvatec.gtcc.gis.aggregate.utils;

import java.io.IOException;

/**
 * 按文件头判断图片类型
 */
public class FileTypeUtil {

    public static FileType getType(byte[] data) throws IOException {
        // No check reads past index 3, so null or shorter input goes straight to the exception;
        // the & 0xFF masks turn Java's signed bytes into 0..255 so they can match values such as
        // 0x89.
        if (data != null && data.length >= 4) {
            if ((data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
                return FileType.PNG;
            }
            if ((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8 && (data[2] & 0xFF) == 0xFF) {
                return FileType.JPEG;
            }
            if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                return FileType.GIF;
            }
            if (data[0] == 'B' && data[1] == 'M') {
                return FileType.BMP;
            }
        }
        throw new IOException("不是可识别的图片");
    }
}
