/*
 * Pairs a file name with the file's bytes so a file can be passed around as one object.
 */
package cn.syvatec.gtcc.domain.gis.data.analysis;

/**
 * 传输中的文件：文件名与内容
 */
public class DocumentTransfer {
    private String fileName;
    /**
     * The constructor and setter keep the given array itself, not a copy, so changing that array
     * afterwards changes this object's content.
     */
    private byte[] content;

    public DocumentTransfer() {
    }

    public DocumentTransfer(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
