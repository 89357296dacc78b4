/*
 * Holds the layer type, year, geometry and statics flag for one request; only geometry carries a
 * constraint.
 */
package cn.syvatec.gtcc.domain.gis.data.analysis;

import javax.validation.constraints.NotNull;

/**
 * 土地规划审查参数：规划图层类型、年份、几何（GeoJSON）与是否统计
 */
public class TdghscModel {
    private String layerType;
    private String year;
    @NotNull(message = "geometry不能为空！")
    private String geometry;
    /**
     * statics defaults to false, since the class has only the implicit no-arg constructor.
     */
    private boolean statics;

    public String getLayerType() {
        return layerType;
    }

    public void setLayerType(String layerType) {
        this.layerType = layerType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public boolean isStatics() {
        return statics;
    }

    public void setStatics(boolean statics) {
        this.statics = statics;
    }
}
