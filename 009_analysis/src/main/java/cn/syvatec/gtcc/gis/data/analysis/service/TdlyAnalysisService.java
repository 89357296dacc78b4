package cn.syvatec.gtcc.gis.data.analysis.service;

import java.util.List;
import java.util.Map;

/**
 *
 * 类描述：土地利用用途分析
 */
public interface TdlyAnalysisService {

    enum UNIT {
        SQUARE(1.0,"平方米"),ACRES(0.0015,"亩"),HECTARE(0.0001,"公顷");
        private double ratio;
        private String alias;

        private UNIT(double ratio, String alias) {
            this.ratio = ratio;
            this.alias = alias;
        }

        public double getRatio() {
           return ratio;
        }

        public String getAlias() {
            return alias;
        }

    }

    /**
     * 土地利用现状分析
     * @param areaFields 面积字段cell|cellsize
     * @param typeField 类型字段Lx
     * @return
     */
    Map tdlyxzAnalysis(String areaFields, String typeField, String unit);


    /**
     * 土地利用现状分析
     * @param resId
     * @param type
     * @return
     */
    Map tdlyxzAnalysis(String resId, String type, String areFields, String typeField);

    /**
     * 批量土地利用现状分析
     * @param result 数据Id
     * @param type 例如:{VALUE:value,TEXT:TEXT} TEXT=平方米，公亩。默认单位：平方米
     * @param typeField
     * @return
     */
    List<Map> tdlyxzAnalysisMulti(List<Map> result, String type, String typeField);

    List<Map> processXzAnalysis(List<Map> analysisData, Map tdlyData,UNIT unit,boolean isExportExcel);
}
