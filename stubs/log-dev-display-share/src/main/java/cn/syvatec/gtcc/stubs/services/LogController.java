package cn.syvatec.gtcc.stubs.services;

import cn.syvatec.gtcc.domain.log.Data;
import cn.syvatec.gtcc.domain.log.ResponseMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import zipkin2.Span;
import zipkin2.codec.SpanBytesDecoder;

/**
 * 替身（stand-in）日志服务 log-app：收下 resource-proxy 经 Sleuth 上报的 span（Zipkin 的 /api/v2/spans），
 * 按名称（如 http:/resp/{资源id}/...，* 为通配）和时间统计访问次数
 */
@RestController
public class LogController {

    final List<Span> spans = new CopyOnWriteArrayList<>();

    /**
     * Every body is decoded as Zipkin JSON v2 whatever its content type, and success answers 200.
     * The Zipkin server also accepts protobuf and answers 202 Accepted.
     */
    @PostMapping("/api/v2/spans")
    public void collect(@RequestBody byte[] body) {
        spans.addAll(SpanBytesDecoder.JSON_V2.decodeList(body));
    }

    /** 一项：key 为 url，value 为次数 */
    @RequestMapping("/log/getAllResource")
    public ResponseMessage getAllResource(@RequestParam String url, @RequestParam long start, @RequestParam long end) {
        return message(url, matching(url, start, end).count());
    }

    /** 按天（day）或月（month）分组：key 为次数，value 为该天或该月开始的时间 */
    @RequestMapping("/log/getDaysInfoBySearchName")
    public ResponseMessage getDaysInfoBySearchName(@RequestParam String url, @RequestParam long start, @RequestParam long end,
                                                   @RequestParam String interval) {
        TreeMap<Long, Long> counts = matching(url, start, end).collect(Collectors.groupingBy(
                span -> truncate(span.timestampAsLong() / 1000, interval), TreeMap::new, Collectors.counting()));
        ResponseMessage message = new ResponseMessage();
        message.setDatas(new ArrayList<>());
        counts.forEach((time, count) -> message.getDatas().add(data(String.valueOf(count), time)));
        return message;
    }

    /** 服务端 span 中名称相符、开始于 [start, end] 的 */
    private Stream<Span> matching(String url, long start, long end) {
        Pattern pattern = Pattern.compile(Stream.of(url.toLowerCase(Locale.ROOT).split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*")));
        return spans.stream().filter(span -> span.kind() == Span.Kind.SERVER && span.name() != null && pattern.matcher(span.name()).matches()
                && span.timestampAsLong() / 1000 >= start && span.timestampAsLong() / 1000 <= end);
    }

    private static long truncate(long time, String interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if ("month".equals(interval)) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static ResponseMessage message(String key, long value) {
        ResponseMessage message = new ResponseMessage();
        message.setDatas(new ArrayList<>());
        message.getDatas().add(data(key, value));
        return message;
    }

    private static Data data(String key, long value) {
        Data data = new Data();
        data.setKey(key);
        data.setValue(value);
        return data;
    }
}
