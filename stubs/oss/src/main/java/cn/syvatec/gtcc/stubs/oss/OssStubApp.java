/*
 * Any PUT path is stored under its full request URI with no bucket check, and GET sends it back.
 */
package cn.syvatec.gtcc.stubs.oss;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：阿里云对象存储 OSS。只提供存储服务用到的对象调用：PUT 存入对象，GET 取回（路径为 /{bucket}/{key}）；
 * 对象保存在内存中，请求的签名不作核对。
 */
@SpringBootApplication
@RestController
public class OssStubApp {

    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @PutMapping("/**")
    public ResponseEntity<Void> putObject(HttpServletRequest request, @RequestBody(required = false) byte[] body) {
        byte[] bytes = body == null ? new byte[0] : body;
        objects.put(request.getRequestURI(), bytes);
        return ResponseEntity.ok().header(HttpHeaders.ETAG, "\"" + DigestUtils.md5DigestAsHex(bytes).toUpperCase() + "\"").build();
    }

    @GetMapping("/**")
    public ResponseEntity<byte[]> getObject(HttpServletRequest request) {
        byte[] bytes = objects.get(request.getRequestURI());
        if (bytes == null) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).contentType(MediaType.APPLICATION_XML)
                    .body(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                            + "<Message>The specified key does not exist.</Message></Error>").getBytes());
        }
        // Every object comes back as octet-stream, not the Content-Type OSS keeps from upload.
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM).body(bytes);
    }

    public static void main(String[] args) {
        SpringApplication.run(OssStubApp.class, args);
    }
}
