/*
 * Answers a conversion request by taking an uploaded file ahead of fileurl, naming it from
 * filename, then the upload's original name, then "document", and cutting that name at its last
 * dot to name the html, pdf and txt outputs; the PDF puts every line on a single page, and with a
 * callback the callback's own reply is what the request returns.
 */
package cn.syvatec.gtcc.stubs.transform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.HtmlUtils;

/**
 * 替身（stand-in）：文档转换（OCR）服务，不在本项目中。POST /task/new 读入文档（fileurl 下载，或上传的 file），不做 OCR：
 * 文字按 UTF-8 读出；html 为包住文字的最简页面；pdf 由 PDFBox 写出（Helvetica，ASCII 之外的字符写作 ?）。
 * 有 callback 时把 filehtml、fileocrpdf、filetxt（文件名为 Base64 编码的 UTF-8 名称，如存储服务所读）和 filename
 * 以 multipart 回送，答以回调的回答；没有时答以 html。
 */
@SpringBootApplication
@RestController
public class TransformStubApp {
    private final RestTemplate restTemplate = new RestTemplate();

    public static void main(String[] args) {
        SpringApplication.run(TransformStubApp.class, args);
    }

    @PostMapping("/task/new")
    public String newTask(@RequestParam(required = false) String fileurl, @RequestParam(required = false) MultipartFile file,
                          @RequestParam(required = false) String filename, @RequestParam(required = false) String callback) throws IOException {
        byte[] bytes = file != null ? file.getBytes() : restTemplate.getForObject(URI.create(fileurl), byte[].class);
        String name = filename != null ? filename : file != null ? file.getOriginalFilename() : "document";
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        String text = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/><title>" + HtmlUtils.htmlEscape(base)
                + "</title></head><body><pre>" + HtmlUtils.htmlEscape(text) + "</pre></body></html>";
        if (callback == null) {
            return html;
        }
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("filename", name);
        form.add("filehtml", part(base + ".html", html.getBytes(StandardCharsets.UTF_8)));
        form.add("fileocrpdf", part(base + ".pdf", pdf(text)));
        form.add("filetxt", part(base + ".txt", text.getBytes(StandardCharsets.UTF_8)));
        return restTemplate.postForObject(URI.create(callback), form, String.class);
    }

    private static ByteArrayResource part(String name, byte[] bytes) {
        return new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private static byte[] pdf(String text) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 12);
                content.setLeading(14);
                content.newLineAtOffset(50, 750);
                for (String line : text.split("\r?\n")) {
                    content.showText(line.replaceAll("[^\\x20-\\x7e]", "?"));
                    content.newLine();
                }
                content.endText();
            }
            document.save(out);
            return out.toByteArray();
        }
    }
}
