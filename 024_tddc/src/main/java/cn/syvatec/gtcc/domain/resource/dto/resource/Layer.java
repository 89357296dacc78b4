/*
 * Describes one map layer for display: id, name, type, address, coordinate system code, zoom
 * settings and spatial coverage.
 */
package cn.syvatec.gtcc.domain.resource.dto.resource;

import cn.syvatec.gtcc.domain.resource.metadata.SpatialCoverage;

/**
 * 地图图层
 */
public class Layer {
    private String id;
    private String name;
    private String type;
    private String url;
    /**
     * crs is an int code here, not the CRS object used for GeoJSON, and reads 0 when unset.
     */
    private int crs;
    /**
     * zoomOffset and maxZoom are primitive ints, so a layer built without them reports 0 for both.
     */
    private int zoomOffset;
    private int maxZoom;
    /**
     * spatialCoverage is held by reference and may be null.
     */
    private SpatialCoverage spatialCoverage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCrs() {
        return crs;
    }

    public void setCrs(int crs) {
        this.crs = crs;
    }

    public int getZoomOffset() {
        return zoomOffset;
    }

    public void setZoomOffset(int zoomOffset) {
        this.zoomOffset = zoomOffset;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public SpatialCoverage getSpatialCoverage() {
        return spatialCoverage;
    }

    public void setSpatialCoverage(SpatialCoverage spatialCoverage) {
        this.spatialCoverage = spatialCoverage;
    }
}
