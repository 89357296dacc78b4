package cn.syvatec.gtcc.stubs.services;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 替身（stand-in）共享服务 share-app：共享文件的记录（名称、大小、类型、上传时间），放在内存，新的在前
 */
@RestController
@RequestMapping("/share")
public class ShareController {

    final Map<String, Map<String, Object>> files = new ConcurrentHashMap<>();

    /** 返回文件的记录 */
    @RequestMapping("/upload")
    public Map<String, Object> upload(@RequestPart("file") MultipartFile file) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", DevController.newId());
        record.put("name", file.getOriginalFilename());
        record.put("size", file.getSize());
        record.put("contentType", file.getContentType());
        record.put("createDate", new Date());
        files.put((String) record.get("id"), record);
        return record;
    }

    /** name 为文件名的一部分 */
    @RequestMapping("/listStorages")
    public Page<Map<String, Object>> listStorages(Pageable pageable, @RequestParam(required = false) String name) {
        return DevController.page(files.values().stream().filter(f -> name == null || DevController.contains((String) f.get("name"), name))
                .sorted((a, b) -> ((Date) b.get("createDate")).compareTo((Date) a.get("createDate"))).collect(Collectors.toList()), pageable);
    }

    @RequestMapping("/deleteFiles")
    public boolean deleteFiles(@RequestBody List<String> ids) {
        boolean deleted = false;
        for (String id : ids) {
            deleted |= files.remove(id) != null;
        }
        return deleted;
    }
}
