/*
 * Stores uploaded files in an Aliyun OSS bucket and packs stored files into a zip. Each upload
 * first saves a Storage record through StorageRepo, built by the injected StorageService, then
 * puts the bytes in the bucket under that record's id, so the id is the object key. downLoad reads
 * an object back into memory by that key. zipStorage uses it to copy stored files into a fresh
 * local folder, zips them and uploads the zip the same way. Every transfer builds its own
 * OSSClient from the configured endpoint and keys and calls shutdown on it afterwards.
 */
package cn.syvatec.gtcc.storage.service.impl;

import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.ex.StorageException;
import cn.syvatec.gtcc.storage.config.StorageProperties;
import cn.syvatec.gtcc.storage.dao.StorageRepo;
import cn.syvatec.gtcc.storage.service.OSSService;
import cn.syvatec.gtcc.storage.service.StorageService;
import cn.syvatec.gtcc.utils.FileUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import cn.syvatec.gtcc.utils.ZipUtil;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.OSSObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class OSSServiceImpl implements OSSService {
    @Autowired
    private StorageService storageService;
    @Autowired
    private StorageRepo storeRepo;
    private final String appOssEndpoint;
    private final String appOssAccessKeyId;
    private final String appOssAccessKeySecret;
    private final String ossBucket;
    /**
     * Root under which zipStorage creates a separate working folder on each call.
     */
    private final Path location;
    /**
     * Names a zip when no name is given: year through milliseconds run together as seventeen
     * digits, plus ".zip".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    final Logger logger = LoggerFactory.getLogger(getClass().getName());
    private static final String ERROR_MESSAGE_STORAGE = "failed to store file ";
    private static final String ERROR_MESSAGE_STORAGE_EMPTY = "failed to store empty file";

    public OSSServiceImpl(StorageProperties storageProperties) {
        this.appOssEndpoint = storageProperties.getAppOssEndpoint();
        this.appOssAccessKeyId = storageProperties.getAppOssAccessKeyId();
        this.appOssAccessKeySecret = storageProperties.getAppOssAccessKeySecret();
        this.ossBucket = storageProperties.getOssBucket();
        // The location string becomes a Path once, here, so every later folder is built under it.
        this.location = Paths.get(storageProperties.getLocaltion());
    }

    /**
     * 阿里云对象存储
     */
    @Override
    @Transactional
    public Storage[] store(MultipartFile[] files) {
        // The array is sized before the emptiness check, so an empty input returns a zero-length
        // array.
        Storage[] storage = new Storage[files.length];
        if (ArrayUtils.isNotEmpty(files)) {
            OSSClient ossClient = new OSSClient(appOssEndpoint, appOssAccessKeyId, appOssAccessKeySecret);
            // 创建InputStream对象
            InputStream inputStream = null;
            for (int i = 0; i < files.length; i++) {
                try {
                    // The stream is opened before the record is saved, so an unreadable file
                    // throws before any record for it is written.
                    inputStream = files[i].getInputStream();
                } catch (Exception e) {
                    throw new StorageException(ERROR_MESSAGE_STORAGE + files[i].getOriginalFilename());
                }
                Storage s = storageService.createStorage(files[i]);
                // Saving assigns the id that becomes the OSS object key on the next line.
                storage[i] = (Storage) storeRepo.save(s);
                // 上传到OSS
                ossClient.putObject(ossBucket, storage[i].getId(), inputStream);
            }
            //关闭OSSClient。
            ossClient.shutdown();
        }
        return storage;
    }

    @Override
    public byte[] downLoad(String id) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        if (StringUtils.isNotEmpty(id)) {
            OSSClient ossClient = new OSSClient(appOssEndpoint, appOssAccessKeyId, appOssAccessKeySecret);
            try {
                OSSObject ossObject = ossClient.getObject(ossBucket, id);
                byte[] buffer = new byte[1024];
                int len = -1;
                // Copies the object in 1 KB chunks until read returns -1; any failure, including a
                // missing key, becomes a StorageException with the generic message.
                while ((len = ossObject.getObjectContent().read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                ossObject.getObjectContent().close();
            } catch (Exception e) {
                throw new StorageException(ERROR_MESSAGE_STORAGE);
            } finally {
                //关闭OSSClient。
                ossClient.shutdown();
            }
            return outStream.toByteArray();
        } else {
            // An empty or null id returns zero bytes without contacting OSS; zipStorage treats
            // that as nothing to add.
            return new byte[0];
        }
    }

    /**
     * 阿里云存储
     */
    @Override
    public Storage[] store(List<Map> param) {
        OSSClient ossClient = new OSSClient(appOssEndpoint, appOssAccessKeyId, appOssAccessKeySecret);
        List<Storage> list = new ArrayList();
        try {
            // An empty or null list throws here, and the outer catch rethrows it with the same
            // message.
            if (!CollectionUtils.isNotEmpty(param)) {
                throw new StorageException(ERROR_MESSAGE_STORAGE_EMPTY);
            }
            list = param.stream().map(map -> {
                // Each map must hold the MultipartFile under "file"; the whole map, not the file,
                // is passed to createStorage.
                MultipartFile file = (MultipartFile) MapUtils.getObject(map, "file", null);
                // 创建InputStream对象
                InputStream inputStream = null;
                try {
                    inputStream = file.getInputStream();
                    Storage storage = (Storage) storeRepo.save(storageService.createStorage(map));
                    // 上传到OSS
                    ossClient.putObject(ossBucket, storage.getId(), inputStream);
                    return storage;
                } catch (Exception e) {
                    throw new StorageException(ERROR_MESSAGE_STORAGE + file.getOriginalFilename());
                }
            }).collect(Collectors.toList());
        } catch (Exception e) {
            // A failure on any single item also lands here, so the caller sees the empty-file
            // message rather than the file name.
            throw new StorageException(ERROR_MESSAGE_STORAGE_EMPTY);
        }

        //关闭OSSClient。
        ossClient.shutdown();
        return list.toArray(new Storage[list.size()]);

    }

    /**
     * 对存储的文档打包
     */
    @Override
    public Storage zipStorage(String[] ids, String name) {
        //创建文件夹
        String folderPath = location.toAbsolutePath().toString() + File.separator + UUIDGenerator.generate();
        // A random folder name keeps separate calls from mixing their downloaded files.
        File path = new File(folderPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        Path folder = Paths.get(folderPath).toAbsolutePath().normalize();
        //找到所用的ids文件,字节流转化成文件流
        for (String id : ids) {
            // Ids without a record are skipped, as are objects that download as zero bytes.
            Storage storage = (Storage) storeRepo.findById(id);
            if (storage != null) {
                //流转存储
                byte[] bytes = downLoad(id);
                if (bytes.length > 0) {
                    // The stored name must resolve to a path inside the folder: "a.txt" becomes
                    // folder/a.txt and passes, while "../a.txt" normalizes outside it and throws.
                    if (!isInsideFolder(folder, storage.getName())) {
                        throw new StorageException(ERROR_MESSAGE_STORAGE + storage.getName());
                    }
                    FileUtil.byte2File(bytes, folderPath, storage.getName());
                }

            }
        }
        String zipName = "";
        // Without a name the timestamp is used; "Report.ZIP" is kept as is because the check
        // ignores case; "report" becomes "report.zip".
        if (StringUtils.isEmpty(name)) {
            zipName = sdf.format(new Date()) + ".zip";
        } else {
            if (name.toLowerCase().endsWith(".zip")) {
                zipName = name;
            } else {
                zipName = name + ".zip";
            }
        }
        //列出已下载到本地的文件
        File[] files = path.listFiles();
        // If nothing was written, no zip or record is created and null is returned.
        if (files == null || files.length == 0) {
            return null;
        }
        if (!isInsideFolder(folder, zipName)) {
            throw new StorageException(ERROR_MESSAGE_STORAGE + zipName);
        }
        // The zip goes into the same folder, but the file list was taken above, so the zip does
        // not include itself.
        String zipPath = folderPath + File.separator + zipName;
        //压缩包放入当前文件夹
        ZipUtil.zipFile(zipPath, files);
        //保存到数据库,流转化成字节流
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            return null;
        }
        Storage storage = new Storage();
        // The path kept on the record is the local zip path; the file size is read from disk.
        storage.setName(zipName).setFileType("application/zip").setPath(zipPath).setFileSize(zipFile.length());
        OSSClient ossClient = new OSSClient(appOssEndpoint, appOssAccessKeyId, appOssAccessKeySecret);
        // The record is saved before the upload, so an upload failure throws after the record
        // already exists.
        try (InputStream inputStream = new FileInputStream(zipFile);) {
            //保存记录
            storage = (Storage) storeRepo.save(storage);
            //阿里云对象存储
            ossClient.putObject(ossBucket, storage.getId(), inputStream);
            return storage;
        } catch (Exception e) {
            throw new StorageException(ERROR_MESSAGE_STORAGE + zipName);
        } finally {
            //关闭OSSClient。
            ossClient.shutdown();
        }
    }

    /**
     * Returns false for an empty name, for a name that resolves to the folder itself such as ".",
     * for one that leaves the folder, and for any name the path API rejects.
     */
    private static boolean isInsideFolder(Path folder, String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        try {
            Path target = folder.resolve(name).normalize();
            return target.startsWith(folder) && !target.equals(folder);
        } catch (Exception e) {
            return false;
        }
    }
}
