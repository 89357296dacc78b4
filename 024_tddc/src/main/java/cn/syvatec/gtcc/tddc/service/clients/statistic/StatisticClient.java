/*
 * Feign client that inherits StatisticRestService. Its target service name comes from
 * app.services.resource-statistic and defaults to resource-statistic.
 */
package cn.syvatec.gtcc.tddc.service.clients.statistic;

import cn.syvatec.gtcc.tddc.service.rest.statistic.StatisticRestService;

import org.springframework.cloud.netflix.feign.FeignClient;

@FeignClient(name = "${app.services.resource-statistic:resource-statistic}")
public interface StatisticClient extends StatisticRestService {

}
