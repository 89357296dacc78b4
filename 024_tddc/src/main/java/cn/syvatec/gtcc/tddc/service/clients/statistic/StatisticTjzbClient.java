package cn.syvatec.gtcc.tddc.service.clients.statistic;

import cn.syvatec.gtcc.tddc.service.rest.statistic.StatisticTjzbRestService;

import org.springframework.cloud.netflix.feign.FeignClient;

/**
 * 统计指标客户端
 */
@FeignClient(name = "${app.services.resource-statistic:resource-statistic}")
public interface StatisticTjzbClient extends StatisticTjzbRestService {
}
