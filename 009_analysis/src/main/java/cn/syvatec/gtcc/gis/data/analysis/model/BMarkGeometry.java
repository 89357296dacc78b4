/*
 * Carries a list of marks plus a free-form property map; each BMark holds jzdh, qh and an x, y
 * pair as primitives, so unset numbers read as 0.
 */
package cn.syvatec.gtcc.gis.data.analysis.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 界址点几何：按圈号成环的界址点（第一圈为外环，其余为内环），以及属性
 */
@Data
public class BMarkGeometry {
    private List<BMark> marks;
    private Map<String, Object> properties;

    /**
     * 界址点：点号、圈号、坐标
     */
    @Data
    public static class BMark {
        private String jzdh;
        private int qh;
        private double x;
        private double y;
    }
}
