/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.referencing.crs;

/**
 * 坐标参考系
 */
public interface CoordinateReferenceSystem {

    /** 名称，如 EPSG:4490 */
    String getName();

    String toWKT();
}
