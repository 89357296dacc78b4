/*
 * Looks up the URL for a resource capability, given either the capability name or a CapableType.
 */
package cn.syvatec.gtcc.gis.resource.proxy.service;

import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;

public interface ResourceService {


    String getCapableUrl(String resourceId, String capableType);

    String getCapableUrl(String resourceId, CapableType capableType);
}
