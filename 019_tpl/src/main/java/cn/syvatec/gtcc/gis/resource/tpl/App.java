package cn.syvatec.gtcc.gis.resource.tpl;

import cn.syvatec.gtc.starter.gscas.SyvaTecSecCloudApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("cn.syvatec.gtcc")
@EntityScan(value = "cn.syvatec.gtcc.tddc.domain")
@SyvaTecSecCloudApplication
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
