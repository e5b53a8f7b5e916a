/*
 * Plain holder for one voucher record: fifteen string fields, each with a getter and setter, and
 * nothing derived or checked. Because it is Serializable and holds only String fields, a whole
 * record can go through Java serialization. MyAdapter reads getName and getExpdate to fill its
 * rows.
 */
package com.fenradex.vouch365ubl.Utilities.WebData;

import java.io.Serializable;

public class VouchData implements Serializable {

    private String vc_ID;
    private String sp_ID;
    private String name;
    private String desc;
    /**
     * Dates are kept as raw strings; MyAdapter appends expdate unchanged after "Validate Until ",
     * so the displayed format is whatever was stored.
     */
    private String expdate;
    private String actdate;
    private String savings;
    private String eligibility;
    /**
     * These values are strings as well, so any test on them compares text, and null means the
     * value was never set.
     */
    private String redeemed;
    private String status;
    private String my;
    private String monthly;
    /**
     * The trailing underscore is needed because new is a Java keyword; the accessors drop it and
     * are named getNew and setNew.
     */
    private String new_;
    private String hot;
    private String premium;

    public String getEligibility() {
        return eligibility;
    }

    public void setEligibility(String eligibility) {
        this.eligibility = eligibility;
    }

    public String getVc_ID() {
        return vc_ID;
    }

    public void setVc_ID(String vc_ID) {
        this.vc_ID = vc_ID;
    }

    public String getSp_ID() {
        return sp_ID;
    }

    public void setSp_ID(String sp_ID) {
        this.sp_ID = sp_ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getActdate() {
        return actdate;
    }

    public void setActdate(String actdate) {
        this.actdate = actdate;
    }

    public String getSavings() {
        return savings;
    }

    public void setSavings(String savings) {
        this.savings = savings;
    }

    public String getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(String redeemed) {
        this.redeemed = redeemed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMy() {
        return my;
    }

    public void setMy(String my) {
        this.my = my;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getNew() {
        return new_;
    }

    public void setNew(String new_) {
        this.new_ = new_;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

}
