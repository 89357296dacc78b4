/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature.type;

/**
 * 名称
 */
public interface Name {

    String getLocalPart();
}
