/*
 * Feign client for the gis-analysis service, whose endpoints come entirely from the inherited
 * GISAnalysisRestService mappings.
 */
package cn.syvatec.gtcc.tddc.service.clients.gisAnalysis;

import cn.syvatec.gtcc.tddc.service.rest.gisAnalysis.GISAnalysisRestService;

import org.springframework.cloud.netflix.feign.FeignClient;

@FeignClient(name = "gis-analysis")
public interface GISTddcAnalysisClient extends GISAnalysisRestService {

}
