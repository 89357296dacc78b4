/*
 * Extends AbstractStatModel with six numeric measures for one statistics row: income, land area,
 * tax, employee, invest and landWarehouse.
 */
package cn.syvatec.gtcc.domain.resource.heatdata;

import cn.syvatec.gtcc.tddc.domain.resource.heatdata.AbstractStatModel;

/**
 * 工业用地按行政区的统计
 */
public class GyydStatModel extends AbstractStatModel {
    /**
     * All measures are boxed Doubles, so null can mark a missing figure, distinct from a real 0.0.
     * Arithmetic on them unboxes the values and throws NullPointerException when one is null.
     */
    private Double income;
    private Double landArea;
    private Double tax;
    private Double employee;
    private Double invest;
    private Double landWarehouse;

    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    public Double getLandArea() {
        return landArea;
    }

    public void setLandArea(Double landArea) {
        this.landArea = landArea;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getEmployee() {
        return employee;
    }

    public void setEmployee(Double employee) {
        this.employee = employee;
    }

    public Double getInvest() {
        return invest;
    }

    public void setInvest(Double invest) {
        this.invest = invest;
    }

    public Double getLandWarehouse() {
        return landWarehouse;
    }

    public void setLandWarehouse(Double landWarehouse) {
        this.landWarehouse = landWarehouse;
    }
}
