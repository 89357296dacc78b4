/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.pe;

/**
 * 坐标系无法解析
 */
public class PeProjectionException extends Exception {

    public PeProjectionException(String message) {
        super(message);
    }
}
