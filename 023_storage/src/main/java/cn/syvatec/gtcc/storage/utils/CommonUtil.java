/*
 * Small I/O helpers: a blocking form POST that returns the response body as UTF-8 text, and a
 * decoder from Base64 to UTF-8 text.
 */
package cn.syvatec.gtcc.storage.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.springframework.util.StreamUtils;

/**
 * 存储服务的工具
 */
public class CommonUtil {

    /**
     * 以表单（application/x-www-form-urlencoded）POST 到 url，返回应答内容
     */
    public static String sendPost(String url, String formBody) {
        try {
            // formBody is written as-is, so it must already be URL-encoded name=value pairs.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            // The body must be fully written and the stream closed before getInputStream, which
            // completes the request and reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Base64 编码的 UTF-8 文字解码
     */
    public static String decodeBase64(String value) {
        // Malformed Base64 makes the decoder throw IllegalArgumentException; a null value throws
        // NullPointerException.
        return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }
}
