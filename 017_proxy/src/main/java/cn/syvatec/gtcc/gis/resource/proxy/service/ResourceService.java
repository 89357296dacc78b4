/*
 * Declares lookup of a resource's capability URL, with the capability given as a string or a
 * CapableType.
 */
package cn.syvatec.gtcc.gis.resource.proxy.service;

import cn.syvatec.gtcc.domain.resource.metadata.CapableType;

/**
 * 资源服务接口
 */
public interface ResourceService {
    String getCapableUrl(String resourceId, String capableType);
    String getCapableUrl(String resourceId, CapableType capableType);

}
