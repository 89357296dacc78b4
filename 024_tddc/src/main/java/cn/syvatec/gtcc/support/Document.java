/*
 * Holds a file name and optional byte content. getDocByName only wraps the given name in a new
 * Document, so content stays null until setContent is called.
 */
package cn.syvatec.gtcc.support;

/**
 * 文档：文件名与内容
 */
public class Document {
    private String fileName;
    private byte[] content;

    public Document(String fileName) {
        this.fileName = fileName;
    }

    /** 按文件名取文档 */
    public static Document getDocByName(String fileName) {
        return new Document(fileName);
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
