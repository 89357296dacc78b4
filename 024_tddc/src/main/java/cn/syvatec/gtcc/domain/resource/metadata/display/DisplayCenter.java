/*
 * Plain holder for one display entry: an id, a business label, a name, a url, a content text and a
 * sort position, all set through unchecked accessors.
 */
package cn.syvatec.gtcc.domain.resource.metadata.display;

/**
 * 展示中心的一项：业务、名称、地址与排序
 */
public class DisplayCenter {
    private String id;
    private String business;
    private String name;
    private String url;
    private String content;
    /**
     * A primitive int, so entries that were never given a sort value read 0 and sort together with
     * any entry explicitly set to 0.
     */
    private int sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
