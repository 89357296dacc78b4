/*
 * Writes bytes or base64 text to files, downloads a URL to a file, makes temporary folders and
 * deletes folder trees. Each writer first creates any missing parent folders. Each one also turns
 * an IOException into an UncheckedIOException, so callers need no checked handling.
 */
package cn.syvatec.gtcc.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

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
            // Files.write with no options creates the file or truncates it, so an existing file of
            // that name is overwritten.
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * 把 base64 内容写成目录 dir 下名为 fileName 的文件
     */
    public static File base64ToFile(String base64, String dir, String fileName) {
        // Uses the basic decoder, which throws IllegalArgumentException on any character outside
        // the base64 alphabet, line breaks included.
        return byte2File(Base64.getDecoder().decode(base64), dir, fileName);
    }

    /**
     * 在目录 parent 下新建一个临时目录
     */
    public static File createTempDir(String parent) {
        try {
            Files.createDirectories(new File(parent).toPath());
            // The new folder's name begins with tmp and gets a unique suffix, so repeated calls
            // under the same parent do not collide.
            return Files.createTempDirectory(new File(parent).toPath(), "tmp").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 下载 url 到目录 dir 下名为 fileName 的文件
     */
    public static File downloadFile(String url, String dir, String fileName) {
        File file = new File(dir, fileName);
        try (InputStream in = new URL(url).openStream()) {
            // The stream opens before any folders are made, so a failed connection leaves no new
            // folder. An existing file is replaced.
            Files.createDirectories(file.getParentFile().toPath());
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteDir(File dir) {
        // listFiles returns null for a plain file, which ends the recursion. Children are deleted
        // first because a folder must be empty before it can be deleted. The result reports only
        // whether the top-level delete succeeded.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
