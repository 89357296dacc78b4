/*
 * Exposes REST endpoints under /rest/storage that upload, zip, download, thumbnail and look up
 * stored files, delegating the work to ossService or storageService. Uploads, callbacks and zips
 * pick the backend by comparing the configured storageType with ossType. Downloads pick it per
 * record, by comparing the record's stored path with ossType. File-system downloads and thumbnails
 * honour If-Modified-Since through checkModified and answer 304 on a match. The transform endpoint
 * posts a source link and a callback address to an external transform service, whose html, pdf and
 * text results are later stored through transform/callback.
 */
package cn.syvatec.gtcc.storage.web.rest;

import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.domain.storage.Thumbnail;
import cn.syvatec.gtcc.ex.StorageFileNotFoundException;
import cn.syvatec.gtcc.storage.config.StorageProperties;
import cn.syvatec.gtcc.storage.service.OSSService;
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
import java.util.Set;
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

@Controller
@RequestMapping("/rest/storage")
public class StorageController {
    /**
     * Prefix of the Content-Disposition value; the URL-encoded file name and a closing quote are
     * appended after it in every file response.
     */
    private static final String FILENAE = "filename=\"";
    private static final String CHARACTOR_UTF_8 = "UTF-8";
    /**
     * SLF4J template whose {} is filled with the resource file name when a stored path is missing
     * or unreadable.
     */
    private static final String FILE_NOT_FIND = "can't find storage file [{}]";
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * One day in seconds (3600 × 24 = 86400), sent as Cache-Control max-age on thumbnail responses
     * only.
     */
    private static final int CACHE_MAX_AGE = 3600 * 24;
    @Autowired
    StorageService storageService;
    @Autowired
    ThumbnailService thumbnailService;
    @Autowired
    private OSSService ossService;

    /**
     * Compared with ossType on every upload, multipart upload, callback and zip to choose between
     * ossService and storageService.
     */
    private final String storageType;
    private final String appOssEndpoint;
    private final String appOssAccessKeyId;
    private final String appOssAccessKeySecret;
    private final String egovType;
    /**
     * Also compared with a record's path in both download endpoints; records whose path equals it
     * are read through ossService.downLoad instead of the file system.
     */
    private final String ossType;
    /**
     * Base address of the transform service; transform appends /task/new to it.
     */
    private final String transformUrl;
    /**
     * Public base address of this service, used to build the download link and callback address
     * handed to the transform service.
     */
    private final String storageUrl;


    /**
     * Settings are copied once into final fields, so later changes to the StorageProperties object
     * are not seen by this controller.
     */
    public StorageController(StorageProperties storageProperties) {
        this.storageType = storageProperties.getStorageType();
        this.appOssEndpoint = storageProperties.getAppOssEndpoint();
        this.appOssAccessKeyId = storageProperties.getAppOssAccessKeyId();
        this.appOssAccessKeySecret = storageProperties.getAppOssAccessKeySecret();
        this.egovType = storageProperties.getEgovType();
        this.ossType = storageProperties.getOssType();
        this.transformUrl = storageProperties.getTransformUrl();
        this.storageUrl = storageProperties.getStorageUrl();
    }

    /**
     * Spring prefers this GET mapping over the unrestricted /upload mapping below, so a plain GET
     * renders the "upload" view and other methods reach upload.
     */
    @GetMapping("/upload")
    public String uploadForm() {
        return "upload";
    }


    /**
     * Stores every part named file in one call; because StringUtils.equals is null-safe, OSS is
     * also chosen when storageType and ossType are both unset.
     */
    @CrossOrigin
    @RequestMapping("/upload")
    @ResponseBody
    public Storage[] upload(@RequestParam("file") MultipartFile[] files) {
        Storage[] storages = null;
        if (StringUtils.equals(storageType, ossType)) {
            storages = ossService.store(files);
        } else {
            storages = storageService.store(files);
        }
        return storages;
    }

    @CrossOrigin
    @RequestMapping("/singleFileUpload")
    @ResponseBody
    public Storage[] singleFileUpload(@RequestParam("file") MultipartFile file) {
        // Wraps the single part in a one-element array so the same store(MultipartFile[]) call and
        // array-shaped response are reused.
        MultipartFile[] files = {file};
        Storage[] storages = null;
        if (StringUtils.equals(storageType, ossType)) {
            storages = ossService.store(files);
        } else {
            storages = storageService.store(files);
        }
        return storages;
    }

    @CrossOrigin
    @RequestMapping("/zip")
    @ResponseBody
    public Storage zip(@RequestParam("ids") String ids, @RequestParam(value = "name", required = false) String name) {
        // Null or empty ids give an empty body; otherwise ids are comma-separated, e.g. "7,9"
        // becomes {"7","9"}, and name may be null.
        if (StringUtils.isEmpty(ids)) {
            return null;
        } else {
            if (StringUtils.equals(storageType, ossType)) {
                return ossService.zipStorage(ids.split(","), name);
            } else {
                return storageService.zipStorage(ids.split(","), name);
            }
        }

    }

    /**
     * Same flow as upload, but only POST is accepted.
     */
    @CrossOrigin
    @PostMapping("/multipart/upload")
    @ResponseBody
    public Storage[] multipartUpload(@RequestParam("file") MultipartFile[] files) {
        Storage[] storages = null;
        if (StringUtils.equals(storageType, ossType)) {
            storages = ossService.store(files);
        } else {
            storages = storageService.store(files);
        }
        return storages;

    }

    /**
     * id, filename and log are bound from request parameters of the same names; all three file
     * parameters are required.
     */
    @CrossOrigin
    @RequestMapping("/transform/callback")
    @ResponseBody
    public Storage[] transformUpload(String id, String filename, String log,
                                     @RequestParam("filehtml") MultipartFile[] filehtml,
                                     @RequestParam("fileocrpdf") MultipartFile[] fileocrpdf,
                                     @RequestParam("filetxt") MultipartFile[] filetxt) {
        logger.debug(log);


        // Raw-typed list of maps, each holding a part, its MIME type and the source id, built in
        // the order html, pdf, text and passed to the List overload of store.
        List list = new ArrayList();
        //html
        list.addAll(Arrays.asList(filehtml).stream().map(file -> {
            Map map = new HashMap();
            map.put("file", file);
            map.put("type", "text/html");
            map.put("id",id);
            return map;
        }).collect(Collectors.toList()));

        //pdf
        list.addAll(Arrays.asList(fileocrpdf).stream().map(file -> {
            Map map = new HashMap();
            map.put("file", file);
            map.put("type", "application/pdf");
            map.put("id",id);
            return map;
        }).collect(Collectors.toList()));

        //txt

        list.addAll(Arrays.asList(filetxt).stream().map(file -> {
            Map map = new HashMap();
            map.put("file", file);
            map.put("type", "text/plain");
            map.put("id",id);
            return map;
        }).collect(Collectors.toList()));

        // The backend is chosen the same way as for uploads.
        Storage[] storages = null;
        if (StringUtils.equals(storageType, ossType)) {
            storages = ossService.store(list);
        } else {
            storages = storageService.store(list);
        }
        return storages;

    }


 
    /**
     * The record is always looked up in storageService, whatever the backend; a missing record, or
     * any exception while building the response, ends in 404.
     */
    @CrossOrigin
    @GetMapping("/download/{id}")
    public ResponseEntity download(@PathVariable String id, @RequestHeader(value = "If-Modified-Since", required = false) Date ifModified) {
        Optional<Storage> storage = storageService.load(id);
        if (storage.isPresent()) {
            Storage s = storage.get();
            try {
                // OSS records are loaded fully into memory as a byte array and skip the
                // If-Modified-Since check.
                if (StringUtils.equals(s.getPath(), ossType)) {
                    byte[] buff = ossService.downLoad(id);

                    // URLEncoder applies form encoding, so a name like "a b.pdf" is sent as
                    // "a+b.pdf".
                    return ResponseEntity.ok()
                            .header(HttpHeaders.CONTENT_DISPOSITION, FILENAE + URLEncoder.encode(s.getName(), CHARACTOR_UTF_8) + "\"")
                            .lastModified(s.getCreateAt().getTime())
                            .contentLength(s.getFileSize())
                            .contentType(MediaType.parseMediaType(s.getFileType()))
                            .body(buff);
                } else {

                    // A header date equal to the creation time answers 304 with no body.
                    if (checkModified(s.getCreateAt(), ifModified)) {
                        return ResponseEntity.status(HttpStatus.NOT_MODIFIED).build();
                    }

                    Resource resource = new UrlResource(Paths.get(s.getPath()).toUri());

                    // A record whose file is gone or unreadable yields 204 rather than 404.
                    if (resource.exists() && resource.isReadable()) {
                        return ResponseEntity.ok()
                                .header(HttpHeaders.CONTENT_DISPOSITION, FILENAE + URLEncoder.encode(s.getName(), CHARACTOR_UTF_8) + "\"")
                                .lastModified(s.getCreateAt().getTime())
                                .contentLength(s.getFileSize())
                                .contentType(MediaType.parseMediaType(s.getFileType()))
                                .body(resource);
                    } else {
                        logger.info(FILE_NOT_FIND, resource.getFilename());
                        return ResponseEntity.noContent().build();
                    }
                }
            } catch (Exception e) {
                logger.error(e.getLocalizedMessage());
            }
        }

        return ResponseEntity.notFound().build();
    }


    /**
     * Same flow as download, but every response is typed application/octet-stream, and the 304
     * also carries the disposition, length and type headers.
     */
    @CrossOrigin
    @RequestMapping(value = {"/downloadNotOpen/{id}"})
    public ResponseEntity downloadNotOpen(@PathVariable String id, @RequestHeader(value = "If-Modified-Since", required = false) Date ifModified) {
        Optional<Storage> storage = storageService.load(id);
        if (storage.isPresent()) {
            Storage s = storage.get();
            try {
                if (StringUtils.equals(s.getPath(), ossType)) {
                    byte[] buff = ossService.downLoad(id);
                    return ResponseEntity.ok()
                            .header(HttpHeaders.CONTENT_DISPOSITION, FILENAE + URLEncoder.encode(s.getName(), CHARACTOR_UTF_8) + "\"")
                            .lastModified(s.getCreateAt().getTime())
                            .contentLength(s.getFileSize())
                            .contentType(MediaType.APPLICATION_OCTET_STREAM)
                            .body(buff);

                } else {

                    if (checkModified(s.getCreateAt(), ifModified)) {
                        return ResponseEntity.status(HttpStatus.NOT_MODIFIED)
                                .header(HttpHeaders.CONTENT_DISPOSITION, FILENAE + URLEncoder.encode(s.getName(), CHARACTOR_UTF_8) + "\"")
                                .contentLength(s.getFileSize())
                                .contentType(MediaType.APPLICATION_OCTET_STREAM)
                                .build();
                    }

                    Resource resource = new UrlResource(Paths.get(s.getPath()).toUri());

                    if (resource.exists() && resource.isReadable()) {
                        return ResponseEntity.ok()
                                .header(HttpHeaders.CONTENT_DISPOSITION, FILENAE + URLEncoder.encode(s.getName(), CHARACTOR_UTF_8) + "\"")
                                .lastModified(s.getCreateAt().getTime())
                                .contentLength(s.getFileSize())
                                .contentType(MediaType.APPLICATION_OCTET_STREAM)
                                .body(resource);
                    } else {
                        logger.info(FILE_NOT_FIND, resource.getFilename());
                        return ResponseEntity.noContent().build();
                    }
                }
            } catch (Exception e) {
                logger.error(e.getLocalizedMessage());
            }
        }

        return ResponseEntity.notFound().build();
    }

    /**
     * w and h default to -1 and are passed unchanged to thumbnailService.
     */
    @GetMapping("/thumbnail/{id}")
    public ResponseEntity thumbnail(@PathVariable String id, @RequestParam(required = false, defaultValue = "-1") int w, @RequestParam(required = false, defaultValue = "-1") int h, @RequestHeader(value = "If-Modified-Since", required = false) Date ifModified) {
        try {
            // Exceptions from getThumbnail reach the outer catch and return 400 with their
            // message; exceptions while building the file response are logged by the inner catch
            // and fall through to 404.
            Optional<Thumbnail> thumbnail = thumbnailService.getThumbnail(id, w, h);
            if (thumbnail.isPresent()) {
                Thumbnail t = thumbnail.get();

                if (checkModified(t.getCreateAt(), ifModified)) {
                    return ResponseEntity.status(org.springframework.http.HttpStatus.NOT_MODIFIED).build();
                }

                try {
                    Resource resource = new UrlResource(Paths.get(t.getPath()).toUri());

                    if (resource.exists() && resource.isReadable()) {
                        // Thumbnails are always labelled image/png and may be cached by clients
                        // for one day.
                        return ResponseEntity.ok()
                                .header(HttpHeaders.CONTENT_DISPOSITION, FILENAE + URLEncoder.encode(t.getThumbnailName(), CHARACTOR_UTF_8) + "\"")
                                .lastModified(t.getCreateAt().getTime())
                                .cacheControl(CacheControl.maxAge(CACHE_MAX_AGE, TimeUnit.SECONDS))
                                .contentLength(t.getFileSize())
                                .contentType(MediaType.IMAGE_PNG)
                                .body(resource);
                    } else {
                        logger.info(FILE_NOT_FIND, resource.getFilename());
                        return ResponseEntity.noContent().build();
                    }
                } catch (Exception e) {
                    logger.error(e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            return ResponseEntity.badRequest().body(e.getLocalizedMessage());
        }
        return ResponseEntity.notFound().build();
    }

    /**
     * Returns true when the stored date d1 matches the client's If-Modified-Since date d2, which
     * callers treat as not modified; a null on either side gives false, so the full response is
     * sent.
     */
    private boolean checkModified(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }

        // HTTP dates carry whole seconds, so the Timestamp's millisecond part is removed first:
        // for getTime() 5750, getNanos() is 750000000, divided by 1000000 gives 750, leaving 5000
        // to compare.
        if (d1 instanceof Timestamp) {
            long t = d1.getTime() - ((Timestamp) d1).getNanos() / 1000000;
            return t == d2.getTime();
        } else {
            // Other Date values are compared exactly, milliseconds included.
            return d1.equals(d2);
        }
    }

    /**
     * Any StorageFileNotFoundException thrown from a handler in this controller becomes an empty
     * 404.
     */
    @ExceptionHandler(StorageFileNotFoundException.class)
    public ResponseEntity handleStorageFileNotFound(StorageFileNotFoundException exc) {
        return ResponseEntity.notFound().build();
    }


    @GetMapping("/transform/{id}")
    public ResponseEntity transform(@PathVariable String id) {
        // Blank ids give 404; otherwise 200 is returned right after sendPost, and the converted
        // files are expected back later through transform/callback.
        if (StringUtils.isNotBlank(id)) {
            String transformMethodUrl =  transformUrl + "/task/new";

            // The transform service fetches the source through the download endpoint, and the
            // callback carries the same id, so transformUpload stores the results under it.
            String sourceUrl =  storageUrl + "/rest/storage/download/" + id;
            Storage storage = storageService.findById(id);
            // Values are concatenated as-is into a form-style body, with OCR requested.
            String param = "fileurl=" + sourceUrl + "&filename=" + storage.getName() + "&needocr=true" + "&callback=" + storageUrl + "/rest/storage/transform/callback?id=" + id;

            CommonUtil.sendPost(transformMethodUrl, param);
            return ResponseEntity.ok().build();
        }
        return ResponseEntity.notFound().build();
    }

    /**
     * Renders the transform-upload view with the transform service base address in the model.
     */
    @GetMapping("/transform/new")
    public String transformNew(Model model) {
        model.addAttribute("transformUrl", transformUrl);
        return "transform-upload";
    }


    @CrossOrigin
    @RequestMapping("/findById/{id}")
    @ResponseBody
    public Storage findById(@PathVariable String id) {
        return storageService.findById(id);
    }

    /**
     * Delegates to storageService whatever storageType is set.
     */
    @CrossOrigin
    @RequestMapping("/find/children/{id}")
    @ResponseBody
    public List<Storage> findChildren(@PathVariable String id) {
        return storageService.findChildren(id);
    }

    /**
     * Spring splits a comma-separated path segment into the array, so /findByIdIn/3,5 passes
     * {"3","5"}.
     */
    @CrossOrigin
    @RequestMapping("/findByIdIn/{ids}")
    @ResponseBody
    public Set<Storage> findByIdIn(@PathVariable String[] ids) {
        return storageService.findByIds(ids);
    }

    @CrossOrigin
    @RequestMapping("/findByName/{name}")
    @ResponseBody
    public Set<Storage> findByName(@PathVariable String name) {
        return storageService.findByName(name);
    }

}
