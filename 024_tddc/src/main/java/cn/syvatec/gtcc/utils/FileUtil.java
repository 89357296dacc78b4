package cn.syvatec.gtcc.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把字节写成目录 dir 下名为 fileName 的文件
     */
    public static File byte2File(byte[] bytes, String dir, String fileName) {
        File file = new File(dir, fileName);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
