/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.feature;

/**
 * 属性值不合要素类型
 */
public class IllegalAttributeException extends IllegalArgumentException {

    /**
     * Takes only a message, unlike GeoAPI, whose constructors take the attribute descriptor and
     * the rejected value.
     */
    public IllegalAttributeException(String message) {
        super(message);
    }
}
