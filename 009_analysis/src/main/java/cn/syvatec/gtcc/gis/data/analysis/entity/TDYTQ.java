/*
 * Holds one record as a mutable bean that is built with the no-argument constructor and filled
 * through setters, and when bound through fastjson its twelve fields map to the JSON keys named in
 * their annotations. Equality, hashing and the text form are all built from the getters over those
 * same twelve fields, so two records with identical field values compare equal and hash alike. No
 * setter validates or converts its argument, so a field can hold null or any string and the other
 * methods must cope with that.
 */
package cn.syvatec.gtcc.gis.data.analysis.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.sql.Date;

public class TDYTQ {
    /**
     * geom has no JSONField annotation, so its JSON key comes from fastjson's default naming for
     * the accessor rather than a pinned key, and the value is kept as an unparsed string.
     */
    private String geom;
    /**
     * The name attribute pins the JSON key to exactly this upper-case spelling for both reading
     * and writing; every annotated field below follows the same pattern, so renaming a Java field
     * without its annotation leaves the JSON key unchanged.
     */
    @JSONField(name = "SHAPE_AREA")
    private Double SHAPE_AREA;
    @JSONField(name = "XMLXDM")
    private String XMLXDM;
    @JSONField(name = "BSM")
    private Integer BSM;
    @JSONField(name = "FQXZQDM")
    private String FQXZQDM;
    @JSONField(name = "GXSJ")
    private Date GXSJ;
    @JSONField(name = "SM")
    private String SM;
    @JSONField(name = "TDYTQBH")
    private String TDYTQBH;
    @JSONField(name = "TDYTQLXDM")
    private String TDYTQLXDM;
    @JSONField(name = "TDYTQMJ")
    private String TDYTQMJ;
    @JSONField(name = "XZQDM")
    private String XZQDM;
    @JSONField(name = "YSDM")
    private String YSDM;

    /**
     * Every field starts as null, so a record that is only partly filled still works with equals,
     * hashCode and toString, which all treat null as a valid value.
     */
    public TDYTQ() {
    }

    public String getGeom() {
        return geom;
    }

    public Double getSHAPE_AREA() {
        return SHAPE_AREA;
    }

    public String getXMLXDM() {
        return XMLXDM;
    }

    public Integer getBSM() {
        return BSM;
    }

    public String getFQXZQDM() {
        return FQXZQDM;
    }

    public Date getGXSJ() {
        return GXSJ;
    }

    public String getSM() {
        return SM;
    }

    public String getTDYTQBH() {
        return TDYTQBH;
    }

    public String getTDYTQLXDM() {
        return TDYTQLXDM;
    }

    public String getTDYTQMJ() {
        return TDYTQMJ;
    }

    public String getXZQDM() {
        return XZQDM;
    }

    public String getYSDM() {
        return YSDM;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    public void setSHAPE_AREA(Double SHAPE_AREA) {
        this.SHAPE_AREA = SHAPE_AREA;
    }

    public void setXMLXDM(String XMLXDM) {
        this.XMLXDM = XMLXDM;
    }

    public void setBSM(Integer BSM) {
        this.BSM = BSM;
    }

    public void setFQXZQDM(String FQXZQDM) {
        this.FQXZQDM = FQXZQDM;
    }

    public void setGXSJ(Date GXSJ) {
        this.GXSJ = GXSJ;
    }

    public void setSM(String SM) {
        this.SM = SM;
    }

    public void setTDYTQBH(String TDYTQBH) {
        this.TDYTQBH = TDYTQBH;
    }

    public void setTDYTQLXDM(String TDYTQLXDM) {
        this.TDYTQLXDM = TDYTQLXDM;
    }

    public void setTDYTQMJ(String TDYTQMJ) {
        this.TDYTQMJ = TDYTQMJ;
    }

    public void setXZQDM(String XZQDM) {
        this.XZQDM = XZQDM;
    }

    public void setYSDM(String YSDM) {
        this.YSDM = YSDM;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch. Each
     * check is null-safe: two nulls match, and a null never matches a value. Double fields use
     * Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TDYTQ)) return false;
        TDYTQ other = (TDYTQ) o;
        // Asks the other object whether it accepts this type, so a subclass that overrides
        // canEqual can refuse equality with a plain TDYTQ and keep the relation symmetric.
        if (!other.canEqual(this)) return false;
        Object this$geom = this.getGeom();
        Object other$geom = other.getGeom();
        if (this$geom == null ? other$geom != null : !this$geom.equals(other$geom)) return false;
        Object this$SHAPE_AREA = this.getSHAPE_AREA();
        Object other$SHAPE_AREA = other.getSHAPE_AREA();
        if (this$SHAPE_AREA == null ? other$SHAPE_AREA != null : !this$SHAPE_AREA.equals(other$SHAPE_AREA))
            return false;
        Object this$XMLXDM = this.getXMLXDM();
        Object other$XMLXDM = other.getXMLXDM();
        if (this$XMLXDM == null ? other$XMLXDM != null : !this$XMLXDM.equals(other$XMLXDM)) return false;
        Object this$BSM = this.getBSM();
        Object other$BSM = other.getBSM();
        if (this$BSM == null ? other$BSM != null : !this$BSM.equals(other$BSM)) return false;
        Object this$FQXZQDM = this.getFQXZQDM();
        Object other$FQXZQDM = other.getFQXZQDM();
        if (this$FQXZQDM == null ? other$FQXZQDM != null : !this$FQXZQDM.equals(other$FQXZQDM)) return false;
        Object this$GXSJ = this.getGXSJ();
        Object other$GXSJ = other.getGXSJ();
        if (this$GXSJ == null ? other$GXSJ != null : !this$GXSJ.equals(other$GXSJ)) return false;
        Object this$SM = this.getSM();
        Object other$SM = other.getSM();
        if (this$SM == null ? other$SM != null : !this$SM.equals(other$SM)) return false;
        Object this$TDYTQBH = this.getTDYTQBH();
        Object other$TDYTQBH = other.getTDYTQBH();
        if (this$TDYTQBH == null ? other$TDYTQBH != null : !this$TDYTQBH.equals(other$TDYTQBH)) return false;
        Object this$TDYTQLXDM = this.getTDYTQLXDM();
        Object other$TDYTQLXDM = other.getTDYTQLXDM();
        if (this$TDYTQLXDM == null ? other$TDYTQLXDM != null : !this$TDYTQLXDM.equals(other$TDYTQLXDM)) return false;
        Object this$TDYTQMJ = this.getTDYTQMJ();
        Object other$TDYTQMJ = other.getTDYTQMJ();
        if (this$TDYTQMJ == null ? other$TDYTQMJ != null : !this$TDYTQMJ.equals(other$TDYTQMJ)) return false;
        Object this$XZQDM = this.getXZQDM();
        Object other$XZQDM = other.getXZQDM();
        if (this$XZQDM == null ? other$XZQDM != null : !this$XZQDM.equals(other$XZQDM)) return false;
        Object this$YSDM = this.getYSDM();
        Object other$YSDM = other.getYSDM();
        if (this$YSDM == null ? other$YSDM != null : !this$YSDM.equals(other$YSDM)) return false;
        return true;
    }

    /**
     * Subclasses that add state should override this to accept only their own type, otherwise
     * equals would ignore their extra fields.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TDYTQ;
    }

    /**
     * Starts at 1 and, for each field in the same order that equals uses, multiplies by 59 and
     * adds the field's hash, or 43 when the field is null; int overflow simply wraps. With geom
     * and SHAPE_AREA both null, the result goes 1*59+43 = 102, then 102*59+43 = 6061. Any field
     * added to equals must be added here as well, or equal records could hash differently.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $geom = this.getGeom();
        result = result * PRIME + ($geom == null ? 43 : $geom.hashCode());
        Object $SHAPE_AREA = this.getSHAPE_AREA();
        result = result * PRIME + ($SHAPE_AREA == null ? 43 : $SHAPE_AREA.hashCode());
        Object $XMLXDM = this.getXMLXDM();
        result = result * PRIME + ($XMLXDM == null ? 43 : $XMLXDM.hashCode());
        Object $BSM = this.getBSM();
        result = result * PRIME + ($BSM == null ? 43 : $BSM.hashCode());
        Object $FQXZQDM = this.getFQXZQDM();
        result = result * PRIME + ($FQXZQDM == null ? 43 : $FQXZQDM.hashCode());
        Object $GXSJ = this.getGXSJ();
        result = result * PRIME + ($GXSJ == null ? 43 : $GXSJ.hashCode());
        Object $SM = this.getSM();
        result = result * PRIME + ($SM == null ? 43 : $SM.hashCode());
        Object $TDYTQBH = this.getTDYTQBH();
        result = result * PRIME + ($TDYTQBH == null ? 43 : $TDYTQBH.hashCode());
        Object $TDYTQLXDM = this.getTDYTQLXDM();
        result = result * PRIME + ($TDYTQLXDM == null ? 43 : $TDYTQLXDM.hashCode());
        Object $TDYTQMJ = this.getTDYTQMJ();
        result = result * PRIME + ($TDYTQMJ == null ? 43 : $TDYTQMJ.hashCode());
        Object $XZQDM = this.getXZQDM();
        result = result * PRIME + ($XZQDM == null ? 43 : $XZQDM.hashCode());
        Object $YSDM = this.getYSDM();
        result = result * PRIME + ($YSDM == null ? 43 : $YSDM.hashCode());
        return result;
    }

    /**
     * Concatenates every getter, including the whole geom string, and null fields print as "null".
     */
    public String toString() {
        return "TDYTQ(geom=" + this.getGeom() + ", SHAPE_AREA=" + this.getSHAPE_AREA() + ", XMLXDM=" + this.getXMLXDM() + ", BSM=" + this.getBSM() + ", FQXZQDM=" + this.getFQXZQDM() + ", GXSJ=" + this.getGXSJ() + ", SM=" + this.getSM() + ", TDYTQBH=" + this.getTDYTQBH() + ", TDYTQLXDM=" + this.getTDYTQLXDM() + ", TDYTQMJ=" + this.getTDYTQMJ() + ", XZQDM=" + this.getXZQDM() + ", YSDM=" + this.getYSDM() + ")";
    }
}
