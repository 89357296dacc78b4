/*
 * Spring MVC controller under /storage that reads its storage settings from StorageProperties
 * once, in the constructor, into final fields, while the storage and OSS services come in by field
 * injection. It offers a method that returns the view name "upload" and a private helper that
 * decides whether a recorded last-modified time matches a stored time.
 */
package cn.syvatec.gtcc.storage.web;

import cn.syvatec.gtcc.storage.config.StorageProperties;
import cn.syvatec.gtcc.storage.service.OSSService;
import cn.syvatec.gtcc.storage.service.StorageService;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/storage")
public class IndexController {

    @Autowired
    StorageService storageService;
    @Autowired
    private OSSService ossService;

    private final String storageType;
    private final String appOssEndpoint;
    private final String appOssAccessKeyId;
    private final String appOssAccessKeySecret;
    private final String egovType;
    private final String ossType;

    public IndexController(StorageProperties storageProperties) {
        this.storageType = storageProperties.getStorageType();
        this.appOssEndpoint = storageProperties.getAppOssEndpoint();
        this.appOssAccessKeyId = storageProperties.getAppOssAccessKeyId();
        this.appOssAccessKeySecret = storageProperties.getAppOssAccessKeySecret();
        this.egovType = storageProperties.getEgovType();
        this.ossType = storageProperties.getOssType();
    }


    public String uploadForm() {
        return "upload";
    }


    /***
     *
     * @param d1   文件最后时间
     * @param d2   未修改数据
     * @return     true 文件没有被修改过
     */
    private boolean checkModified(Date d1, Date d2) {
        // A missing date on either side never counts as a match, so the result is false.
        if(d1==null || d2==null) {
            return false;
        }

        if (d1 instanceof Timestamp) {
            // getNanos()/1000000 is the millisecond part of the fraction, so nanos 123456789 gives
            // 123; subtracting it from getTime() cuts the value down to the whole second, and d2
            // must sit exactly on that second to match.
            long t = d1.getTime() - ((Timestamp) d1).getNanos() / 1000000;
            return t == d2.getTime();
        } else {
            // For a plain Date, equals compares the millisecond values.
            return d1.equals(d2);
        }
    }
}
