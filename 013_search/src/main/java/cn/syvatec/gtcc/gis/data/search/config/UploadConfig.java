/*
 * Binds the upload.* properties: the shapefile upload location string, and queueCapacity, which
 * defaults to 200 when it is not set.
 */
package cn.syvatec.gtcc.gis.data.search.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 文件上传配置文件
 */
@ConfigurationProperties(prefix = "upload")
public class UploadConfig {

    /**
     * shapefile文件上传位置
     */
    private String shapefile;

    /**
     * 任务队列长度
     */
    private int queueCapacity = 200;

    /**
     * Null when upload.shapefile is not configured.
     */
    public String getShapefile() {
        return shapefile;
    }

    public void setShapefile(String shapefile) {
        this.shapefile = shapefile;
    }

    public int getQueueCapacity() {
        return queueCapacity;
    }

    public void setQueueCapacity(int queueCapacity) {
        this.queueCapacity = queueCapacity;
    }
}
