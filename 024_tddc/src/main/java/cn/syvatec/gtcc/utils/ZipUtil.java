/*
 * Packs files into a zip archive and unpacks a zip into a folder, reporting any I/O failure as an
 * UncheckedIOException.
 */
package cn.syvatec.gtcc.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip 压缩
 */
public class ZipUtil {

    /**
     * 把文件按各自的文件名压缩到 zipPath
     */
    public static void zipFile(String zipPath, File[] files) {
        zipFile(zipPath, Arrays.asList(files));
    }

    public static void zipFile(String zipPath, List<File> files) {
        // Entry names are the bare file names, so two files with the same name cause a
        // duplicate-entry ZipException and the archive is never completed.
        zipFile(zipPath, files, files.stream().map(File::getName).collect(Collectors.toList()));
    }

    /**
     * 把文件压缩到 zipPath，entryNames 为各文件在压缩包中的名称
     */
    public static void zipFile(String zipPath, List<File> files, List<String> entryNames) {
        // FileOutputStream replaces any existing file at zipPath. entryNames must hold a name for
        // every file, matched by index.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (int i = 0; i < files.size(); i++) {
                zip.putNextEntry(new ZipEntry(entryNames.get(i)));
                Files.copy(files.get(i).toPath(), zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 解压到目录 dir，返回解出的文件
     */
    public static List<File> upzipFile(File zipFile, String dir) {
        List<File> files = new ArrayList<>();
        // The target is made absolute and normalised so the containment test below compares paths
        // in the same form.
        Path target = Paths.get(dir).toAbsolutePath().normalize();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                Path path = target.resolve(entry.getName()).normalize();
                // An entry whose name climbs out of dir, such as ../x, stops the whole extraction,
                // and files already written stay on disk.
                if (!path.startsWith(target)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(path);
                } else {
                    // Parent folders are created for every file because a file entry need not
                    // follow its folder entry. Folder entries are never added to the result.
                    Files.createDirectories(path.getParent());
                    // Copies only the current entry's bytes from the stream and overwrites any
                    // existing file.
                    Files.copy(zip, path, StandardCopyOption.REPLACE_EXISTING);
                    files.add(path.toFile());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }
}
