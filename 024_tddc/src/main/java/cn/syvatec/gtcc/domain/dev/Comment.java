/*
 * Holds one comment on an article with the article id, the replied id, the user id and the text;
 * children lets comments nest, so a thread is a tree of Comment objects.
 */
package cn.syvatec.gtcc.domain.dev;

import java.util.List;

/**
 * 文章评论
 */
public class Comment {
    private String id;
    private String articleid;
    private String replyid;
    private String userid;
    private String content;
    /**
     * Starts out null, and the setter keeps the given list itself, not a copy, so later changes to
     * that list show up here.
     */
    private List<Comment> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Comment> getChildren() {
        return children;
    }

    public void setChildren(List<Comment> children) {
        this.children = children;
    }
}
