/*
 * Starts import task job processing as soon as the Spring context finishes refreshing.
 */
package cn.syvatec.gtcc.gis.data.search.config;

import cn.syvatec.gtcc.gis.data.search.service.intf.ImportTaskService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 启动监听
 */
@Component
public class StartupListener implements ApplicationListener<ContextRefreshedEvent> {

    @Autowired
    private ImportTaskService importTaskService;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        // ContextRefreshedEvent fires on every refresh, including refreshes of child contexts, so
        // startJobProcess runs once per event received.
        if (importTaskService != null) {
            importTaskService.startJobProcess();
        }
    }
}
