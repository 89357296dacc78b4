package cn.syvatec.gtcc.gis.data.search.service.intf;

import java.util.List;
import java.util.Map;

/**
 * 统计服务
 */
public interface StatisticsService {
    /**
     * 获取每个行政区面积
     * @param indexName 索引名称
     * @param documentType 文档类型
     * @return 统计结果列表
     */
    List<Map<String, String>> getStatisticsTotalAreas(String indexName, String documentType);
}
