/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature.type;

/**
 * 属性描述
 */
public interface PropertyDescriptor {

    Name getName();
}
