/*
 * Describes a spatial file by its access URL, title and file type, and exposes them through the
 * Url and Title interfaces. Setters return this, so a file can be built in one chain, e.g. new
 * SpatialFile().setUrl(u).setTitle(t).
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata.source;

import cn.syvatec.gtcc.tddc.domain.core.Title;
import cn.syvatec.gtcc.tddc.domain.core.Url;

/**
 * 空间文件
 *
 */
public class SpatialFile implements Url, Title {
    //文件访问地址
    private String url;
    //标题
    private String title;
    //文件类型
    private SpatialFileType fileType;

    @Override
    public String getUrl() {
        return url;
    }

    public SpatialFile setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public SpatialFile setTitle(String title) {
        this.title = title;
        return this;
    }

    public SpatialFileType getFileType() {
        return fileType;
    }

    /**
     * Stores the value as passed; null is accepted, and nothing here checks it against the URL.
     */
    public SpatialFile setFileType(SpatialFileType fileType) {
        this.fileType = fileType;
        return this;
    }
}
