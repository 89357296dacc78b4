/*
 * Uploads files to and reads stored files from the storage-app service, decoding each reply into
 * Storage objects. Both upload methods post one multipart file and return an array, differing only
 * in path. Ids from the returned Storage objects feed zip, findChildren and findByIdIn.
 */
package cn.syvatec.gtcc.clients.storage;

import cn.syvatec.gtcc.domain.storage.Storage;

import java.util.List;
import java.util.Set;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件存储服务 storage-app（文件以 multipart 发送，表单字段名取文件的 name）
 */
@FeignClient(name = "storage-app", path = "/rest/storage")
public interface StorageClient {

    @PostMapping(value = "/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    Storage[] upload(MultipartFile file);

    @PostMapping(value = "/singleFileUpload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    Storage[] singleFileUpload(MultipartFile file);

    /**
     * Takes all ids in a single string parameter together with a name, and returns one Storage.
     */
    @GetMapping("/zip")
    Storage zip(@RequestParam("ids") String ids, @RequestParam("name") String name);

    @GetMapping("/find/children/{id}")
    List<Storage> findChildren(@PathVariable("id") String id);

    /**
     * The ids go in the path instead of a query parameter, and the reply is a Set instead of a
     * List.
     */
    @GetMapping("/findByIdIn/{ids}")
    Set<Storage> findByIdIn(@PathVariable("ids") String[] ids);
}
