/*
 * Declares a Feign client that inherits the request mappings of SdMapAnalysisService and sends
 * them under the tddc-map path.
 */
package cn.syvatec.gtcc.tddc.service.clients.map;

import cn.syvatec.gtcc.tddc.service.rest.map.SdMapAnalysisService;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * The target service name comes from app.services.data-map-tddc and falls back to data-map-tddc
 * when that property is unset.
 */
@FeignClient(name = "${app.services.data-map-tddc:data-map-tddc}", path = "tddc-map")
public interface SdMapAnalysisClient extends SdMapAnalysisService {
}
