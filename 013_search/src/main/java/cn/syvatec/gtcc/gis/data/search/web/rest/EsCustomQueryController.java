/*
 * Takes a POST body holding a URL-encoded query and decodes it as UTF-8. It then passes the
 * decoded text, with the index name from the path and the type "doc", to
 * AttributeService.customQuery and returns that String result.
 */
package cn.syvatec.gtcc.gis.data.search.web.rest;

import cn.syvatec.gtcc.gis.data.search.service.intf.AttributeService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 自定义查询提供
 */

@RestController
@RequestMapping("/es/{name}/query/custom")
public class EsCustomQueryController extends BaseController {
    @Autowired
    private AttributeService attributeService;

    private final Logger logger = LoggerFactory.getLogger(getClass());


    /**
     * 自定义查询
     * @param queryJson 查询自定的json
     * @return 查询结果
     */
    @PostMapping("/custom")
    public String customQuery(@RequestBody(required = false) String queryJson, @PathVariable("name") String name) {
        // When the body is missing or empty, this stays "" and the service is still called with
        // it.
        String query = "";
        if (StringUtils.isNotEmpty(queryJson)) {
            try {
                // For example, a body of %7B%22size%22%3A1%7D decodes to {"size":1}. URLDecoder
                // also turns every '+' into a space.
                query = URLDecoder.decode(queryJson, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Only the charset exception is caught here. If it happens, query stays "" and the
                // call below still runs.
                logger.error("对自定义查询输入进行转义时发生错误");
            }
        }

        return attributeService.customQuery(name, "doc", query);
    }

}
