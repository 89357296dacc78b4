/*
 * Exposes HTTP endpoints for uploading files, serving stored files and PNG thumbnails, and handing
 * a stored file to an external transform service. Uploads and transform callbacks are stored
 * through StorageService. Downloads look up a Storage record by id and stream the file at its
 * recorded path, while thumbnails come from ThumbnailService. Both read endpoints share
 * checkModified and answer 304 when If-Modified-Since equals the record's creation time. The
 * transform endpoint sends the service a download URL and a callback URL pointing at
 * transformUpload, which stores the returned files under the same id.
 */
package cn.syvatec.gtcc.storage.web;

import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.domain.storage.Thumbnail;
import cn.syvatec.gtcc.ex.StorageFileNotFoundException;
import cn.syvatec.gtcc.storage.config.AppConfigByYml;
import cn.syvatec.gtcc.storage.service.StorageService;
import cn.syvatec.gtcc.storage.service.ThumbnailService;
import cn.syvatec.gtcc.storage.utils.CommonUtil;

import java.net.URLEncoder;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.http.CacheControl;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller("webStorageController")
public class StorageController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Seconds in one day (60*60*24 = 86400); only thumbnail responses use it, as their
     * Cache-Control max-age, while downloads send no cache header.
     */
    private final int CACHE_MAX_AGE = 60 * 60 * 24;

    @Autowired
    StorageService storageService;

    @Autowired
    ThumbnailService thumbnailService;

    @Autowired
    private AppConfigByYml appConfigByYml;

    /**
     * GET on this path shows the form and POST on the same path stores the files; Spring chooses
     * between them by HTTP method.
     */
    @GetMapping("/storage/upload")
    public String uploadForm() {
        return "upload";
    }

    @CrossOrigin
    @PostMapping("/storage/upload")
    public @ResponseBody
    Storage[] upload(@RequestParam("file") MultipartFile[] files) {
        // All parts of the multipart field file arrive as one array, and the resulting Storage
        // records are written back as the response body.
        return storageService.store(files);
    }

    /**
     * No HTTP method is set here, so any method reaches this handler. id binds from the query
     * string that transform builds, and filename and log are not used. All three file fields are
     * required request parameters, so a missing one is rejected before the method runs.
     */
    @CrossOrigin
    @RequestMapping("/storage/transform/callback")
    public @ResponseBody
    Storage[] transformUpload(String id, String filename, String log, @RequestParam("filehtml") MultipartFile[] filehtml,
                              @RequestParam("fileocrpdf") MultipartFile[] fileocrpdf, @RequestParam("filetxt") MultipartFile[] filetxt) {

        // Each file becomes a map with the keys file, type and id. type is fixed by the field the
        // file arrived in rather than read from the file, so a part in filehtml is recorded as
        // text/html.
        List<Map> params = new ArrayList<>();
        params.addAll(
                Arrays.asList(filehtml).stream()
                        .map(file -> {
                                    Map map = new HashMap();
                                    map.put("file", file);
                                    map.put("type", MediaType.TEXT_HTML_VALUE);
                                    map.put("id", id);
                                    return map;
                                }
                        ).collect(Collectors.toList())
        );


        // OCR PDF parts are appended after the html parts and before the text parts, so the list
        // reaches store in the order html, pdf, txt.
        params.addAll(
                Arrays.asList(fileocrpdf).stream()
                        .map(file -> {
                                    Map map = new HashMap();
                                    map.put("file", file);
                                    map.put("type", MediaType.APPLICATION_PDF_VALUE);
                                    map.put("id", id);
                                    return map;
                                }
                        ).collect(Collectors.toList())
        );

        params.addAll(
                Arrays.asList(filetxt).stream()
                        .map(file -> {
                                    Map map = new HashMap();
                                    map.put("file", file);
                                    map.put("type", MediaType.TEXT_PLAIN_VALUE);
                                    map.put("id", id);
                                    return map;
                                }
                        ).collect(Collectors.toList())
        );

        // This uses the List<Map> overload of store, not the MultipartFile[] overload that upload
        // calls.
        return storageService.store(params);
    }

    @GetMapping("/storage/download/{id}")
    public ResponseEntity<Resource> download(@PathVariable String id, @RequestHeader(value = HttpHeaders.IF_MODIFIED_SINCE, required = false) Date ifModified) {
        Optional<Storage> storage = storageService.load(id);
        if (storage.isPresent()) {
            Storage s = storage.get();
            try {
                // The check runs before the file is looked up, so a matching If-Modified-Since
                // gets 304 even if the file is no longer on disk.
                if(checkModified(s.getCreateAt(), ifModified)) {
                    return ResponseEntity.status(HttpStatus.NOT_MODIFIED).build();
                }
                Resource resource = new UrlResource(Paths.get(s.getPath()).toUri());
                if (resource.exists() && resource.isReadable()) {
                    // The name is URL-encoded as UTF-8 so non-ASCII names fit the header; for
                    // example, a space becomes +. The creation time is sent as Last-Modified,
                    // which is the value a client echoes back in If-Modified-Since. parseMediaType
                    // throws on a malformed stored type, and that exception lands in the catch
                    // below.
                    return ResponseEntity
                            .ok()
                            .header(HttpHeaders.CONTENT_DISPOSITION, "filename=\"" + URLEncoder.encode(s.getName(), "UTF-8") + "\"")
                            .lastModified(s.getCreateAt().getTime())
                            .contentLength(s.getFileSize())
                            .contentType(MediaType.parseMediaType(s.getFileType())).body(resource);
                } else {
                    logger.info("can't find storage file [{}]", resource.getFilename());
                    // A known record whose file is missing or unreadable gets 204 rather than 404.
                    return ResponseEntity.noContent().build();
                }

            } catch (Exception ex) {
                // The exception is only logged, and control falls through to the 404 below.
                logger.error(ex.getLocalizedMessage());
            }
        }
        return ResponseEntity.notFound().build();
    }

    @GetMapping("/storage/thumbnail/{id}")
    public ResponseEntity<Resource> thumbnail(@PathVariable String id,
                                              @RequestParam(required = false, defaultValue = "-1")int w,
                                              @RequestParam(required = false, defaultValue = "-1")int h,
                                              @RequestHeader(value = HttpHeaders.IF_MODIFIED_SINCE, required = false) Date ifModified) {
        try {
            // w and h default to -1 when absent and are passed to ThumbnailService unchanged.
            Optional<Thumbnail> thumbnail = thumbnailService.getThumbnail(id, w, h);
            if(thumbnail.isPresent()) {
                Thumbnail t = thumbnail.get();

                if(checkModified(t.getCreateAt(), ifModified)) {
                    return ResponseEntity.status(HttpStatus.NOT_MODIFIED).build();
                }
                try {
                    Resource resource = new UrlResource(Paths.get(t.getPath()).toUri());
                    if (resource.exists() && resource.isReadable()) {
                        // The content type is always image/png, and the thumbnail also carries the
                        // one-day max-age that download responses lack.
                        return ResponseEntity
                                .ok()
                                .header(HttpHeaders.CONTENT_DISPOSITION, "filename=\"" + URLEncoder.encode(t.getThumbnailName(), "UTF-8") + "\"")
                                .lastModified(t.getCreateAt().getTime())
                                .cacheControl(CacheControl.maxAge(CACHE_MAX_AGE, TimeUnit.SECONDS))
                                .contentLength(t.getFileSize())
                                .contentType(MediaType.IMAGE_PNG).body(resource);
                    } else {
                        logger.info("can't find storage file [{}]", resource.getFilename());
                        return ResponseEntity.noContent().build();
                    }

                } catch (Exception ex) {
                    logger.error(ex.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            ResponseEntity.badRequest().body(e.getLocalizedMessage());
        }
        // This is reached when no thumbnail is found or when either try block catches an
        // exception.
        return ResponseEntity.notFound().build();
    }

    // Timestamps carry milliseconds; drop them before comparing with the second-precision header date
    private boolean checkModified(Date d1, Date d2) {
        // A missing header or a missing creation time counts as modified, so the full body is
        // sent.
        if(d1 != null && d2 != null) {
            if(d1 instanceof Timestamp) {
                // getNanos holds the whole fractional second, so dividing by 1000000 gives its
                // milliseconds. For example, getTime 5123 with nanos 123000000 gives 123 and
                // leaves 5000 to compare with the header.
                long t = d1.getTime() - ((Timestamp) d1).getNanos() /1000000;
                // Only exact equality yields 304, so a header later than the creation time still
                // gets the full body.
                return t == d2.getTime();
            } else {
                return d1.equals(d2);
            }
        }
        return false;
    }

    /**
     * A StorageFileNotFoundException thrown out of any handler in this controller becomes an empty
     * 404.
     */
    @ExceptionHandler(StorageFileNotFoundException.class)
    public ResponseEntity handleStorageFileNotFound(StorageFileNotFoundException exc) {
        return ResponseEntity.notFound().build();
    }

    @GetMapping("/storage/transform/{id}")
    public ResponseEntity transform(@PathVariable String id) {
        // A blank id gets 404 without contacting the transform service.
        if(StringUtils.isNotBlank(id)) {
            String transformUrl = appConfigByYml.getProperty("transform.url");
            String transformMethodUrl = transformUrl + "/task/new";
            String storageUrl = appConfigByYml.getProperty("server.url");
            // The source is passed as this controller's own download URL, built from server.url,
            // rather than as file content.
            String sourceUrl = storageUrl + "/storage/download/" + id;
            Storage storage = storageService.findById(id);
            // The parameters are joined into one form-style string. The callback carries id as a
            // query parameter so transformUpload can bind it, and needocr is always sent as true.
            String param = "fileurl="+ sourceUrl +"&filename="+ storage.getName() +"&needocr=true&callback="+storageUrl+"/storage/transform/callback?id="+id;
            CommonUtil.sendPost(transformMethodUrl, param);
            // 200 with no body is returned once sendPost returns; its outcome does not change the
            // response.
            return ResponseEntity.ok().build();
        }
        return ResponseEntity.notFound().build();
    }

    /**
     * In Spring's path matching the literal segment new outranks the {id} pattern, so this request
     * reaches this method instead of transform.
     */
    @GetMapping("/storage/transform/new")
    public String transformNew(Model model) {
        String transformUrl = appConfigByYml.getProperty("transform.url");
        // The page gets the transform service's base URL as the model attribute transformUrl.
        model.addAttribute("transformUrl", transformUrl);
        return "transform-upload";
    }

}
