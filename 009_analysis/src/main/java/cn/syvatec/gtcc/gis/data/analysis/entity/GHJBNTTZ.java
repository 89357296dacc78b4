/*
 * Binds a record with upper-case JSON keys through @JSONField; BSM is an Integer here, TZMJ and
 * SHAPE_AREA are Double, and geom holds the geometry as a string.
 */
package cn.syvatec.gtcc.gis.data.analysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * <p>Title: GHJBNTTZ</p>
 * <p>Description: 规划基本农田调整</p>
 **/
@Data
public class GHJBNTTZ {

    @JSONField(name = "BSM")
    private Integer BSM;

    @JSONField(name = "YSDM")
    private String YSDM;

    @JSONField(name = "XZQDM")
    private String XZQDM;

    @JSONField(name = "TZLX")
    private String TZLX;

    @JSONField(name = "TZMJ")
    private Double TZMJ;

    @JSONField(name = "SM")
    private String SM;

    @JSONField(name = "SHAPE_AREA")
    private Double SHAPE_AREA;

    private String geom;
}
