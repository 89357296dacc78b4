/*
 * Models a GeoJSON FeatureCollection and converts it to and from JSON text with fastjson.
 */
package cn.syvatec.gtcc.domain.gis.esm;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoJSON FeatureCollection
 */
public class FeatureCollection {
    private String type = "FeatureCollection";
    /**
     * Starts as an empty list, so features can be appended to a new collection without a null
     * check.
     */
    private List<Feature> features = new ArrayList<>();
    private List<Double> bbox;
    private CRS crs;

    /**
     * Binds the whole document, including nested features and crs, onto this class through
     * fastjson's reflection.
     */
    public static FeatureCollection fromJson(String json) {
        return JSON.parseObject(json, FeatureCollection.class);
    }

    /**
     * With fastjson's default settings, null fields such as an unset bbox or crs are left out of
     * the output.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public List<Double> getBbox() {
        return bbox;
    }

    public void setBbox(List<Double> bbox) {
        this.bbox = bbox;
    }

    public CRS getCrs() {
        return crs;
    }

    public void setCrs(CRS crs) {
        this.crs = crs;
    }
}
