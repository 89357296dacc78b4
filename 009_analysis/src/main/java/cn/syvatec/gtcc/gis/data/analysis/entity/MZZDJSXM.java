/*
 * A Lombok @Data bean: its generated getters and setters let fastjson read and write each
 * annotated field under a JSON key spelled exactly like the field, so the uppercase names stay as
 * they are.
 */
package cn.syvatec.gtcc.gis.data.analysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.sql.Date;

/**
 * <p>Title: MZZDJSXM</p>
 * <p>Description: 重点建设项目</p>
 **/
@Data
public class MZZDJSXM {

    /**
     * Integer and Double wrappers are used rather than primitives, so a key absent from the JSON
     * stays null instead of becoming zero.
     */
    @JSONField(name = "BSM")
    private Integer BSM;

    @JSONField(name = "FQXZQDM")
    private String FQXZQDM;

    @JSONField(name = "GXSJ")
    private Date GXSJ;

    @JSONField(name = "JSNX")
    private String JSNX;

    @JSONField(name = "JSXZDM")
    private String JSXZDM;

    @JSONField(name = "JSZYGD")
    private Integer JSZYGD;

    @JSONField(name = "MS")
    private String MS;

    private String geom;

    @JSONField(name = "SHAPE_AREA")
    private Double SHAPE_AREA;

    @JSONField(name = "SJCZ")
    private String SJCZ;

    @JSONField(name = "XMLXDM")
    private String XMLXDM;

    @JSONField(name = "XMMC")
    private String XMMC;

    @JSONField(name = "XZJSYD")
    private Double XZJSYD;

    @JSONField(name = "XZQDM")
    private String XZQDM;

    @JSONField(name = "YDZGM")
    private Double YDZGM;

    @JSONField(name = "YSDM")
    private String YSDM;
}
