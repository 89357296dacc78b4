/*
 * Registers a MapInterceptor with Spring MVC so that it runs only for request paths under
 * /dc/display/ and /login/.
 */
package cn.syvatec.gtcc.gis.resource.ui.interceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class MapWebMvcConfigurer extends WebMvcConfigurerAdapter {
    @Bean
    public MapInterceptor getMapInterceptor() {
        return new MapInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The interceptor comes from the @Bean method, so inside this @Configuration class the
        // call yields the container-managed instance rather than a new object on each call.
        registry.addInterceptor(getMapInterceptor()).addPathPatterns("/dc/display/**").addPathPatterns("/login/**");
    }
}
