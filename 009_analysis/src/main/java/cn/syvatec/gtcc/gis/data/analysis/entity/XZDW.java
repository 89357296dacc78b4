/*
 * Holds one record as a mutable bean with sixteen fields, fourteen of them bound to upper-case
 * JSON keys by fastjson annotations and two, geometry and length, left to default naming. The
 * no-argument constructor and setters fill it, and the getters are the single source that equals,
 * hashCode and toString read from. All three of those methods cover every field, so any two
 * records that differ in any one field are unequal.
 */
package cn.syvatec.gtcc.gis.data.analysis.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class XZDW {

    /**
     * The name attribute fixes the JSON key to exactly this spelling for both reading and writing;
     * each annotated field below works the same way, so the key survives a rename of the Java
     * field only if the annotation stays.
     */
    @JSONField(name = "QSDWDM1")
    private String QSDWDM1;
    @JSONField(name = "XZDWBH")
    private String XZDWBH;
    @JSONField(name = "QSXZ")
    private String QSXZ;
    @JSONField(name = "DLMC")
    private String DLMC;
    @JSONField(name = "DLBM")
    private String DLBM;
    @JSONField(name = "XZDWMJ")
    private Double XZDWMJ;
    @JSONField(name = "QSDWMC1")
    private String QSDWMC1;
    @JSONField(name = "DLBZ")
    private String DLBZ;
    /**
     * hashCode folds fields in this declared order, so swapping the values held in the 1 and 2
     * variants generally changes the hash, even though equals matches each field by name.
     */
    @JSONField(name = "KCTBDWDM2")
    private String KCTBDWDM2;
    @JSONField(name = "KCTBDWDM1")
    private String KCTBDWDM1;
    @JSONField(name = "KCTBBH1")
    private String KCTBBH1;
    @JSONField(name = "KCTBBH2")
    private String KCTBBH2;
    /**
     * KD and XZDWMJ are Doubles compared with Double.equals, so NaN matches NaN, 0.0 differs from
     * -0.0, and values that differ only by rounding are unequal.
     */
    @JSONField(name = "KD")
    private Double KD;
    /**
     * BSM is text here, unlike the Integer BSM in TDYTQ, so equals compares it literally: "7" and
     * "07" are different records.
     */
    @JSONField(name = "BSM")
    private String BSM;
    /**
     * geometry and length carry no JSONField, so their JSON keys follow fastjson's default naming.
     * Each is set on its own, and nothing in this class derives length from geometry or keeps the
     * two consistent.
     */
    private String geometry;
    private Double length;

    /**
     * All sixteen fields start as null, and every method below accepts null, so a record that is
     * only partly filled can still be compared, hashed and printed.
     */
    public XZDW() {
    }

    public String getQSDWDM1() {
        return QSDWDM1;
    }

    public String getXZDWBH() {
        return XZDWBH;
    }

    public String getQSXZ() {
        return QSXZ;
    }

    public String getDLMC() {
        return DLMC;
    }

    public String getDLBM() {
        return DLBM;
    }

    public Double getXZDWMJ() {
        return XZDWMJ;
    }

    public String getQSDWMC1() {
        return QSDWMC1;
    }

    public String getDLBZ() {
        return DLBZ;
    }

    public String getKCTBDWDM2() {
        return KCTBDWDM2;
    }

    public String getKCTBDWDM1() {
        return KCTBDWDM1;
    }

    public String getKCTBBH1() {
        return KCTBBH1;
    }

    public String getKCTBBH2() {
        return KCTBBH2;
    }

    public Double getKD() {
        return KD;
    }

    public String getBSM() {
        return BSM;
    }

    public String getGeometry() {
        return geometry;
    }

    public Double getLength() {
        return length;
    }

    public void setQSDWDM1(String QSDWDM1) {
        this.QSDWDM1 = QSDWDM1;
    }

    public void setXZDWBH(String XZDWBH) {
        this.XZDWBH = XZDWBH;
    }

    public void setQSXZ(String QSXZ) {
        this.QSXZ = QSXZ;
    }

    public void setDLMC(String DLMC) {
        this.DLMC = DLMC;
    }

    public void setDLBM(String DLBM) {
        this.DLBM = DLBM;
    }

    public void setXZDWMJ(Double XZDWMJ) {
        this.XZDWMJ = XZDWMJ;
    }

    public void setQSDWMC1(String QSDWMC1) {
        this.QSDWMC1 = QSDWMC1;
    }

    public void setDLBZ(String DLBZ) {
        this.DLBZ = DLBZ;
    }

    public void setKCTBDWDM2(String KCTBDWDM2) {
        this.KCTBDWDM2 = KCTBDWDM2;
    }

    public void setKCTBDWDM1(String KCTBDWDM1) {
        this.KCTBDWDM1 = KCTBDWDM1;
    }

    public void setKCTBBH1(String KCTBBH1) {
        this.KCTBBH1 = KCTBBH1;
    }

    public void setKCTBBH2(String KCTBBH2) {
        this.KCTBBH2 = KCTBBH2;
    }

    public void setKD(Double KD) {
        this.KD = KD;
    }

    public void setBSM(String BSM) {
        this.BSM = BSM;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    /**
     * Checks the sixteen fields in declaration order and stops at the first mismatch. Each
     * comparison is null-safe: two nulls are equal, and null against a value is not. A record with
     * every field null equals any other such record.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof XZDW)) return false;
        XZDW other = (XZDW) o;
        // Lets the other object veto the comparison through its own canEqual, so a subclass that
        // narrows canEqual keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        Object this$QSDWDM1 = this.getQSDWDM1();
        Object other$QSDWDM1 = other.getQSDWDM1();
        if (this$QSDWDM1 == null ? other$QSDWDM1 != null : !this$QSDWDM1.equals(other$QSDWDM1)) return false;
        Object this$XZDWBH = this.getXZDWBH();
        Object other$XZDWBH = other.getXZDWBH();
        if (this$XZDWBH == null ? other$XZDWBH != null : !this$XZDWBH.equals(other$XZDWBH)) return false;
        Object this$QSXZ = this.getQSXZ();
        Object other$QSXZ = other.getQSXZ();
        if (this$QSXZ == null ? other$QSXZ != null : !this$QSXZ.equals(other$QSXZ)) return false;
        Object this$DLMC = this.getDLMC();
        Object other$DLMC = other.getDLMC();
        if (this$DLMC == null ? other$DLMC != null : !this$DLMC.equals(other$DLMC)) return false;
        Object this$DLBM = this.getDLBM();
        Object other$DLBM = other.getDLBM();
        if (this$DLBM == null ? other$DLBM != null : !this$DLBM.equals(other$DLBM)) return false;
        Object this$XZDWMJ = this.getXZDWMJ();
        Object other$XZDWMJ = other.getXZDWMJ();
        if (this$XZDWMJ == null ? other$XZDWMJ != null : !this$XZDWMJ.equals(other$XZDWMJ)) return false;
        Object this$QSDWMC1 = this.getQSDWMC1();
        Object other$QSDWMC1 = other.getQSDWMC1();
        if (this$QSDWMC1 == null ? other$QSDWMC1 != null : !this$QSDWMC1.equals(other$QSDWMC1)) return false;
        Object this$DLBZ = this.getDLBZ();
        Object other$DLBZ = other.getDLBZ();
        if (this$DLBZ == null ? other$DLBZ != null : !this$DLBZ.equals(other$DLBZ)) return false;
        Object this$KCTBDWDM2 = this.getKCTBDWDM2();
        Object other$KCTBDWDM2 = other.getKCTBDWDM2();
        if (this$KCTBDWDM2 == null ? other$KCTBDWDM2 != null : !this$KCTBDWDM2.equals(other$KCTBDWDM2)) return false;
        Object this$KCTBDWDM1 = this.getKCTBDWDM1();
        Object other$KCTBDWDM1 = other.getKCTBDWDM1();
        if (this$KCTBDWDM1 == null ? other$KCTBDWDM1 != null : !this$KCTBDWDM1.equals(other$KCTBDWDM1)) return false;
        Object this$KCTBBH1 = this.getKCTBBH1();
        Object other$KCTBBH1 = other.getKCTBBH1();
        if (this$KCTBBH1 == null ? other$KCTBBH1 != null : !this$KCTBBH1.equals(other$KCTBBH1)) return false;
        Object this$KCTBBH2 = this.getKCTBBH2();
        Object other$KCTBBH2 = other.getKCTBBH2();
        if (this$KCTBBH2 == null ? other$KCTBBH2 != null : !this$KCTBBH2.equals(other$KCTBBH2)) return false;
        Object this$KD = this.getKD();
        Object other$KD = other.getKD();
        if (this$KD == null ? other$KD != null : !this$KD.equals(other$KD)) return false;
        Object this$BSM = this.getBSM();
        Object other$BSM = other.getBSM();
        if (this$BSM == null ? other$BSM != null : !this$BSM.equals(other$BSM)) return false;
        Object this$geometry = this.getGeometry();
        Object other$geometry = other.getGeometry();
        if (this$geometry == null ? other$geometry != null : !this$geometry.equals(other$geometry)) return false;
        Object this$length = this.getLength();
        Object other$length = other.getLength();
        if (this$length == null ? other$length != null : !this$length.equals(other$length)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type, otherwise a
     * plain XZDW could compare equal to it while ignoring the extra state.
     */
    protected boolean canEqual(Object other) {
        return other instanceof XZDW;
    }

    /**
     * Starts at 1 and, for each of the sixteen fields in the order equals uses, multiplies by 59
     * and adds that field's hash, or 43 for null; int overflow wraps without error. With QSDWDM1
     * and XZDWBH both null the steps are 1*59+43 = 102, then 102*59+43 = 6061. A field added to
     * equals must also be added here so that equal records keep equal hashes.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $QSDWDM1 = this.getQSDWDM1();
        result = result * PRIME + ($QSDWDM1 == null ? 43 : $QSDWDM1.hashCode());
        Object $XZDWBH = this.getXZDWBH();
        result = result * PRIME + ($XZDWBH == null ? 43 : $XZDWBH.hashCode());
        Object $QSXZ = this.getQSXZ();
        result = result * PRIME + ($QSXZ == null ? 43 : $QSXZ.hashCode());
        Object $DLMC = this.getDLMC();
        result = result * PRIME + ($DLMC == null ? 43 : $DLMC.hashCode());
        Object $DLBM = this.getDLBM();
        result = result * PRIME + ($DLBM == null ? 43 : $DLBM.hashCode());
        Object $XZDWMJ = this.getXZDWMJ();
        result = result * PRIME + ($XZDWMJ == null ? 43 : $XZDWMJ.hashCode());
        Object $QSDWMC1 = this.getQSDWMC1();
        result = result * PRIME + ($QSDWMC1 == null ? 43 : $QSDWMC1.hashCode());
        Object $DLBZ = this.getDLBZ();
        result = result * PRIME + ($DLBZ == null ? 43 : $DLBZ.hashCode());
        Object $KCTBDWDM2 = this.getKCTBDWDM2();
        result = result * PRIME + ($KCTBDWDM2 == null ? 43 : $KCTBDWDM2.hashCode());
        Object $KCTBDWDM1 = this.getKCTBDWDM1();
        result = result * PRIME + ($KCTBDWDM1 == null ? 43 : $KCTBDWDM1.hashCode());
        Object $KCTBBH1 = this.getKCTBBH1();
        result = result * PRIME + ($KCTBBH1 == null ? 43 : $KCTBBH1.hashCode());
        Object $KCTBBH2 = this.getKCTBBH2();
        result = result * PRIME + ($KCTBBH2 == null ? 43 : $KCTBBH2.hashCode());
        Object $KD = this.getKD();
        result = result * PRIME + ($KD == null ? 43 : $KD.hashCode());
        Object $BSM = this.getBSM();
        result = result * PRIME + ($BSM == null ? 43 : $BSM.hashCode());
        Object $geometry = this.getGeometry();
        result = result * PRIME + ($geometry == null ? 43 : $geometry.hashCode());
        Object $length = this.getLength();
        result = result * PRIME + ($length == null ? 43 : $length.hashCode());
        return result;
    }

    /**
     * Prints every field through its getter, including the full geometry string, so the output can
     * be long; null fields appear as "null".
     */
    public String toString() {
        return "XZDW(QSDWDM1=" + this.getQSDWDM1() + ", XZDWBH=" + this.getXZDWBH() + ", QSXZ=" + this.getQSXZ() + ", DLMC=" + this.getDLMC() + ", DLBM=" + this.getDLBM() + ", XZDWMJ=" + this.getXZDWMJ() + ", QSDWMC1=" + this.getQSDWMC1() + ", DLBZ=" + this.getDLBZ() + ", KCTBDWDM2=" + this.getKCTBDWDM2() + ", KCTBDWDM1=" + this.getKCTBDWDM1() + ", KCTBBH1=" + this.getKCTBBH1() + ", KCTBBH2=" + this.getKCTBBH2() + ", KD=" + this.getKD() + ", BSM=" + this.getBSM() + ", geometry=" + this.getGeometry() + ", length=" + this.getLength() + ")";
    }
}
