/*
 * Serves files from the configured image cache directory by name and extension. The name is
 * resolved against the normalized absolute cache path and answered with 404 if it leaves that
 * directory, names the directory itself, or does not exist. The whole file is read into memory,
 * and its Content-Type comes from the type FileTypeUtil reports for the bytes, not from the URL
 * extension.
 */
package cn.syvatec.gtcc.gis.aggregate.web.rest;

import cn.syvatec.gtcc.gis.aggregate.config.ImageCacheConfig;
import cn.syvatec.gtcc.gis.aggregate.utils.FileTypeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/rest/cache")
public class CacheController extends BaseController {
    @Autowired
    private ImageCacheConfig imageCacheConfig;

    @GetMapping("/{fileName}.{fileType}")
    public ResponseEntity getFile(@PathVariable("fileName") String fileName, @PathVariable("fileType") String fileType) {
        Path basePath = Paths.get(imageCacheConfig.getPath()).toAbsolutePath().normalize();
        Path resolvedPath;
        try {
            resolvedPath = basePath.resolve(fileName + "." + fileType).normalize();
        } catch (InvalidPathException e) {
            return ResponseEntity.notFound().build();
        }
        // Normalizing first removes .. segments, so a name that climbs out of the cache directory
        // no longer starts with basePath.
        if (!resolvedPath.startsWith(basePath) || resolvedPath.equals(basePath)) {
            return ResponseEntity.notFound().build();
        }
        File file = resolvedPath.toFile();
        if (!file.exists()) {
            return ResponseEntity.notFound().build();
        }
        FileInputStream inputStream = null;
        byte[] data = null;
        try {
            inputStream = new FileInputStream(file);
            data = new byte[(int) file.length()];
            inputStream.read(data);
        } catch (FileNotFoundException e) {
            logger.error("文件不存在", e);
            return ResponseEntity.notFound().build();
        } catch (IOException e) {
            logger.error("文件不存在", e);
            return ResponseEntity.badRequest().build();
        }finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error("关闭文件流时发生错误", e);
                }
            }
        }
        try {
            // An unknown type name from FileTypeUtil becomes image/png in getHeaders; an
            // IOException from it answers 400.
            return new ResponseEntity(data, getHeaders(FileTypeUtil.getType(data).name()), HttpStatus.OK);
        } catch (IOException e) {
            return ResponseEntity.badRequest().build();
        }
    }
}
