/*
 * Lower-case statistic names; getType lowercases its input first, so "SUM" gives sum and an
 * unknown name throws IllegalArgumentException.
 */
package cn.syvatec.gtcc.gis.data.featureservice.domain;

/**
 * ArcGIS 统计类型（outStatistics 的 statisticType）
 */
public enum StatisticType {
    count, sum, min, max, avg, stddev, var;

    public static StatisticType getType(String type) {
        return valueOf(type.toLowerCase());
    }
}
