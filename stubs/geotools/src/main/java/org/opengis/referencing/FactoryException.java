/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.referencing;

/**
 * 无法建立坐标参考系或坐标变换
 */
public class FactoryException extends Exception {

    public FactoryException(String message) {
        super(message);
    }
}
