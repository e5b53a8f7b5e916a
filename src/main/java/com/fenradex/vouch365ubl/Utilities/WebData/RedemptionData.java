/*
 * Gson model of one redemption record with nine string fields, each bound by @SerializedName to a
 * JSON key of the same name.
 */
package com.fenradex.vouch365ubl.Utilities.WebData;

import com.google.gson.annotations.SerializedName;

/**
 * The fields are private and there are no setters, so instances get their values only through
 * reflective deserialization such as Gson's.
 */
public class RedemptionData {

    @SerializedName("r_ID")
    private String r_ID;

    @SerializedName("au_ID")
    private String au_ID;

    @SerializedName("vc_ID")
    private String vc_ID;

    @SerializedName("sp_ID")
    private String sp_ID;

    /**
     * Kept as unparsed text, like savings below; any date or number handling is left to callers.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("savings")
    private String savings;

    @SerializedName("ref_code")
    private String ref_code;

    @SerializedName("sp_name")
    private String sp_name;

    @SerializedName("vc_name")
    private String vc_name;

    public String getR_ID() {
        return r_ID;
    }

    public String getAu_ID() {
        return au_ID;
    }

    public String getVc_ID() {
        return vc_ID;
    }

    public String getSp_ID() {
        return sp_ID;
    }

    public String getDate() {
        return date;
    }

    public String getSavings() {
        return savings;
    }

    public String getRef_code() {
        return ref_code;
    }

    public String getSp_name() {
        return sp_name;
    }

    public String getVc_name() {
        return vc_name;
    }

}
