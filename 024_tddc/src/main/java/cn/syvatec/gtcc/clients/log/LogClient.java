/*
 * Feign client for log-app under /log that returns access statistics for a url over a start–end
 * window: in total, per interval, or as hot resources.
 */
package cn.syvatec.gtcc.clients.log;

import cn.syvatec.gtcc.domain.log.ResponseMessage;
import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 资源访问日志的统计（日志服务 log-app）
 */
@FeignClient(name = "log-app", path = "/log")
public interface LogClient {

    /**
     * start and end are primitive long, so unlike url they always carry a value even though they
     * are marked as not required.
     */
    @RequestMapping(value = "/getAllResource", method = RequestMethod.GET)
    ResponseMessage getAllResource(@RequestParam(value = "url", required = false) String url, @RequestParam(value = "start", required = false) long start, @RequestParam(value = "end", required = false) long end);

    /**
     * interval is passed through as text, and its format is whatever the service expects.
     */
    @RequestMapping(value = "/getDaysInfoBySearchName", method = RequestMethod.GET)
    ResponseMessage getDaysInfoBySearchName(@RequestParam(value = "url", required = false) String url, @RequestParam(value = "start", required = false) long start, @RequestParam(value = "end", required = false) long end, @RequestParam(value = "interval", required = false) String interval);

    /**
     * Typed as Object, so the reply stays as Jackson's generic map or list.
     */
    @RequestMapping(value = "/getHotResource", method = RequestMethod.GET)
    Object getHotResource(@RequestParam(value = "url", required = false) String url, @RequestParam(value = "start", required = false) long start, @RequestParam(value = "end", required = false) long end);
}
