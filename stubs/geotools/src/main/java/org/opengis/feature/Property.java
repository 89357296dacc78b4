/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature;

import org.opengis.feature.type.Name;

/**
 * 要素的一个属性及其值
 */
public interface Property {

    Name getName();

    Object getValue();
}
