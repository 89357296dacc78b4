package cn.syvatec.gtcc.gis.data.analysis.config;

import lombok.Data;

/**
 * GeoAnalytics 结果所在的关系数据库（结果经 spring.datasource 读取）
 */
@Data
public class PgDbConfig {
    private String url;
    private String userName;
    private String password;
}
