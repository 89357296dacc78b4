/*
 * Sends POSTs through one shared RestTemplate and returns the body as text or as a fastjson
 * object. form turns each parameter into a string value; multiPartRequest adds a file entry, which
 * makes that request multipart.
 */
package cn.syvatec.gtcc.support.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 以表单 POST 调用 ArcGIS Portal、Server 等的 REST 接口
 */
public class HttpRequest {
    /**
     * One static RestTemplate, shared by every call and never reconfigured after creation.
     */
    private static final RestTemplate REST = new RestTemplate();

    /**
     * 表单 POST，返回文本
     */
    public static String sendHttps(String url, Map<String, ?> params) {
        // With only string values in the map, the form is written as
        // application/x-www-form-urlencoded.
        return REST.postForObject(url, form(params), String.class);
    }

    /**
     * 表单 POST，返回 JSON 对象
     */
    public static JSONObject sendHttpsJSON(String url, Map<String, ?> params) {
        // The body must be JSON text; the parsing is left to fastjson's parseObject.
        return JSON.parseObject(sendHttps(url, params));
    }

    /**
     * multipart POST：参数与文件（字段名 file）
     */
    public static String multiPartRequest(String url, Map<String, ?> params, File file) {
        MultiValueMap<String, Object> form = form(params);
        // Adding a file resource makes the same form go out as multipart/form-data, with the file
        // part named file.
        form.add("file", new FileSystemResource(file));
        return REST.postForObject(url, form, String.class);
    }

    private static MultiValueMap<String, Object> form(Map<String, ?> params) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Values become their String.valueOf text, for example 10 becomes "10"; null values are
        // kept as null entries rather than dropped.
        params.forEach((key, value) -> form.add(key, value == null ? null : String.valueOf(value)));
        return form;
    }
}
