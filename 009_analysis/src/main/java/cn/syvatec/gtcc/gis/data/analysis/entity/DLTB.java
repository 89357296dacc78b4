/*
 * Maps a JSON record with upper-case keys onto fields through fastjson @JSONField names, with
 * Lombok supplying accessors. Codes stay strings, and the numeric values are Double, so an absent
 * number reads as null. geometry has no name override and holds its value as plain text.
 */
package cn.syvatec.gtcc.gis.data.analysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

/**
 * <p>Title: DLTB</p>
 * <p>Description: 地类图斑</p>
 **/
@Data
public class DLTB {

    @JSONField(name = "BSM")
    private String BSM;

    @JSONField(name = "TBBH")
    private String TBBH;

    @JSONField(name = "DLBM")
    private String DLBM;

    @JSONField(name = "DLMC")
    private String DLMC;

    @JSONField(name = "QSXZ")
    private String QSXZ;

    @JSONField(name = "QSDWDM")
    private String QSDWDM;

    @JSONField(name = "QSDWMC")
    private String QSDWMC;

    @JSONField(name = "ZLDWDM")
    private String ZLDWDM;

    @JSONField(name = "ZLDWMC")
    private String ZLDWMC;

    @JSONField(name = "TBMJ")
    private Double TBMJ;

    @JSONField(name = "KCXS")
    private Double KCXS;

    @JSONField(name = "KCMJ")
    private Double KCMJ;

    @JSONField(name = "TBDLMJ")
    private Double TBDLMJ;

    @JSONField(name = "SHAPE_AREA")
    private Double SHAPE_AREA;

    private String geometry;
}
