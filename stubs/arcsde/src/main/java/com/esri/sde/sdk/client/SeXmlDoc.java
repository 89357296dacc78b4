/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * XML 列的值
 */
public class SeXmlDoc {
    private final String text;

    public SeXmlDoc(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
