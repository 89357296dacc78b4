/*
 * Maps HTTP 404, 403 and 500 responses to this application's /404, /403 and /500 paths, so the
 * servlet container forwards errors there instead of showing its own default page.
 */
package cn.syvatec.gtcc.gis.resource.ui.config;

import org.springframework.boot.web.servlet.ErrorPage;
import org.springframework.boot.web.servlet.ErrorPageRegistrar;
import org.springframework.boot.web.servlet.ErrorPageRegistry;
import org.springframework.http.HttpStatus;

/**
 * Description: 错误页面控制
 *
 */
public class CustomErrorPageRegistrar implements ErrorPageRegistrar {
    @Override
    public void registerErrorPages(ErrorPageRegistry registry) {
        // Paths are resolved inside the application.
        ErrorPage errorPage_404 = new ErrorPage(HttpStatus.NOT_FOUND, "/404");
        ErrorPage errorPage_403 = new ErrorPage(HttpStatus.FORBIDDEN, "/403");
        ErrorPage errorPage_500 = new ErrorPage(HttpStatus.INTERNAL_SERVER_ERROR, "/500");
        registry.addErrorPages(errorPage_404, errorPage_403, errorPage_500);
    }
}
