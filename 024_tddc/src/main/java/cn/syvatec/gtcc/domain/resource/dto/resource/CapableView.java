/*
 * Describes one service capability of a resource for transfer: its id, title, code, type, address,
 * proxy address and extra service information.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

/**
 * 资源的一项服务能力：类型、地址、代理地址与服务信息
 */
public class CapableView {
    private String id;
    private String title;
    private String code;
    /**
     * type uses the CapableType type from the tddc domain package rather than a string.
     */
    private CapableType type;
    private String url;
    /**
     * proxyUrl is stored separately from url; nothing here derives one from the other.
     */
    private String proxyUrl;
    /**
     * info is typed Object, so it can carry any structure and readers must know its shape.
     */
    private Object info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CapableType getType() {
        return type;
    }

    public void setType(CapableType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
