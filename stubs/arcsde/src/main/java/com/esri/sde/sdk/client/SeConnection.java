/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * 到 ArcSDE 的连接（替身不连接任何服务器）
 */
public class SeConnection {
}
