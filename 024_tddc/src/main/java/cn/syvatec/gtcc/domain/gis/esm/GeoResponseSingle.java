/*
 * Maps a get-by-id response from Elasticsearch, keeping only the stored document, read from the
 * _source key into a Feature.
 */
package cn.syvatec.gtcc.domain.gis.esm;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Elasticsearch 按 id 取文档的返回：_source 为 GeoJSON Feature
 */
public class GeoResponseSingle {
    @JsonProperty("_source")
    private Feature source;

    public Feature getSource() {
        return source;
    }

    public void setSource(Feature source) {
        this.source = source;
    }
}
