/*
 * Carries one page of search results as raw Jackson JsonNode documents, together with the total
 * count, the current page and the page size. It is a plain holder with accessors and does no
 * paging arithmetic.
 */
package cn.syvatec.gtcc.gis.data.search.common.bean;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

/**
 * 分页的查询结果：总数、当前页、每页条数与文档内容
 */
public class JsonPageBean {
    private int totalCount;
    private int currentPage;
    private int pageSize;
    /**
     * Null until set. Documents stay as JSON trees, so any document shape passes through
     * unchanged.
     */
    private List<JsonNode> data;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<JsonNode> getData() {
        return data;
    }

    public void setData(List<JsonNode> data) {
        this.data = data;
    }
}
