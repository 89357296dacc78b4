/*
 * Plain holder for an announcement record: an id, a title, body text, a username and a creation
 * date, each read and written through a getter and setter that do no checks or conversion.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

/**
 * 公告
 */
public class Announcement {
    private String id;
    private String title;
    private String content;
    private String username;
    /**
     * The setter stores and the getter returns this same mutable Date object, so a caller that
     * changes the returned Date also changes this record; it stays null until it is set.
     */
    private java.util.Date createDate;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public java.util.Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }
}
