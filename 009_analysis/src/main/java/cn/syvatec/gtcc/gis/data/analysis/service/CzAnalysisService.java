package cn.syvatec.gtcc.gis.data.analysis.service;

import cn.syvatec.gtcc.gis.core.analyze.utils.EnumUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface CzAnalysisService {

    /**
     *
     * @param data 分析数据
     * @param unit 面积分析单位 {@link cn.syvatec.gtcc.gis.core.analyze.utils.EnumUtils.UNIT}
     * @param areaField    面积字段
     * @param groupField 分组字段
     * @return
     */
    LinkedHashMap disasAnalysis(List<Map> data, EnumUtils.UNIT unit,String areaField,String groupField);

    /**
     * 存量建设规定分析
     * @param resId 数据Id
     * @param unit  单位：平方米，平方公里
     * @param areaField 面积字段
     * @param groupField 分组字段
     * @return
     */
    Map czsjgdAnalysis(String resId, EnumUtils.UNIT unit,String areaField,String groupField);

    /**
     * 单中心集中度分析
     * @param listData 数据
     * @param type 面积单位: 平方米，平方公里
     * @param areaField 面积字段
     * @param groupField 分组字段
     * @return
     */
    List centerAnalysis(List<Map> listData,EnumUtils.UNIT type,String areaField,String groupField);

}
