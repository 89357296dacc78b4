/*
 * Pairs raw image bytes with the FileType they were detected as; both fields are fixed at
 * construction, and getContent returns the stored array itself, so callers share it.
 */
package cn.syvatec.gtcc.gis.aggregate.bean;

import cn.syvatec.gtcc.gis.aggregate.utils.FileType;

/**
 * 图片数据及其类型
 */
public class FileBean {
    private final FileType fileType;
    private final byte[] content;

    public FileBean(FileType fileType, byte[] content) {
        this.fileType = fileType;
        this.content = content;
    }

    public FileType getFileType() {
        return fileType;
    }

    public byte[] getContent() {
        return content;
    }
}
