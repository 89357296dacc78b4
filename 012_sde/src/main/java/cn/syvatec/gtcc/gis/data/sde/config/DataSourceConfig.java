/*
 * Builds the primary DataSource from the spring.datasource properties; @Primary makes it the one
 * injected wherever a DataSource is requested without a qualifier.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * 下载任务表的数据源（spring.datasource），与 SDE 路由数据源 sdeDataSource 并存
 */
@Configuration
public class DataSourceConfig {

    @Bean
    @Primary
    public DataSource dataSource(DataSourceProperties properties) {
        return properties.initializeDataSourceBuilder().build();
    }
}
