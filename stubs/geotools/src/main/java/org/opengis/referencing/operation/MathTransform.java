/* 替换（replacement）：GeoTools/GeoAPI 的同名类型，只含本项目调用的成员。 */
package org.opengis.referencing.operation;

/**
 * 坐标变换：把 (x, y) 变换为目标坐标系中的 (x, y)
 */
public interface MathTransform {

    /**
     * GeoAPI's MathTransform has no (x, y) overload; it transforms DirectPosition objects or
     * coordinate arrays instead.
     */
    double[] transform(double x, double y) throws TransformException;
}
