/*
 * Holds the inputs of a layer intersection request: the layer name and a geometry, both required,
 * plus optional output fields and a flag for returning geometry.
 */
package cn.syvatec.gtcc.domain.gis.data.analysis;

import javax.validation.constraints.NotNull;

/**
 * 图层相交分析参数：图层名、几何（GeoJSON）、返回字段与是否返回几何
 */
public class IntersectModel {
    @NotNull(message = "layerName不能为空！")
    private String layerName;
    @NotNull(message = "geometry不能为空！")
    private String geometry;
    private String outFields;
    private boolean returnGeometry;

    /**
     * The no-arg constructor leaves returnGeometry false and the other fields null; the
     * four-argument constructor sets all fields without checking them.
     */
    public IntersectModel() {
    }

    public IntersectModel(String layerName, String geometry, String outFields, boolean returnGeometry) {
        this.layerName = layerName;
        this.geometry = geometry;
        this.outFields = outFields;
        this.returnGeometry = returnGeometry;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public String getOutFields() {
        return outFields;
    }

    public void setOutFields(String outFields) {
        this.outFields = outFields;
    }

    public boolean isReturnGeometry() {
        return returnGeometry;
    }

    public void setReturnGeometry(boolean returnGeometry) {
        this.returnGeometry = returnGeometry;
    }
}
