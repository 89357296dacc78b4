/*
 * Replaces the tracing servlet filter with one that also tags spans of resource requests with the
 * resource id taken from the span name.
 */
package cn.syvatec.gtcc.gis.resource.proxy.config;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.cloud.sleuth.instrument.web.TraceFilter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SpanConfig {
    @Bean
    TraceFilter myTraceFilter(BeanFactory beanFactory,Tracer tracer) {
        return new TraceFilter(beanFactory) {

            @Override
            protected void addResponseTags(HttpServletResponse response, Throwable e) {
                super.addResponseTags(response, e);
                // Splitting on "/" makes a name such as "http:/resp/abc/WMS" become ["http:",
                // "resp", "abc", "WMS"]. Its third element, "abc", becomes the custom tag.
                String [] names = tracer.getCurrentSpan().getName().split("/");
                // The length check comes first so that index 2 exists. Names with two parts or
                // fewer, or with a second part other than resp, get no tag.
                if(names.length>2&& names[1].equals("resp")){
                    tracer.addTag("custom",tracer.getCurrentSpan().getName().split("/")[2]);
                }

            }
        };
    }

}
