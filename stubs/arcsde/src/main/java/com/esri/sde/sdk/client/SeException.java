/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * ArcSDE 调用失败
 */
public class SeException extends Exception {

    public SeException(String message) {
        super(message);
    }
}
