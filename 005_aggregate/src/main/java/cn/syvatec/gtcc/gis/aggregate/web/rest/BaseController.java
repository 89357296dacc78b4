/*
 * Shared base for the REST controllers: the f parameter name and its json and image values, a
 * Content-Type chooser, and a builder for a JSON href pointing back at this server.
 */
package cn.syvatec.gtcc.gis.aggregate.web.rest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

public class BaseController {
    final String PARAM_F = "f";
    final String TYPE_JSON = "json";
    final String TYPE_IMAGE = "image";
    final String CACHE_JSON_FORMAT = "{\"href\":\"%s://%s:%s\"}";//本地缓存
    final Logger logger = LoggerFactory.getLogger(getClass().getName());

    HttpHeaders getHeaders(String type) {
        HttpHeaders headers = new HttpHeaders();
        // Matches case-insensitively; an unknown type name, such as GIF, falls back to image/png.
        switch (type.toUpperCase()) {
            case "PNG":
                headers.setContentType(MediaType.IMAGE_PNG);
                break;
            case "JPEG":
                headers.setContentType(MediaType.IMAGE_JPEG);
                break;
            case "JSON":
                headers.setContentType(MediaType.APPLICATION_JSON);
                break;
            default:
                headers.setContentType(MediaType.IMAGE_PNG);
                break;
        }
        return headers;
    }

    String getCacheJson(String scheme, String serverName, String port) {
        return String.format(CACHE_JSON_FORMAT, scheme, serverName, port);
    }

}
