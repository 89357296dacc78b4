/*
 * Holds one page of rows plus a draw number and total and filtered record counts, for output as
 * JSON. The setters return the same object so calls chain, and builder fills every field except
 * error from a Spring Data Page.
 */
package cn.syvatec.gtcc.admin.support;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.springframework.data.domain.Page;

public class DTPage<T> {
    private int draw;
    private long recordsTotal;
    private long recordsFiltered;
    private Iterable<T> data;
    private String error;

    public int getDraw() {
        return draw;
    }

    public DTPage setDraw(int draw) {
        this.draw = draw;
        return this;
    }

    public long getRecordsTotal() {
        return recordsTotal;
    }

    public DTPage setRecordsTotal(long recordsTotal) {
        this.recordsTotal = recordsTotal;
        return this;
    }

    public long getRecordsFiltered() {
        return recordsFiltered;
    }

    public DTPage setRecordsFiltered(long recordsFiltered) {
        this.recordsFiltered = recordsFiltered;
        return this;
    }

    public Iterable<T> getData() {
        return data;
    }

    public DTPage setData(Iterable<T> data) {
        this.data = data;
        return this;
    }

    /**
     * The ignore mark on this getter keeps error out of the JSON output.
     */
    @JsonIgnore
    public String getError() {
        return error;
    }

    public DTPage setError(String error) {
        this.error = error;
        return this;
    }

    public static DTPage builder(int draw, Page page) {
        // The filtered count is set to the same total as recordsTotal, so a page of 20 rows out of
        // 95 reports 95 for both.
        return new DTPage<>().setData(page.getContent()).setDraw(draw).setRecordsTotal(page.getTotalElements()).setRecordsFiltered(page.getTotalElements());
    }
}
