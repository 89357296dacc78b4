/*
 * Static helpers for a blank-string check and for extracting a lower-case file extension from a
 * name or an upload.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 字符串与文件名工具
 */
public class Util {

    /**
     * True for null, empty and whitespace-only strings.
     */
    public static boolean isNull(String value) {
        return StringUtils.isBlank(value);
    }

    /**
     * 上传文件的后缀（小写，不含点）
     */
    public static String getSuffix(MultipartFile file) {
        return getSuffix(file.getOriginalFilename());
    }

    /**
     * 文件名的后缀（小写，不含点）
     */
    public static String getSuffix(String fileName) {
        // With no dot, lastIndexOf gives -1, so the whole name is returned in lower case; only the
        // last dot counts, so "a.TAR.GZ" gives "gz".
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
    }
}
