/*
 * Holds one article of the development documents: its id, category and answers ids, author, title
 * and HTML body, each read and written through a plain getter and setter with no checks.
 */
package cn.syvatec.gtcc.domain.dev;

/**
 * 开发文档文章
 */
public class Article {
    private String id;
    private String categoryid;
    /**
     * answersid and categoryid are plain strings, so links to other records are kept by id alone,
     * with no object reference.
     */
    private String answersid;
    private String author;
    private String title;
    private String htmlcontent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getAnswersid() {
        return answersid;
    }

    public void setAnswersid(String answersid) {
        this.answersid = answersid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlcontent() {
        return htmlcontent;
    }

    public void setHtmlcontent(String htmlcontent) {
        this.htmlcontent = htmlcontent;
    }
}
