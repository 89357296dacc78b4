package cn.syvatec.gtcc.gis.data.analysis.config;

import lombok.Data;

/**
 * 行政区图层：图层名、数据源与行政区代码字段
 */
@Data
public class XzqLayerConfig {
    private String layerName;
    private String dataSource;
    private String codeField;
}
