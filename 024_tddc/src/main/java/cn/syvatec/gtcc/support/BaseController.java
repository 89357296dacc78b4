package cn.syvatec.gtcc.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口的统一应答：{success, result} 或 {success: false, msg}
 */
public class BaseController {

    protected Map<String, Object> result(Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", true);
        map.put("result", result);
        return map;
    }

    protected Map<String, Object> fail(String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", false);
        map.put("msg", msg);
        return map;
    }
}
