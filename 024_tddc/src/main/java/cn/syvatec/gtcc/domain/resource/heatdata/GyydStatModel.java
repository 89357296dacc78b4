package cn.syvatec.gtcc.domain.resource.heatdata;

import cn.syvatec.gtcc.tddc.domain.resource.heatdata.AbstractStatModel;

/**
 * 工业用地按行政区的统计
 */
public class GyydStatModel extends AbstractStatModel {
    private double income;
    private double landArea;
    private double tax;
    private double employee;
    private double invest;
    private double landWarehouse;

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getLandArea() {
        return landArea;
    }

    public void setLandArea(double landArea) {
        this.landArea = landArea;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getEmployee() {
        return employee;
    }

    public void setEmployee(double employee) {
        this.employee = employee;
    }

    public double getInvest() {
        return invest;
    }

    public void setInvest(double invest) {
        this.invest = invest;
    }

    public double getLandWarehouse() {
        return landWarehouse;
    }

    public void setLandWarehouse(double landWarehouse) {
        this.landWarehouse = landWarehouse;
    }
}
