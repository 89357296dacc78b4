package cn.syvatec.gtcc.gis.data.map.service;

import java.util.List;
import java.util.Map;

public interface GISAnalysisService {
    /**
     * GIS叠加分析返回 zlqs 数量 的饼状图数据
     *
     * @return 含 x、y 的饼状图数据,列表为空时返回 null
     */
    Map analysisQueryPieZl(List<Map> list);

    /**
     * GIS叠加分析返回 dl 地类的 饼状图图数据
     *
     * @return 含 x、y 的饼状图数据,无合计行时返回 null
     */
    Map analysisQueryPieDl(List<Map> list);
}
