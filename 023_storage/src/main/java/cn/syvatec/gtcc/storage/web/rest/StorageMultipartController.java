/*
 * Multipart upload endpoint that stores the files from a POST to /rest/multipart/storage/upload
 * and returns a Storage record for each. The choice of backend is a string comparison between two
 * configured values, storageType and ossType. When they are equal the files go to OSSService, and
 * otherwise they go to StorageService. All configuration is copied from StorageProperties once, in
 * the constructor, so it stays fixed for the life of the controller.
 */
package cn.syvatec.gtcc.storage.web.rest;

import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.storage.config.StorageProperties;
import cn.syvatec.gtcc.storage.service.OSSService;
import cn.syvatec.gtcc.storage.service.StorageService;
import cn.syvatec.gtcc.storage.service.ThumbnailService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/rest/multipart/storage")
public class StorageMultipartController {

    @Autowired
    StorageService storageService;
    @Autowired
    ThumbnailService thumbnailService;
    @Autowired
    private OSSService ossService;
    private final String storageType;
    private final String appOssEndpoint;
    private final String appOssAccessKeyId;
    private final String appOssAccessKeySecret;
    private final String egovType;
    private final String ossType;
    private final String transformUrl;
    private final String storageUrl;

    /**
     * Properties come in through the constructor so that the final fields can be set, while the
     * services are injected into fields after construction.
     */
    public StorageMultipartController(StorageProperties storageProperties) {
        this.storageType = storageProperties.getStorageType();
        this.appOssEndpoint = storageProperties.getAppOssEndpoint();
        this.appOssAccessKeyId = storageProperties.getAppOssAccessKeyId();
        this.appOssAccessKeySecret = storageProperties.getAppOssAccessKeySecret();
        this.egovType = storageProperties.getEgovType();
        this.ossType = storageProperties.getOssType();
        this.transformUrl = storageProperties.getTransformUrl();
        this.storageUrl = storageProperties.getStorageUrl();
    }

    @CrossOrigin
    @PostMapping("/upload")
    @ResponseBody
    public Storage[] multipartUpload(@RequestParam("file") MultipartFile[] files) {
        Storage[] storages = null;
        // StringUtils.equals handles null, so two null settings pick OSS, while only one null
        // picks local storage; for example, "oss" and "oss" routes to ossService.
        if (StringUtils.equals(storageType, ossType)) {
            storages = ossService.store(files);
        } else {
            storages = storageService.store(files);
        }
        // Whatever array the chosen service returns is sent back as is and written into the
        // response body.
        return storages;

    }

}
