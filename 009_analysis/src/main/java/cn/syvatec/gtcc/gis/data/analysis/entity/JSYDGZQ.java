/*
 * Holds one record as a bean whose accessors, equals and toString come from Lombok's @Data;
 * fastjson reads and writes each annotated field under the upper-case key named in its @JSONField.
 */
package cn.syvatec.gtcc.gis.data.analysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.sql.Date;

/**
 * <p>Title: JSYDGZQ</p>
 * <p>Description: 建设用地管制区</p>
 **/
@Data
public class JSYDGZQ {

    @JSONField(name = "BSM")
    private Integer BSM;

    @JSONField(name = "FQXZQDM")
    private String FQXZQDM;

    @JSONField(name = "GXSJ")
    private Date GXSJ;

    @JSONField(name = "GZQLXDM")
    private String GZQLXDM;

    @JSONField(name = "GZQMJ")
    private Double GZQMJ;

    @JSONField(name = "SM")
    private String SM;

    @JSONField(name = "SM_BZ")
    private String SM_BZ;

    @JSONField(name = "XZQDM")
    private String XZQDM;

    @JSONField(name = "YSDM")
    private String YSDM;

    private String geom;

    @JSONField(name = "SHAPE_AREA")
    private Double SHAPE_AREA;
}
