package cn.syvatec.gtcc.tddc.service.clients.statistic;

import cn.syvatec.gtcc.tddc.service.rest.statistic.StatisticDltxRestService;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * 地类体系客户端
 */
@FeignClient(name = "${app.services.resource-statistic:resource-statistic}")
public interface StatisticDltxClient extends StatisticDltxRestService {
}
