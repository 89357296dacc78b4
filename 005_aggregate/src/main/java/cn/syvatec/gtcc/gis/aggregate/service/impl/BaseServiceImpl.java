/*
 * Shared base for aggregation services: it fetches map images over HTTP, merges the returned byte
 * arrays into one image and caches results on disk. RestCallable wraps one GET request and returns
 * the response body as bytes, or null on failure. getFutureResult collects byte arrays from
 * futures, such as those of RestCallable tasks run on the injected executor, and drops failures.
 * aggregateImage or splitImage then combines the survivors, and savePic writes a result into the
 * configured cache directory and returns a path under /rest/cache/. The injected fields are only
 * set when Spring manages the instance.
 */
package cn.syvatec.gtcc.gis.aggregate.service.impl;

import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.config.ImageCacheConfig;
import cn.syvatec.gtcc.gis.aggregate.service.intf.CapableService;
import cn.syvatec.gtcc.gis.aggregate.utils.FileType;
import cn.syvatec.gtcc.gis.aggregate.utils.FileTypeUtil;
import cn.syvatec.gtcc.gis.aggregate.utils.ImageUtil;
import cn.syvatec.gtcc.gis.aggregate.utils.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

public class BaseServiceImpl {
    final Logger logger = LoggerFactory.getLogger(getClass().getName());

    @Autowired
    private ImageCacheConfig imageCacheConfig;
    @Autowired
    CapableService capableService;
    @Autowired
    RestTemplate restTemplate;
    @Autowired
    ExecutorService executorService;

    final String ESRI_FIELD_TYPE_STRING = "esriFieldTypeString";

    /**
     * Query-string fragments and JSON key names used when building map-server export requests and
     * reading service info responses.
     */
    final String AGS_MAPSERVER_F_JSON = "?f=json";
    final String AGS_MAPSERVER_EXPORT = "/export";
    final String AGS_MAPSERVER_EXPORT_LAYERS = "layers";
    final String AGS_MAPSERVER_EXPORT_LAYERDEFS = "layerDefs";
    final String AGS_MAPSERVER_EXPORT_FORMAT = "format";
    final String AGS_MAPSERVER_INFO_WKID = "wkid";
    final String AGS_MAPSERVER_INFO_SPATIAL_REFERENCE = "spatialReference";
    final String AGS_MAPSERVER_INFO_TILE_INFO = "tileInfo";
    final String AGS_MAPSERVER_INFO_TILE_LODS = "lods";
    final String AGS_MAPSERVER_INFO_RESOLUTION = "resolution";
    final String AGS_MAPSERVER_INFO_DPI = "dpi";
    final String AGS_MAPSERVER_INFO_ORIGIN = "origin";
    final String AGS_MAPSERVER_INFO_ROWS = "rows";
    final String AGS_MAPSERVER_INFO_COLS = "cols";
    final String AGS_MAPSERVER_INFO_BBOX = "bbox";
    final String AGS_MAPSERVER_INFO_SIZE = "size";

    final String KEY_PARAMS = "params";
    final String IMG_TRANSPARENT = "transparent";


    /**
     * One HTTP GET, run as a task that yields the response body, or null if the request fails.
     */
    class RestCallable implements Callable<byte[]> {
        private String url;
        private Map<String, String> params = new HashMap<>(5);

        public RestCallable(String url) {
            this.url = url;
        }

        /**
         * Each parameter's value is kept in this.params, and its query entry in the URL is set to
         * the placeholder "{key}", replacing any value already there. For example, params {layers:
         * "show:1"} turn a layers entry into layers={layers}. An empty or null map leaves the task
         * unchanged.
         */
        public RestCallable setParams(Map<String, String> params) {
            if (MapUtils.isEmpty(params)) {
                return this;
            }

            Map<String, String> urlParams = UrlUtil.getUrlParams(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
                urlParams.put(entry.getKey(), "{" + entry.getKey() + "}");
            }
            // The URL is rebuilt from its path plus the merged query, so existing query parameters
            // survive alongside the new placeholders.
            url = UrlUtil.getUrlPath(url) + "?" + UrlUtil.mapToQueryString(urlParams);
            return this;
        }

        @Override
        public byte[] call() throws Exception {
            try {
                // Without parameters, the URL is encoded once through UriComponentsBuilder. With
                // parameters, RestTemplate expands the placeholders from this.params and encodes
                // each value, so characters such as & or spaces in a value cannot split the query.
                if (MapUtils.isEmpty(params)) {
                    return restTemplate.getForObject(UriComponentsBuilder.fromHttpUrl(url).build().encode().toUri(), byte[].class);
                }
                return restTemplate.getForObject(url, byte[].class, params);
            } catch (Exception e) {
                logger.error("请求数据时发生错误", e);
            }
            return null;
        }

        @Override
        public String toString() {
            if (MapUtils.isEmpty(params)) {
                return url;
            }

            String result = url;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result = result.replace("{" + entry.getKey() + "}", entry.getValue());
            }
            return result;
        }
    }

    /**
     * 获取线程处理结果
     *
     * @param futureList 线程结果
     * @return
     */
    List<byte[]> getFutureResult(List<Future> futureList) {
        // Blocks on each future in list order, so the results keep submission order. Interrupted
        // or failed tasks and null bodies are left out, so the list may be shorter than futureList
        // or empty.
        List<byte[]> list = new ArrayList<>();
        int i = 0;
        for (Future future : futureList) {
            try {
                byte[] bs = (byte[]) future.get();
                if (bs != null) {
                    list.add(bs);
                }
            } catch (InterruptedException e) {
                logger.error("executorService执行中发生错误", e);
            } catch (ExecutionException e) {
                logger.error("executorService执行中发生错误", e);
            }
        }
        return list;
    }

    /**
     * 将数组里的图片数据进行叠加
     *
     * @param list
     * @return
     */
    FileBean aggregateImage(List<byte[]> list) {
        // The image format is detected from the first array only and is applied to the overlay of
        // all arrays. An empty list or an IOException yields null.
        if (list.size() > 0) {
            try {
                FileType fileType = FileTypeUtil.getType(list.get(0));
                return new FileBean(fileType, ImageUtil.overlayImage(list, 0, 0, 1.0f, fileType.name()));
            } catch (IOException e) {
                logger.error("图片叠加时发生错误", e);
            }
        }
        return null;
    }

    /**
     * 将两个图片数据进行叠加
     *
     * @param list
     * @return
     */
    FileBean splitImage(List<byte[]> list) {
        // Needs at least two arrays; only the first two are used and any others are ignored. The
        // output is always PNG, whatever the input formats.
        if (list.size() < 2) {
            return null;
        }
        try {
            FileType fileType = FileType.PNG;
            byte[] fileContent = ImageUtil.splitImage(list.get(0), list.get(1), 1.0f, fileType.name());
            return new FileBean(fileType, fileContent);
        } catch (IOException e) {
            logger.error("图片叠加时发生错误", e);
        }
        return null;
    }

    /**
     * 生成图片存到缓存目录中，并返回访问路径
     *
     * @param bytes
     * @return
     */
    String savePic(byte[] bytes, String fileName) {
        // Stays an empty string if writing fails, so callers get "" instead of a path.
        String uri = "";
        OutputStream os = null;
        try {
            String path = Paths.get(imageCacheConfig.getPath()).toAbsolutePath().toString();
            File tempFile = new File(path);
            // mkdirs also creates any missing parent directories of the configured cache path.
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            // A file with the same name in the cache directory is overwritten.
            os = new FileOutputStream(tempFile.getPath() + File.separator + fileName);
            os.write(bytes, 0, bytes.length);

            uri = "/rest/cache/" + fileName;
        } catch (IOException e) {
            logger.error("生成图片缓存文件时发生错误", e);
        } catch (Exception e) {
            logger.error("生成图片缓存文件时发生错误", e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                logger.error("关闭图片输出流时发生错误", e);
            }
        }
        return uri;
    }

    /**
     * 复制map集合
     *
     * @param map
     * @return
     */
    Map<String, String> cloneMap(Map<String, String> map) {
        // Null input gives null. Otherwise the result is a new map with the same entries, so
        // changes to it do not alter the source map.
        if (map == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }
}
