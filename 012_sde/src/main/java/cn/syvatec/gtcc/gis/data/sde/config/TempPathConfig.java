/*
 * Binds the tempPath property prefix: a tempFile path string and a queueCapacity that stays 200
 * when the property is not set.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "tempPath")
public class TempPathConfig {


    private String tempFile;
    private int queueCapacity = 200;

    public String getTempFile() {
        return tempFile;
    }

    public void setTempFile(String tempFile) {
        this.tempFile = tempFile;
    }

    public int getQueueCapacity() {
        return queueCapacity;
    }

    public void setQueueCapacity(int queueCapacity) {
        this.queueCapacity = queueCapacity;
    }
}
