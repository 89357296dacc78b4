/*
 * Mutable holder for one exported file's name, type name and bytes; the setters store the given
 * references, including the content array, without copying.
 */
package cn.syvatec.gtcc.gis.data.map.core.domain;

/**
 * 导出的文件：文件名、类型名和内容
 */
public class ExportDO {
    private String filename;
    private String typename;
    private byte[] content;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
