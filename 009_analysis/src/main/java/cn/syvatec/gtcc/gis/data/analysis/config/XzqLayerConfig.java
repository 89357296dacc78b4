package cn.syvatec.gtcc.gis.data.analysis.config;

/**
 * 行政区图层的设置（代码中没有读取的成员）
 */
public class XzqLayerConfig {
}
