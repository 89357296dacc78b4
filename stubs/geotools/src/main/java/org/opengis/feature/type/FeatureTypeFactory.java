/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature.type;

/**
 * 要素类型的工厂（供 AttributeTypeBuilder 使用）
 */
public interface FeatureTypeFactory {
}
