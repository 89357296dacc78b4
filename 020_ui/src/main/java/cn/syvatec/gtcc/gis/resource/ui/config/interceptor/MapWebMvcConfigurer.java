package cn.syvatec.gtcc.gis.resource.ui.config.interceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * @Description: 注册拦截器
 */
@Configuration
public class MapWebMvcConfigurer extends WebMvcConfigurerAdapter {

    //自定义的拦截器
    @Bean
    public MapInterceptor getMapInterceptor(){
        // Creating the interceptor as a bean lets Spring inject its autowired clients; a plain
        // instance built elsewhere would leave them null.
        return new MapInterceptor();
    }

    /**
     * 方法注释：注册自定义拦截器
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // addPathPatterns 用于添加拦截规则
        registry.addInterceptor(getMapInterceptor()).addPathPatterns("/dc/display/**").addPathPatterns("/login/**");
    }
}
