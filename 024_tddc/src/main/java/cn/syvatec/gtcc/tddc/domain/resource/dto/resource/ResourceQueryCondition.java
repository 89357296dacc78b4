/*
 * Carries the filter values for a resource query in one mutable object: keyword, title, a
 * start/end date pair, one or many catalog ids, resource type, region code, wkid and fwlx. Most
 * setters return the same instance, so a caller can build a condition in one chain, e.g. new
 * ResourceQueryCondition().setKeyword(k).setRegionCode(r). Every field starts as null, and nothing
 * here checks the values or how they relate.
 */
package cn.syvatec.gtcc.tddc.domain.resource.dto.resource;

import java.util.Date;
import java.util.List;

public class ResourceQueryCondition {
    private String keyword;
    private String title;
    /**
     * start and end are stored as given, with no check that start comes before end; either one may
     * be null.
     */
    private Date start;
    private Date end;
    private String catalogId;
    /**
     * Kept beside the single catalogId, so a condition can hold one id, a list of ids, both or
     * neither. The setter stores the caller's list reference, so later changes to that list show
     * up here.
     */
    private List<String> catalogIds;
    private String resourceType;
    private String regionCode;
    private Integer wkid;
    private String fwlx;

    public String getKeyword() {
        return keyword;
    }

    public ResourceQueryCondition setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ResourceQueryCondition setTitle(String title) {
        this.title = title;
        return this;
    }

    public Date getStart() {
        return start;
    }

    public ResourceQueryCondition setStart(Date start) {
        this.start = start;
        return this;
    }

    public Date getEnd() {
        return end;
    }

    public ResourceQueryCondition setEnd(Date end) {
        this.end = end;
        return this;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public ResourceQueryCondition setCatalogId(String catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    public String getResourceType() {
        return resourceType;
    }

    public ResourceQueryCondition setResourceType(String resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public ResourceQueryCondition setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public List<String> getCatalogIds() {
        return catalogIds;
    }

    public ResourceQueryCondition setCatalogIds(List<String> catalogIds) {
        this.catalogIds=catalogIds;
        return this;
    }

    public Integer getWkid() {
        return wkid;
    }

    public ResourceQueryCondition setWkid(Integer wkid) {
        this.wkid = wkid;
        return this;
    }

    public String getFwlx() {
        return fwlx;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a chain and must
     * be called on its own.
     */
    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }
}
