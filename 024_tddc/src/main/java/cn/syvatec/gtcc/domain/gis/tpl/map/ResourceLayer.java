/*
 * Holds one resource layer of a map template as four plain strings (id, title, type and address),
 * with no defaults or checks.
 */
package cn.syvatec.gtcc.domain.gis.tpl.map;

/**
 * 地图模板中的资源图层
 */
public class ResourceLayer {
    private String id;
    private String title;
    /**
     * type is a free string; no fixed set of values is defined here.
     */
    private String type;
    private String url;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
