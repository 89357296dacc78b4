/*
 * Immutable value for one statistic: its type, the field it is computed on and the output field
 * name. All three are set only in the constructor and there are no setters, so an instance never
 * changes after creation.
 */
package cn.syvatec.gtcc.gis.data.featureservice.domain;

/**
 * ArcGIS 查询的一项 outStatistics
 */
public class StatisticsParam {
    private StatisticType statisticType;
    private String onStatisticField;
    private String outStatisticFieldName;

    public StatisticsParam(StatisticType statisticType, String onStatisticField, String outStatisticFieldName) {
        this.statisticType = statisticType;
        this.onStatisticField = onStatisticField;
        this.outStatisticFieldName = outStatisticFieldName;
    }

    public StatisticType getStatisticType() {
        return statisticType;
    }

    public String getOnStatisticField() {
        return onStatisticField;
    }

    public String getOutStatisticFieldName() {
        return outStatisticFieldName;
    }
}
