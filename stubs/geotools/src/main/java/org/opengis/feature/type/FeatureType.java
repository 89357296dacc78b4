/* 替换（replacement）：GeoAPI 的 FeatureType，只含本项目调用的成员。 */
package org.opengis.feature.type;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * 要素类型
 */
public interface FeatureType {

    CoordinateReferenceSystem getCoordinateReferenceSystem();
}
