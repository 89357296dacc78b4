/*
 * Uploads, lists and deletes shared files on the share-app service. upload posts one file as
 * multipart form data and, like listStorages, returns its reply untyped, so callers have to
 * inspect or cast the result themselves.
 */
package cn.syvatec.gtcc.clients.share;

import java.util.List;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Pageable;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * 共享文件（共享服务 share-app）
 */
@FeignClient(name = "share-app", path = "/share")
public interface ShareClient {

    @RequestMapping(value = "/upload", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    Object upload(MultipartFile file);

    @RequestMapping(value = "/listStorages", method = RequestMethod.GET)
    Object listStorages(Pageable pageable, @RequestParam(value = "name", required = false) String name);

    /**
     * The ids go as a list in the POST body, and the boolean reply carries the service's outcome.
     */
    @RequestMapping(value = "/deleteFiles", method = RequestMethod.POST)
    boolean deleteFiles(@RequestBody List<String> ids);
}
