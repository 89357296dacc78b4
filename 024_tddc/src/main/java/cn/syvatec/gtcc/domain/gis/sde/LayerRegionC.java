/*
 * Holds, for one layer, the name of the field with region codes and the layer's coordinate system
 * as WKT text.
 */
package cn.syvatec.gtcc.domain.gis.sde;

/**
 * 图层的区划设置：图层名、区划代码字段和图层坐标系（WKT）
 */
public class LayerRegionC {
    private String layerName;
    private String regionField;
    private String wktCrs;

    /**
     * The no-argument constructor lets frameworks create the bean and fill it through setters.
     */
    public LayerRegionC() {
    }

    /**
     * Arguments go in the order layer name, region field, WKT coordinate system, and each is
     * stored as given.
     */
    public LayerRegionC(String layerName, String regionField, String wktCrs) {
        this.layerName = layerName;
        this.regionField = regionField;
        this.wktCrs = wktCrs;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getRegionField() {
        return regionField;
    }

    public void setRegionField(String regionField) {
        this.regionField = regionField;
    }

    public String getWktCrs() {
        return wktCrs;
    }

    public void setWktCrs(String wktCrs) {
        this.wktCrs = wktCrs;
    }
}
