/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.referencing.crs;

/**
 * 地理坐标系
 */
public interface GeographicCRS extends CoordinateReferenceSystem {
}
