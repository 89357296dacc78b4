/*
 * Starts the spatial query job processing of SpatialQueryTaskService whenever the application
 * context is refreshed. A context can publish this event more than once, and each time
 * startJobProcess is called again.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

import cn.syvatec.gtcc.gis.data.sde.service.SpatialQueryTaskService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class StartupListener implements ApplicationListener<ContextRefreshedEvent> {


    @Autowired
    private SpatialQueryTaskService spatialQueryTaskService;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        if (spatialQueryTaskService != null) {
            spatialQueryTaskService.startJobProcess();
        }
    }
}
