/*
 * Holds storage settings. Fields with defaults (local folder, thumbnail folder, bucket and two
 * type labels) are bound from keys under the "storage" prefix. The transform URL, server URL,
 * storage type and OSS endpoint and credentials are injected one by one through @Value. Getters
 * and setters expose every value.
 */
package cn.syvatec.gtcc.storage.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Binding matches keys to setter names as they stand, so the folder is set through
 * storage.localtion, and a key that is not set keeps the field default.
 */
@ConfigurationProperties("storage")
public class StorageProperties {
    /**
     * Folder location for storing files
     */
    private String localtion = "upload";
    //缩略图
    private String thumbnail = "upload/thumbnail";
    /**
     * OSS bucket
     */
    private String ossBucket = "syvatec";
    /**
     * Fixed labels with defaults, which binding can replace through storage.egov-type and
     * storage.oss-type.
     */
    private String egovType = "egov";
    private String ossType = "oss";

    @Value("${app.transform}")
    private String transformUrl;

    @Value("${server.url}")
    private String storageUrl;

    @Value("${storage.type}")
    private String storageType;

    /**
     * The OSS endpoint and credential pair come from app.oss.* keys, outside the "storage" prefix.
     */
    @Value("${app.oss.endpoint}")
    private String appOssEndpoint;
    @Value("${app.oss.accessKeyId}")
    private String appOssAccessKeyId;
    @Value("${app.oss.accessKeySecret}")
    private String appOssAccessKeySecret;

    public String getLocaltion() {
        return localtion;
    }

    public void setLocaltion(String localtion) {
        this.localtion = localtion;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getAppOssEndpoint() {
        return appOssEndpoint;
    }

    public void setAppOssEndpoint(String appOssEndpoint) {
        this.appOssEndpoint = appOssEndpoint;
    }

    public String getAppOssAccessKeyId() {
        return appOssAccessKeyId;
    }

    public void setAppOssAccessKeyId(String appOssAccessKeyId) {
        this.appOssAccessKeyId = appOssAccessKeyId;
    }

    public String getAppOssAccessKeySecret() {
        return appOssAccessKeySecret;
    }

    public void setAppOssAccessKeySecret(String appOssAccessKeySecret) {
        this.appOssAccessKeySecret = appOssAccessKeySecret;
    }

    public String getEgovType() {
        return egovType;
    }

    public void setEgovType(String egovType) {
        this.egovType = egovType;
    }

    public String getOssType() {
        return ossType;
    }

    public void setOssType(String ossType) {
        this.ossType = ossType;
    }

    public String getOssBucket() {
        return ossBucket;
    }

    public void setOssBucket(String ossBucket) {
        this.ossBucket = ossBucket;
    }

    public String getTransformUrl() {
        return transformUrl;
    }

    public void setTransformUrl(String transformUrl) {
        this.transformUrl = transformUrl;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }
}
