/*
 * Base class for the search controllers that adds request parameter renaming.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制器基类
 */
public class BaseController {

    /**
     * 查询参数加上属性前缀，分页参数 page、size 保持不变
     */
    protected Map<String, String> getParameterMap(Map<String, String> params, String prefix) {
        Map<String, String> map = new HashMap<>(16);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            // With prefix p., the parameters {name=x, page=2} become {p.name=x, page=2}; the
            // paging keys are never prefixed.
            map.put("page".equals(name) || "size".equals(name) ? name : prefix + name, entry.getValue());
        }
        return map;
    }
}
