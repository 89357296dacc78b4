/*
 * Posts form-encoded requests and issues GET requests through one RestTemplate, parsing each
 * response body as a fastjson JSONObject.
 */
package cn.syvatec.gtcc.gis.data.featureservice.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 以表单调用 ArcGIS REST：对象值写成 JSON 文字，值为 null 的参数不发送
 */
@Component
public class RestTemplateRequest {
    /**
     * Created once and shared by all calls; RestTemplate is thread-safe once configured.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    public JSONObject post(String url, Map<String, Object> params) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                // fastjson objects and arrays are sent as JSON text and anything else through
                // String.valueOf. Example: {f: "json", where: null, geometry: {x: 1}} sends f=json
                // and geometry={"x":1}.
                form.add(entry.getKey(), value instanceof JSON ? ((JSON) value).toJSONString() : String.valueOf(value));
            }
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // The body is read as a string and then parsed, so a response that is not a JSON object
        // fails inside fastjson.
        return JSON.parseObject(restTemplate.postForObject(url, new HttpEntity<>(form, headers), String.class));
    }

    public JSONObject get(String url) {
        return JSON.parseObject(restTemplate.getForObject(url, String.class));
    }
}
