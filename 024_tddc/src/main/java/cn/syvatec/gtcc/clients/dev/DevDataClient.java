/*
 * Declarative Feign client for the dev-app service, in which each method becomes an HTTP call
 * under /dev. It covers a tree of index entries, the articles filed under a category, and paged
 * comments looked up by article or by comment. Reads and deletes use GET with query parameters.
 * Creates and updates POST the whole entity as a JSON body.
 */
package cn.syvatec.gtcc.clients.dev;

import cn.syvatec.gtcc.domain.dev.Article;
import cn.syvatec.gtcc.domain.dev.Comment;
import cn.syvatec.gtcc.domain.dev.Index;
import java.util.List;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 开发文档：目录、文章与评论（开发文档服务 dev-app）
 */
@FeignClient(name = "dev-app", path = "/dev")
public interface DevDataClient {

    /**
     * Takes no parameters, so the service alone decides which entries count as parents.
     */
    @RequestMapping(value = "/getParentIndex", method = RequestMethod.GET)
    List<Index> getParentIndex();

    @RequestMapping(value = "/getParentIdIndex", method = RequestMethod.GET)
    List<Index> getParentIdIndex(@RequestParam(value = "parentId", required = false) String parentId);

    /**
     * The reply body is read as a plain String.
     */
    @RequestMapping(value = "/addIndex", method = RequestMethod.POST)
    String addIndex(@RequestBody Index index);

    /**
     * Declared as Object, so Jackson decodes the reply into a generic map, list or scalar instead
     * of a typed class.
     */
    @RequestMapping(value = "/updateIndex", method = RequestMethod.POST)
    Object updateIndex(@RequestBody Index index);

    /**
     * The path keeps the spelling getIndxById; the Java method may be renamed, but the path string
     * must still match the server.
     */
    @RequestMapping(value = "/getIndxById", method = RequestMethod.GET)
    Index getIndxById(@RequestParam(value = "id", required = false) String id);

    /**
     * Deletion uses GET, so the id travels in the query string.
     */
    @RequestMapping(value = "/deleteIndex", method = RequestMethod.GET)
    Object deleteIndex(@RequestParam(value = "id", required = false) String id);

    /**
     * The path keeps the spelling getArticleByCatgoryId and must stay as the server spells it.
     */
    @RequestMapping(value = "/getArticleByCatgoryId", method = RequestMethod.GET)
    List<Article> getArticleByCatgoryId(@RequestParam(value = "categoryId", required = false) String categoryId);

    @RequestMapping(value = "/addArticle", method = RequestMethod.POST)
    String addArticle(@RequestBody Article article);

    @RequestMapping(value = "/searchArticle", method = RequestMethod.GET)
    Article searchArticle(@RequestParam(value = "id", required = false) String id);

    @RequestMapping(value = "/updateArticleById", method = RequestMethod.POST)
    Object updateArticleById(@RequestBody Article article);

    @RequestMapping(value = "/deleteArticleById", method = RequestMethod.GET)
    Object deleteArticleById(@RequestParam(value = "id", required = false) String id);

    /**
     * query is a free-text filter; pageable carries the page number, size and sort, and the
     * matches come back as a Page.
     */
    @RequestMapping(value = "/getArticleFuzz", method = RequestMethod.GET)
    Page<Article> getArticleFuzz(@RequestParam(value = "query", required = false) String query, Pageable pageable);

    /**
     * Pages the comments that belong to one article.
     */
    @RequestMapping(value = "/searchCommentByArticleId", method = RequestMethod.GET)
    Page<Comment> searchCommentByArticleId(@RequestParam(value = "articleId", required = false) String articleId, Pageable pageable);

    /**
     * Pages comments by a comment id rather than an article id.
     */
    @RequestMapping(value = "/searchCommentByCommentId", method = RequestMethod.GET)
    Page<Comment> searchCommentByCommentId(@RequestParam(value = "commentId", required = false) String commentId, Pageable pageable);

    @RequestMapping(value = "/addComment", method = RequestMethod.POST)
    String addComment(@RequestBody Comment comment);

    @RequestMapping(value = "/updateComment", method = RequestMethod.POST)
    Object updateComment(@RequestBody Comment comment);

    /**
     * Like the other deletes, this uses GET and returns an untyped reply.
     */
    @RequestMapping(value = "/deleteCommentById", method = RequestMethod.GET)
    Object deleteCommentById(@RequestParam(value = "id", required = false) String id);
}
