/*
 * Carries a spatial search request as a GeoJSON geometry plus paging values, with no checks of its
 * own.
 */
package cn.syvatec.gtcc.domain.gis.data.search;

import cn.syvatec.gtcc.domain.gis.esm.Feature;

/**
 * 空间查询条件：geojson几何与分页
 */
public class GeometryQueryBean {
    private Feature.Geometry geometry;
    /**
     * page and size are primitive ints, so a request that omits them leaves both at 0.
     */
    private int page;
    private int size;

    public Feature.Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Feature.Geometry geometry) {
        this.geometry = geometry;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
