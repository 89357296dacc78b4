/*
 * Contract for object-storage work: store uploaded files or maps as Storage records, download one
 * item's bytes by id, and bundle several items into one named zip.
 */
package cn.syvatec.gtcc.storage.service;

import cn.syvatec.gtcc.domain.storage.Storage;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface OSSService {
    /**
     * 阿里云存储
     */
    Storage[] store(MultipartFile[] files);

    /**
     * 阿里存储下载
     */
    byte[] downLoad(String id);

    /**
     * 阿里云存储
     */
    Storage[] store(List<Map> list);

    Storage zipStorage(String[] ssids,String zipName);
}
