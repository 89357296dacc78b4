/*
 * Exposes REST endpoints under /rest/dev for a development knowledge base with three parts: a tree
 * of catalog entries (Index), articles that each hang off their own article-type catalog entry,
 * and comments that have one level of replies. All storage goes through DevDataClient. The
 * controller's own work is to build the catalog tree, renumber sibling sort values, create and
 * move each article's catalog entry, and cascade deletions from catalog entry to article to
 * comments to replies. Catalog trees are built by querying each node's children in turn, and
 * ancestor paths are built by following parent ids up to "-1". Each endpoint catches any exception
 * and logs only its message, then reports failure through a "success" value or an empty or null
 * result.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.dev.Article;
import cn.syvatec.gtcc.domain.dev.Comment;
import cn.syvatec.gtcc.domain.dev.Index;
import cn.syvatec.gtcc.clients.dev.DevDataClient;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
@CrossOrigin
@RequestMapping("/rest/dev")
public class DevDataController {

    private static final Logger log = LoggerFactory.getLogger(DevDataController.class);

    /**
     * The only backend for this controller: every read and write of catalogs, articles and
     * comments is a call on this client.
     */
    @Autowired
    DevDataClient devDataClient;

    /**
     * filter has no annotation, so it binds from a request parameter of the same name. If
     * getParentIndex throws, null is returned. If a later step throws, the list is returned as far
     * as its children were filled in.
     */
    @PostMapping("/catalog/list")
    public List<Index> getCatalogList(String filter) {
        List<Index> indexList = null;
        try {
            indexList = devDataClient.getParentIndex();
            if (!CollectionUtils.isEmpty(indexList)) {
                // Sorting here uses Index's natural ordering, so the top level comes back in the
                // same order the recursion applies to each child list.
                Collections.sort(indexList);
                dealCatalogList(indexList, filter);
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return indexList;
    }

    /**
     * 递归处理目录信息
     *
     * @param indexList 目录集合
     * @param filter    为"true"时过滤掉文章类目录
     */
    private void dealCatalogList(List<Index> indexList, String filter) {
        if (!CollectionUtils.isEmpty(indexList)) {
            for (int i = 0; i < indexList.size(); i++) {
                Index index = indexList.get(i);
                // Each node costs one client query, so a tree of N entries takes N calls. Leaves
                // get no setChildren call.
                List<Index> subIndexList = devDataClient.getParentIdIndex(index.getId());
                if (!CollectionUtils.isEmpty(subIndexList)) {
                    if ("true".equals(filter)) {
                        // The loop runs backwards so removing element j does not shift elements
                        // that have not been checked yet. A forward loop would skip the element
                        // after each removal.
                        for (int j = subIndexList.size() - 1; j >= 0; j--) {
                            if ("true".equals(subIndexList.get(j).getIsArticle())) {
                                subIndexList.remove(j);
                            }
                        }
                    }
                    // Checked again because filtering may have removed every child. When filter is
                    // "true", article entries are dropped and never recursed into, so only folder
                    // entries stay in the tree.
                    if (!CollectionUtils.isEmpty(subIndexList)) {
                        Collections.sort(subIndexList);
                        index.setChildren(subIndexList);
                        dealCatalogList(subIndexList, filter);
                    }
                }
            }
        }
    }

    /**
     * 保存目录信息接口
     *
     * @param indexList 目录结构
     * @return resultMap
     */
    @PostMapping("/catalog/save")
    public Map<String, Object> saveCatalog(@RequestBody List<Index> indexList) {
        Map<String, Object> resultMap = new HashMap<>();
        String success = "false";
        try {
            if (!CollectionUtils.isEmpty(indexList)) {
                for (int i = 0; i < indexList.size(); i++) {
                    Index index = indexList.get(i);
                    // The position in the request list becomes the stored sort, so the client's
                    // order defines sibling order. For example, [C, A, B] is saved with sorts 0, 1
                    // and 2 whatever values they had before.
                    index.setSort(i);
                    // An entry with no id is created and any other entry is updated. A new entry
                    // whose parent id is "-1" becomes a root with level 0. Other new entries keep
                    // the level the client supplied.
                    if (StringUtils.isEmpty(index.getId())) {
                        if ("-1".equals(index.getParentid())) {
                            index.setIsroot("true");
                            index.setLevel(0);
                        }
                        String id = devDataClient.addIndex(index);
                        // The generated id is written back into the entry, so the returned
                        // indexList carries ids for newly created entries.
                        index.setId(id);
                    } else {
                        devDataClient.updateIndex(index);
                    }
                }
                resultMap.put("indexList", indexList);
            }
            // Reached for an empty list as well, in which case the map has no "indexList". If an
            // exception occurs partway, the entries already processed stay saved but success
            // remains "false".
            success = "true";
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        resultMap.put("success", success);
        return resultMap;
    }

    /**
     * 根据目录id删除研发目录
     *
     * @param id 目录id
     * @return resultMap
     */
    @PostMapping("/catalog/delete/{id}")
    public Map<String, String> deleteCatalog(@PathVariable("id") String id) {
        Map<String, String> resultMap = new HashMap<>();
        // Failure values are set first and only replaced when the whole flow finishes. An early
        // return or an exception leaves them in place.
        resultMap.put("success", "false");
        resultMap.put("message", "删除失败！");
        try {
            // An empty id, or an id with no matching entry, skips all work but still reports
            // success.
            if (!StringUtils.isEmpty(id)) {
                List<Index> indexList = devDataClient.getParentIdIndex(id);
                // Only leaf entries can be deleted, so a subtree has to be removed bottom-up.
                if (!CollectionUtils.isEmpty(indexList)) {
                    resultMap.put("message", "删除失败，请先删除子目录！");
                    return resultMap;
                }
                Index index = devDataClient.getIndxById(id);
                if (index != null) {
                    //如果是文章目录，则删除文章和评论
                    if ("true".equals(index.getIsArticle())) {
                        List<Article> articleList = devDataClient.getArticleByCatgoryId(id);
                        if (!CollectionUtils.isEmpty(articleList)) {
                            // Deletion cascades from replies to the comment, then the article,
                            // then the catalog entry. Each comment or reply lookup fetches one
                            // page of at most 1000 items. Comments are looked up by the article's
                            // category id, the same key getCommentList receives as catalogId.
                            for (Article article : articleList) {
                                //先查评论，再查回复评论
                                PageRequest pageRequest = new PageRequest(0, 1000);
                                Page<Comment> commentPage = devDataClient.searchCommentByArticleId(article.getCategoryid(),
                                        pageRequest);
                                if (commentPage != null) {
                                    List<Comment> commentList = commentPage.getContent();
                                    if (!CollectionUtils.isEmpty(commentList)) {
                                        for (Comment comment : commentList) {
                                            Page<Comment> replyCommentPage = devDataClient.searchCommentByCommentId(comment.getId(),
                                                    pageRequest);
                                            if (replyCommentPage != null) {
                                                List<Comment> replyCommentList = replyCommentPage.getContent();
                                                if (!CollectionUtils.isEmpty(replyCommentList)) {
                                                    for (Comment replyComment : replyCommentList) {
                                                        devDataClient.deleteCommentById(replyComment.getId());
                                                    }
                                                }
                                            }
                                            devDataClient.deleteCommentById(comment.getId());
                                        }
                                    }
                                }
                                //删除文章
                                devDataClient.deleteArticleById(article.getId());
                            }
                        }
                    }
                    //删除目录
                    devDataClient.deleteIndex(id);
                    // 父级所有子目录，排序
                    List<Index> tmpIndexList = devDataClient.getParentIdIndex(index.getParentid());
                    // Siblings are renumbered only when the deleted entry was not last. With sorts
                    // 0,1,2,3, deleting sort 1 leaves 0,2,3: since 1 < 3, they are resorted and
                    // rewritten as 0,1,2. Deleting sort 3 leaves 0,1,2, and since 3 < 3 is false
                    // nothing is rewritten.
                    if (!CollectionUtils.isEmpty(tmpIndexList) && index.getSort() < tmpIndexList.size()) {
                        Collections.sort(tmpIndexList);
                        // A direct call, so the list position becomes the new sort. Its result map
                        // is ignored, and because it catches its own exceptions, a failure there
                        // does not change this method's outcome.
                        saveCatalog(tmpIndexList);
                    }
                }
            }
            resultMap.put("success", "true");
            resultMap.put("message", "删除成功！");
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return resultMap;
    }

    /**
     * 添加或修改文章信息
     *
     * @param article   文章信息
     * @param principal 当前用户
     * @return resultMap
     */
    @PostMapping("/article/save")
    public Map<String, String> addArticle(@RequestBody Article article, Principal principal) {
        Map<String, String> resultMap = new HashMap<>();
        String success = "false";
        String message = "保存失败！";
        try {
            // A blank answersid means a new article. Otherwise the request edits the stored
            // article identified by article.getId().
            if (StringUtils.isEmpty(article.getAnswersid())) {
                if (principal != null) {
                    article.setAuthor(principal.getName());
                }
                // On creation the incoming categoryid is the folder to file the article under. A
                // new article-type entry titled after the article is created as that folder's
                // child, and categoryid is then replaced with the new entry's id, so each article
                // owns exactly one catalog entry. An unknown folder creates nothing yet still
                // reports success, with no "id" in the result.
                Index parentIndex = devDataClient.getIndxById(article.getCategoryid());
                if (parentIndex != null) {
                    Index index = new Index();
                    index.setDescription(article.getTitle());
                    index.setLevel(parentIndex.getLevel() + 1);
                    index.setParentid(parentIndex.getId());
                    index.setIsArticle("true");
                    List<Index> indexList = devDataClient.getParentIdIndex(article.getCategoryid());
                    // The new entry is appended after its siblings. If the folder has 3 children
                    // with sorts 0 to 2, the entry gets sort 3. With no siblings the sort is left
                    // unset.
                    if (!CollectionUtils.isEmpty(indexList)) {
                        index.setSort(indexList.size());
                    }
                    //新增子目录
                    String categoryId = devDataClient.addIndex(index);
                    article.setCategoryid(categoryId);
                    //新增文章
                    String id = devDataClient.addArticle(article);
                    resultMap.put("id", id);
                    resultMap.put("categoryId", article.getCategoryid());
                }
            } else {
                //提交文档之后修改文档
                resultMap.put("id", article.getId());
                Article tmpArticle = devDataClient.searchArticle(article.getId());
                if (tmpArticle != null) {
                    resultMap.put("categoryId", tmpArticle.getCategoryid());
                    // Only title, author and HTML content are copied onto the stored article. Its
                    // other stored fields, including its own category id, are kept.
                    tmpArticle.setTitle(article.getTitle());
                    tmpArticle.setAuthor(article.getAuthor());
                    tmpArticle.setHtmlcontent(article.getHtmlcontent());
                    devDataClient.updateArticleById(tmpArticle);
                    // 文档移动
                    if (article.getCategoryid() != null) {
                        // In the edit case the incoming categoryid names the target folder, while
                        // the stored article's categoryid is its own catalog entry. The move
                        // happens only when that entry's current parent differs. The entry is then
                        // appended at the end of the target folder and its level is recomputed as
                        // the parent's level + 1.
                        Index currentIndex = devDataClient.getIndxById(tmpArticle.getCategoryid());
                        if (!article.getCategoryid().equals(currentIndex.getParentid())) {
                            Index parentIndex = devDataClient.getIndxById(article.getCategoryid());
                            currentIndex.setParentid(article.getCategoryid());
                            currentIndex.setLevel(parentIndex.getLevel() + 1);
                            List<Index> indexList = devDataClient.getParentIdIndex(article.getCategoryid());
                            if (!CollectionUtils.isEmpty(indexList)) {
                                currentIndex.setSort(indexList.size());
                            } else {
                                currentIndex.setSort(0);
                            }
                        }
                        // The catalog label follows the article title on every edit that supplies
                        // a categoryid, whether or not the article moved.
                        currentIndex.setDescription(article.getTitle());
                        devDataClient.updateIndex(currentIndex);
                    }
                }
            }
            success = "true";
            message = "保存成功！";
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        resultMap.put("success", success);
        resultMap.put("message", message);
        return resultMap;
    }

    /**
     * 根据目录id获取其中第一个文章
     *
     * @param catalogId 目录id
     * @return map
     */
    @PostMapping("/article/search/{catalogId}")
    public Map<String, Object> searchArticleByCatalogId(@PathVariable(name = "catalogId") String catalogId) {
        Map<String, Object> map = new HashMap<>();
        try {
            List<Article> articleList = devDataClient.getArticleByCatgoryId(catalogId);
            if (!CollectionUtils.isEmpty(articleList)) {
                // Only the first article of the catalog is used. It is reloaded by id to get the
                // full record.
                Article article = devDataClient.searchArticle(articleList.get(0).getId());
                if (article != null) {
                    List<String> catalogIdList = new ArrayList<>();
                    List<Index> indexList = new ArrayList<>();
                    Index index = devDataClient.getIndxById(article.getCategoryid());
                    if (index != null) {
                        // The returned categoryid is swapped for the parent of the article's own
                        // entry, which is the folder it is filed under and the same meaning
                        // addArticle expects.
                        article.setCategoryid(index.getParentid());
                        indexList.add(index);
                        getIndexParent(indexList);
                    }
                    String route = "";
                    // indexList runs from the root down to the article's own entry. The route
                    // joins each sort with a leading "-", so sorts 2, 0, 4 give "-2-0-4".
                    // catalogIdList leaves out the last element, giving only ancestor ids. If the
                    // entry was not found, the route is "" and the catalog array is empty.
                    for (int i = 0; i < indexList.size(); i++) {
                        Index catalog = indexList.get(i);
                        if (i < indexList.size() - 1) {
                            catalogIdList.add(catalog.getId());
                        }
                        route = route + "-" + catalog.getSort();
                    }
                    map.put("route", route);
                    map.put("catalog", catalogIdList.toArray());
                    map.put("article", article);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return map;
    }

    /**
     * 查找文章信息，模糊查询"全文（文件内容）、标题"
     *
     * @param query    查询信息
     * @param pageable 分页信息
     * @return map
     */
    @PostMapping("/article/search")
    public Map<String, Object> searchArticle(@RequestParam("query") String query, Pageable pageable) {
        Map<String, Object> map = new HashMap<>();
        // These defaults are returned when the query is empty or the search fails before any
        // article is processed.
        map.put("content", null);
        map.put("total", 0);
        if (!StringUtils.isEmpty(query)) {
            try {
                Page<Article> articlePage = devDataClient.getArticleFuzz(query, pageable);
                if (articlePage != null) {
                    List<Map<String, Object>> articleMapList = new ArrayList<>();
                    map.put("content", articleMapList);
                    map.put("total", articlePage.getTotalElements());
                    List<Article> articleList = articlePage.getContent();
                    if (!CollectionUtils.isEmpty(articleList)) {
                        for (int i = 0; i < articleList.size(); i++) {
                            Article article = articleList.get(i);
                            Map<String, Object> articleMap = new HashMap<>();
                            articleMapList.add(articleMap);
                            articleMap.put("article", article);
                            // Builds the route and path as searchArticleByCatalogId does, then
                            // drops the article's own entry so catalogList holds only its folders.
                            if (StringUtils.isNotBlank(article.getCategoryid())) {
                                Index index = devDataClient.getIndxById(article.getCategoryid());
                                List<Index> catalogList = new ArrayList<>();
                                catalogList.add(index);
                                getIndexParent(catalogList);
                                String route = "";
                                for (Index catalog : catalogList) {
                                    route = route + "-" + catalog.getSort();
                                }
                                articleMap.put("route", route);
                                //删除最后一级
                                catalogList.remove(catalogList.size() - 1);
                                articleMap.put("catalogList", catalogList);
                            }
                            article.setTitle(getDealString(article.getTitle(), query));
                            String html = article.getHtmlcontent();
                            if (StringUtils.isNotBlank(html)) {
                                // Keeps only characters in the class: ASCII letters and digits,
                                // the CJK unified ideograph range, and the listed punctuation.
                                // Everything else is removed, including spaces and angle brackets,
                                // so tag names stay as plain letters in the text.
                                html = html.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5、,，.。“”\"!！%:/{}?？_=\\[\\])]", "");
                                String tmpQuery = null;
                                int len = 200;
                                int tmpLen = 40;
                                // First tries the whole query. If it is not found, the first
                                // single character of the query that occurs in the text is used
                                // instead.
                                int index = StringUtils.indexOf(html, query);
                                // 根据每个字搜索，找不到返回
                                if (index == -1) {
                                    for (int j = 0; j < query.length(); j++) {
                                        tmpQuery = query.charAt(j) + "";
                                        index = StringUtils.indexOf(html, tmpQuery);
                                        if (index != -1) {
                                            break;
                                        }
                                    }
                                }
                                //根据查询条件提取内容
                                if (index == -1) {
                                    html = StringUtils.substring(html, 0, len);
                                } else {
                                    if (tmpQuery == null) {
                                        tmpQuery = query;
                                    }
                                    if (index <= tmpLen) {
                                        html = StringUtils.left(html, len);
                                    } else if (html.length() - index <= len - tmpLen) {
                                        html = StringUtils.right(html, len);
                                    } else {
                                        html = StringUtils.substring(html, index - tmpLen, index + len - tmpLen);
                                    }
                                    // Every whole occurrence of the matched string inside the
                                    // window is wrapped in <em>. An occurrence cut off at the
                                    // window edge is not wrapped.
                                    html = StringUtils.replace(html, tmpQuery, "<em>" + tmpQuery + "</em>");
                                }
                                article.setHtmlcontent(html);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return map;
    }

    /**
     * 处理标记内容
     *
     * @param content 文章内容
     * @param query   查询内容
     * @return content
     */
    private String getDealString(String content, String query) {
        // Uses the same two-stage match as the snippet code, then wraps every occurrence. For
        // example, the title "map layer" with the query "layers" does not contain "layers" but
        // does contain "l", so the result is "map <em>l</em>ayer". Blank content is returned
        // unchanged.
        if (StringUtils.isNotBlank(content)) {
            String tmpQuery = null;
            int index = StringUtils.indexOf(content, query);
            // 根据每个字搜索，找不到返回
            if (index == -1) {
                for (int j = 0; j < query.length(); j++) {
                    tmpQuery = query.charAt(j) + "";
                    index = StringUtils.indexOf(content, tmpQuery);
                    if (index != -1) {
                        break;
                    }
                }
            }
            if (index != -1) {
                if (tmpQuery == null) {
                    tmpQuery = query;
                }
                content = StringUtils.replace(content, tmpQuery, "<em>" + tmpQuery + "</em>");
            }
        }
        return content;
    }

    /**
     * 递归获取父目录，存放到catalogList 第一个位置
     *
     * @param catalogList 目录集合
     */
    private void getIndexParent(List<Index> catalogList) {
        if (!CollectionUtils.isEmpty(catalogList)) {
            // Only the current head of the list is checked. Each parent found is inserted at
            // position 0 and the recursion continues from it. The walk stops at a blank parent id,
            // at "-1", or when the client finds no such entry.
            String parentId = catalogList.get(0).getParentid();
            if (!StringUtils.isEmpty(parentId) && !"-1".equals(parentId)) {
                Index parentIndex = devDataClient.getIndxById(parentId);
                if (parentIndex != null) {
                    catalogList.add(0, parentIndex);
                    getIndexParent(catalogList);
                }
            }
        }
    }

    /**
     * 保存文章评论
     *
     * @param comment   评论信息
     * @param principal 当前用户
     * @return map
     */
    @PostMapping("/comment/save")
    public Map<String, Object> addComment(@RequestBody Comment comment, Principal principal) {
        Map<String, Object> map = new HashMap<>();
        String success = "false";
        // 文章id或回复id不能为空，且评论内容不能为空
        if ((StringUtils.isNotBlank(comment.getArticleid()) || StringUtils.isNotBlank(comment.getReplyid()))
                && StringUtils.isNotBlank(StringUtils.trim(comment.getContent()))) {
            try {
                // When a user is authenticated, the stored user id is the principal's name,
                // overriding any value the client sent.
                if (principal != null) {
                    comment.setUserid(principal.getName());
                }
                // A blank id creates a new comment, and the returned createtime is the server's
                // time when this response is built. Any other id updates the existing comment.
                // Input that fails the check above never reaches the backend and yields "false".
                if (StringUtils.isBlank(comment.getId())) {
                    String id = devDataClient.addComment(comment);
                    map.put("id", id);
                    map.put("createtime", new Date());
                } else {
                    devDataClient.updateComment(comment);
                    map.put("id", comment.getId());
                }
                success = "true";
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        map.put("success", success);
        return map;
    }

    /**
     * 根据评论id删除评论及其回复
     *
     * @param commentId 评论id
     * @return success
     */
    @PostMapping("/comment/delete/{commentId}")
    public String deleteCommentById(@PathVariable(name = "commentId") String commentId) {
        String success = "false";
        try {
            // At most 1000 replies are fetched and deleted before the comment itself. The comment
            // is deleted even when it has no replies.
            PageRequest pageRequest = new PageRequest(0, 1000);
            Page<Comment> commentPage = devDataClient.searchCommentByCommentId(commentId, pageRequest);
            if (commentPage != null) {
                List<Comment> commentList = commentPage.getContent();
                if (!CollectionUtils.isEmpty(commentList)) {
                    for (Comment comment : commentList) {
                        devDataClient.deleteCommentById(comment.getId());
                    }
                }
            }
            devDataClient.deleteCommentById(commentId);
            success = "true";
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return success;
    }

    /**
     * 根据文章的id展示评论，包括回复评论
     *
     * @param catalogId 文章id
     * @param pageable  分页信息
     * @return commentPage
     */
    @PostMapping("/comment/list/{catalogId}")
    public Page<Comment> getCommentList(@PathVariable(name = "catalogId") String catalogId, Pageable pageable) {
        // Null is returned for a blank id or on failure. Top-level comments follow the caller's
        // paging, and each comment then costs one more call to attach up to 1000 replies.
        Page<Comment> commentPage = null;
        if (StringUtils.isNotBlank(catalogId)) {
            try {
                commentPage = devDataClient.searchCommentByArticleId(catalogId, pageable);
                if (commentPage != null) {
                    List<Comment> commentList = commentPage.getContent();
                    if (!CollectionUtils.isEmpty(commentList)) {
                        for (int i = 0; i < commentList.size(); i++) {
                            Comment comment = commentList.get(i);
                            // The caller's sort is reused so replies follow the same ordering as
                            // the top-level list.
                            PageRequest pageRequest = new PageRequest(0, 1000, pageable.getSort());
                            Page<Comment> replyCommentPage = devDataClient.searchCommentByCommentId(comment.getId(),
                                    pageRequest);
                            if (replyCommentPage != null) {
                                comment.setChildren(replyCommentPage.getContent());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return commentPage;
    }

    /**
     * 根据评论id分页展示所有回复内容
     *
     * @param commentId 评论id
     * @param pageable  分页信息
     * @return commentPage
     */
    @PostMapping("/comment/replylist/{commentId}")
    public Page<Comment> getReplyCommentList(@PathVariable(name = "commentId") String commentId, Pageable pageable) {
        // Replies are paged exactly as the caller asks. Null is returned for a blank id or when
        // the lookup throws.
        Page<Comment> commentPage = null;
        if (StringUtils.isNotBlank(commentId)) {
            try {
                commentPage = devDataClient.searchCommentByCommentId(commentId, pageable);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return commentPage;
    }

}
