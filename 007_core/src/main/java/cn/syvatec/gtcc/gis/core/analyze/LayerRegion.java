/*
 * Holds the name of a layer, the name of its region field and an optional source coordinate
 * reference system for layer analysis. An instance is built from a name plus one of the other two
 * values, or from a LayerRegionC record whose well-known-text CRS string is parsed into a
 * CoordinateReferenceSystem.
 */
package cn.syvatec.gtcc.gis.core.analyze;

import cn.syvatec.gtcc.gis.core.jtsgeo.JTSGeometryHelper;
import cn.syvatec.gtcc.domain.gis.sde.LayerRegionC;

import org.apache.commons.lang.StringUtils;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * 图层分析分区
 */
public final class LayerRegion {

    /**
     * Each constructor sets only some of these three fields, so the rest keep these defaults: an
     * empty string or a null CRS.
     */
    private String layerName = "";
    private String regionField = "";
    private CoordinateReferenceSystem sourceLayerCRS = null;


    public LayerRegion(String layerName, String regionField) {
        this.layerName = layerName;
        this.regionField = regionField;
    }

    /**
     * regionField keeps its empty-string default with this constructor.
     */
    public LayerRegion(String layerName, CoordinateReferenceSystem sourceLayerCRS) {
        this.layerName = layerName;
        this.sourceLayerCRS = sourceLayerCRS;
    }

    public LayerRegion(LayerRegionC layerRegionC) {
        this.layerName = layerRegionC.getLayerName();
        this.regionField = layerRegionC.getRegionField();
        // StringUtils.isNotEmpty is false for both null and empty text, so in those cases
        // sourceLayerCRS stays null and no parser is created.
        if (StringUtils.isNotEmpty(layerRegionC.getWktCrs())) {
            this.sourceLayerCRS = new JTSGeometryHelper().getCRSByWKTString(layerRegionC.getWktCrs());
        }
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

    public CoordinateReferenceSystem getSourceLayerCRS() {
        return sourceLayerCRS;
    }

    public void setSourceLayerCRS(CoordinateReferenceSystem sourceLayerCRS) {
        this.sourceLayerCRS = sourceLayerCRS;
    }
}
