/*
 * Starts the Spring Boot application. It scans components under cn.syvatec.gtcc and entities from
 * two domain packages, with the custom security annotation applied.
 */
package cn.syvatec.gtcc.gis.resource.tpl;

import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("cn.syvatec.gtcc")
@EntityScan(value = {"cn.syvatec.gtcc.tddc.domain", "cn.syvatec.gtcc.domain.gis.tpl"})
@SyvaTecSecurityApplication
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
