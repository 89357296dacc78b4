package cn.syvatec.gtcc.stubs.services;

import cn.syvatec.gtcc.domain.dev.Article;
import cn.syvatec.gtcc.domain.dev.Comment;
import cn.syvatec.gtcc.domain.dev.Index;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）开发文档服务 dev-app：目录（parentid 为 -1 的是顶层）、文章与评论（replyid 为所回复的评论），放在内存
 */
@RestController
@RequestMapping("/dev")
public class DevController {

    static final String ROOT = "-1";

    final Map<String, Index> indexes = new ConcurrentHashMap<>();
    final Map<String, Article> articles = new ConcurrentHashMap<>();
    final Map<String, Comment> comments = new ConcurrentHashMap<>();

    @RequestMapping("/getParentIndex")
    public List<Index> getParentIndex() {
        return getParentIdIndex(ROOT);
    }

    @RequestMapping("/getParentIdIndex")
    public List<Index> getParentIdIndex(@RequestParam String parentId) {
        return indexes.values().stream().filter(index -> parentId.equals(index.getParentid())).sorted().collect(Collectors.toList());
    }

    @RequestMapping("/addIndex")
    public String addIndex(@RequestBody Index index) {
        index.setId(newId());
        index.setChildren(null);
        indexes.put(index.getId(), index);
        return index.getId();
    }

    @RequestMapping("/updateIndex")
    public boolean updateIndex(@RequestBody Index index) {
        index.setChildren(null);
        return indexes.replace(index.getId(), index) != null;
    }

    @RequestMapping("/getIndxById")
    public Index getIndxById(@RequestParam String id) {
        return indexes.get(id);
    }

    @RequestMapping("/deleteIndex")
    public boolean deleteIndex(@RequestParam String id) {
        return indexes.remove(id) != null;
    }

    @RequestMapping("/getArticleByCatgoryId")
    public List<Article> getArticleByCatgoryId(@RequestParam String categoryId) {
        return articles.values().stream().filter(article -> categoryId.equals(article.getCategoryid())).collect(Collectors.toList());
    }

    @RequestMapping("/addArticle")
    public String addArticle(@RequestBody Article article) {
        article.setId(newId());
        articles.put(article.getId(), article);
        return article.getId();
    }

    @RequestMapping("/searchArticle")
    public Article searchArticle(@RequestParam String id) {
        return articles.get(id);
    }

    @RequestMapping("/updateArticleById")
    public boolean updateArticleById(@RequestBody Article article) {
        return articles.replace(article.getId(), article) != null;
    }

    @RequestMapping("/deleteArticleById")
    public boolean deleteArticleById(@RequestParam String id) {
        return articles.remove(id) != null;
    }

    /** 标题或正文含 query */
    @RequestMapping("/getArticleFuzz")
    public Page<Article> getArticleFuzz(@RequestParam String query, Pageable pageable) {
        return page(articles.values().stream().filter(article -> contains(article.getTitle(), query) || contains(article.getHtmlcontent(), query))
                .collect(Collectors.toList()), pageable);
    }

    /** 文章的评论，不含回复 */
    @RequestMapping("/searchCommentByArticleId")
    public Page<Comment> searchCommentByArticleId(@RequestParam String articleId, Pageable pageable) {
        return page(comments.values().stream().filter(comment -> articleId.equals(comment.getArticleid()) && comment.getReplyid() == null)
                .collect(Collectors.toList()), pageable);
    }

    /** 对某条评论的回复 */
    @RequestMapping("/searchCommentByCommentId")
    public Page<Comment> searchCommentByCommentId(@RequestParam String commentId, Pageable pageable) {
        return page(comments.values().stream().filter(comment -> commentId.equals(comment.getReplyid())).collect(Collectors.toList()), pageable);
    }

    @RequestMapping("/addComment")
    public String addComment(@RequestBody Comment comment) {
        comment.setId(newId());
        comments.put(comment.getId(), comment);
        return comment.getId();
    }

    /** 改评论内容 */
    @RequestMapping("/updateComment")
    public boolean updateComment(@RequestBody Comment comment) {
        Comment stored = comments.get(comment.getId());
        if (stored == null) {
            return false;
        }
        stored.setContent(comment.getContent());
        return true;
    }

    @RequestMapping("/deleteCommentById")
    public boolean deleteCommentById(@RequestParam String id) {
        return comments.remove(id) != null;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }

    static <T> Page<T> page(Collection<T> all, Pageable pageable) {
        List<T> list = new ArrayList<>(all);
        int from = Math.min(pageable.getOffset(), list.size());
        int to = Math.min(from + pageable.getPageSize(), list.size());
        return new PageImpl<>(list.subList(from, to), pageable, list.size());
    }
}
