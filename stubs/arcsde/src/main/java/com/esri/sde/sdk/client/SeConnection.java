/* 替身（stand-in）：ArcSDE Java SDK 的同名类型，只含本项目调用的成员。 */
package com.esri.sde.sdk.client;

/**
 * 到 ArcSDE 的连接（替身不连接任何服务器：这里没有 ArcSDE 服务，建立连接总是失败）
 */
public class SeConnection {

    /**
     * Always throws here, unlike the ArcSDE SDK, which opens a connection to the server.
     */
    public SeConnection(String server, String instance, String database, String user, String password) throws SeException {
        throw new SeException("no ArcSDE server: " + server + ":" + instance);
    }

    public void close() throws SeException {
    }
}
