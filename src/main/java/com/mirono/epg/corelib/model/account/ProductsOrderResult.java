package com.mirono.epg.corelib.model.account;

/**
 * The product and order state of one film.
 */
public class ProductsOrderResult {
    private String mid;
    private String pid;
    private String ptype;
    private String fee;
    private String costfee;
    private String isorder;
    private String name;
    private String usefullife;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCostfee() {
        return costfee;
    }

    public void setCostfee(String costfee) {
        this.costfee = costfee;
    }

    public String getIsorder() {
        return isorder;
    }

    public void setIsorder(String isorder) {
        this.isorder = isorder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsefullife() {
        return usefullife;
    }

    public void setUsefullife(String usefullife) {
        this.usefullife = usefullife;
    }
}
