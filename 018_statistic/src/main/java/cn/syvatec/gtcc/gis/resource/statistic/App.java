/*
 * Starts the statistic module through SpringApplication.run, with App as the primary configuration
 * source and args passed through.
 */
package cn.syvatec.gtcc.gis.resource.statistic;

import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;

import org.springframework.boot.SpringApplication;

@SyvaTecCloudApplication
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
