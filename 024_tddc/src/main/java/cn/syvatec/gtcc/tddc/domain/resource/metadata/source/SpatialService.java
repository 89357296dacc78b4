/*
 * Wraps a service access URL behind the Url interface, with a chainable setter.
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata.source;

import cn.syvatec.gtcc.tddc.domain.core.Url;

/**
 * 空间服务信息
 *
 */
public class SpatialService implements Url {
    //服务访问地址
    private String url;

    @Override
    public String getUrl() {
        return url;
    }

    public SpatialService setUrl(String url) {
        this.url = url;
        return this;
    }
}
