/*
 * Base class for controllers. It builds JSON-ready reply maps, writes raw JSON text to the servlet
 * response, and streams files as downloads. result and fail use LinkedHashMap, so success always
 * comes out as the first key.
 */
package cn.syvatec.gtcc.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.FileCopyUtils;

/**
 * 接口的统一应答：{success, result} 或 {success: false, msg}
 */
public class BaseController {
    /**
     * Named from getClass, so log lines carry the concrete subclass's name rather than
     * BaseController.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());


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

    /**
     * 直接写出 JSON 文本
     */
    protected void result(String json, HttpServletResponse response) throws IOException {
        response.setContentType("application/json;charset=UTF-8");
        // Writes without flushing or closing; the servlet container commits the output when the
        // request ends.
        response.getWriter().write(json);
    }

    /**
     * 以附件下载写出文件内容
     */
    protected void sendFile(InputStream inputStream, HttpServletResponse response, String fileName) throws IOException {
        response.setContentType("application/octet-stream");
        // URLEncoder encodes for forms, so "a b.txt" becomes "a+b.txt"; non-ASCII names become
        // UTF-8 percent escapes.
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
        // FileCopyUtils.copy closes both streams when done, so neither the caller's input stream
        // nor the response output can be used afterwards.
        FileCopyUtils.copy(inputStream, response.getOutputStream());
    }

    /**
     * Behaves exactly like sendFile, as an octet-stream attachment.
     */
    protected void sendStream(InputStream inputStream, HttpServletResponse response, String fileName) throws IOException {
        sendFile(inputStream, response, fileName);
    }
}
