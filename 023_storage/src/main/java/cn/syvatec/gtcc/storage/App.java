/*
 * Starts the storage service, binds StorageProperties from configuration and scans JPA entities in
 * cn.syvatec.gtcc.domain.storage, a package outside App's own that default entity scanning would
 * not reach.
 */
package cn.syvatec.gtcc.storage;

import cn.syvatec.gtcc.starter.gcas.SyvaTecCloudApplication;
import cn.syvatec.gtcc.storage.config.StorageProperties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@SyvaTecCloudApplication
@EnableConfigurationProperties(StorageProperties.class)
@EntityScan(basePackages = "cn.syvatec.gtcc.domain.storage")
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}
