/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature.type;

/**
 * 属性类型：名称和 Java 类型
 */
public interface AttributeType {

    Name getName();

    Class<?> getBinding();
}
