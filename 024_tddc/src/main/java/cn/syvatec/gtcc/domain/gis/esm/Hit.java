/*
 * Maps one search hit, reading the JSON keys _index and _source through Jackson annotations so the
 * Java fields can use plain names.
 */
package cn.syvatec.gtcc.domain.gis.esm;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Elasticsearch 查询结果中的一条命中：所在索引与文档（GeoJSON Feature）
 */
public class Hit {
    @JsonProperty("_index")
    private String index;
    @JsonProperty("_source")
    private Feature source;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public Feature getSource() {
        return source;
    }

    public void setSource(Feature source) {
        this.source = source;
    }
}
