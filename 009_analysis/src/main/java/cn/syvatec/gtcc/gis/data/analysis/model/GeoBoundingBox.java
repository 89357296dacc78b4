/*
 * Four doubles for an extent's corners, each 0 until set.
 */
package cn.syvatec.gtcc.gis.data.analysis.model;

import lombok.Data;

/**
 * 图层范围
 */
@Data
public class GeoBoundingBox {
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;
}
