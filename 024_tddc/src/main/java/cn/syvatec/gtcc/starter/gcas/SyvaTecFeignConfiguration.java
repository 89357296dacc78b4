/*
 * Supplies the encoder and decoder beans that Feign clients use. The encoder turns a Pageable
 * argument into page, size and sort query parameters and sends no body for it. Every other
 * argument goes to SpringFormEncoder wrapping SpringEncoder, which writes multipart forms or uses
 * the message converters. The decoder reads responses declared as Page of some type into PageBody
 * with that element type and rebuilds a PageImpl. All other return types go through
 * ResponseEntityDecoder.
 */
package cn.syvatec.gtcc.starter.gcas;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import feign.codec.Decoder;
import feign.codec.Encoder;
import feign.form.spring.SpringFormEncoder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.boot.autoconfigure.web.HttpMessageConverters;
import org.springframework.cloud.netflix.feign.support.ResponseEntityDecoder;
import org.springframework.cloud.netflix.feign.support.SpringDecoder;
import org.springframework.cloud.netflix.feign.support.SpringEncoder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * 所有 Feign 客户端共用的编解码：Pageable 以 page、size、sort 查询参数发送，MultipartFile 以 multipart 表单发送，
 * Page&lt;T&gt; 从 Spring Data 的分页 JSON 读回
 */
@Configuration
public class SyvaTecFeignConfiguration {

    @Bean
    public Encoder feignEncoder(ObjectFactory<HttpMessageConverters> messageConverters) {
        Encoder delegate = new SpringFormEncoder(new SpringEncoder(messageConverters));
        return (object, bodyType, template) -> {
            // Example: page 2 of size 20 sorted by name ascending adds page=2, size=20 and
            // sort=name,ASC; one sort parameter is added per order.
            if (object instanceof Pageable) {
                Pageable pageable = (Pageable) object;
                template.query("page", String.valueOf(pageable.getPageNumber()));
                template.query("size", String.valueOf(pageable.getPageSize()));
                // Guards against a Pageable that returns no Sort object, so unsorted requests send
                // page and size only.
                if (pageable.getSort() != null) {
                    for (Sort.Order order : pageable.getSort()) {
                        template.query("sort", order.getProperty() + "," + order.getDirection());
                    }
                }
            } else {
                delegate.encode(object, bodyType, template);
            }
        };
    }

    @Bean
    public Decoder feignDecoder(ObjectFactory<HttpMessageConverters> messageConverters, ObjectMapper mapper) {
        Decoder delegate = new ResponseEntityDecoder(new SpringDecoder(messageConverters));
        return (response, type) -> {
            // Compares the raw class by identity, so both Page and Page of User are matched, but a
            // declared PageImpl or other subtype goes to the delegate.
            Type rawType = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
            if (rawType != Page.class) {
                return delegate.decode(response, type);
            }
            // A response with no body yields null instead of failing in the JSON parser.
            if (response.body() == null) {
                return null;
            }
            // The element type comes from the first type argument. A raw Page falls back to
            // Object, so its elements arrive as whatever Jackson builds for untyped JSON.
            JavaType content = type instanceof ParameterizedType
                    ? mapper.constructType(((ParameterizedType) type).getActualTypeArguments()[0])
                    : mapper.constructType(Object.class);
            PageBody<?> body = mapper.readValue(response.body().asInputStream(),
                    mapper.getTypeFactory().constructParametricType(PageBody.class, content));
            return body.toPage();
        };
    }

    /**
     * Spring Data 分页 JSON 中读回的部分
     */
    public static class PageBody<T> {
        /**
         * Public fields let Jackson bind content, number, size and totalElements without setters.
         */
        public List<T> content;
        public int number;
        public int size;
        public long totalElements;

        Page<T> toPage() {
            // A size below 1 would make PageRequest throw, so the page is built without a Pageable
            // then. Example: number 1, size 10, totalElements 35 gives the second page out of
            // four.
            return new PageImpl<>(content, size > 0 ? new PageRequest(number, size) : null, totalElements);
        }
    }
}
