package cn.syvatec.gtcc.gis.data.analysis.config;

/**
 * GeoAnalytics 结果所在的关系数据库（结果经 spring.datasource 读取，这里没有要读的设置）
 */
public class PgDbConfig {
}
