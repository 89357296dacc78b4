/*
 * Declares a Feign client for the "collector-app" service that reads tracing data: all service
 * names, the span names of one service, a filtered trace search and one trace by its id. Every
 * method returns a raw List, so callers get the decoded JSON without element types and must cast
 * the entries themselves.
 */
package cn.syvatec.gtcc.admin.clients;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * In getTraces every filter except spanName is marked not required and uses a boxed Long or
 * Integer, so a caller can pass null for it; spanName carries the default value "all" on its
 * annotation.
 */
@FeignClient(name = "collector-app")
public interface CollectorClient {

    /**
     * 获取所有服务名
     */
    @RequestMapping("/api/v1/services")
    List getServices();

    /**
     * 根据服务名获取Span(所有定义的rpc)
     *
     * @param serviceName 服务名
     * @return 列表
     */
    @RequestMapping("/api/v1/spans")
    List getSpansByServiceName(@RequestParam(name = "serviceName") String serviceName);

    /**
     * 获取请求跟踪数据
     */
    @RequestMapping(value = "/api/v1/traces", consumes = "application/json")
    List getTraces(@RequestParam(value = "serviceName", required = false) String serviceName,
                   @RequestParam(value = "spanName", defaultValue = "all") String spanName,
                   @RequestParam(value = "annotationQuery", required = false) String annotationQuery,
                   @RequestParam(value = "minDuration", required = false) Long minDuration,
                   @RequestParam(value = "maxDuration", required = false) Long maxDuration,
                   @RequestParam(value = "endTs", required = false) Long endTs,
                   @RequestParam(value = "lookback", required = false) Long lookback,
                   @RequestParam(value = "limit", required = false) Integer limit);

    /**
     * 根据traceId获取跟踪详情
     *
     * @param traceId 跟踪id
     */
    @RequestMapping("/api/v1/trace/{traceId}")
    public List getTraceBtTraceId(@PathVariable(name = "traceId") String traceId);
}
