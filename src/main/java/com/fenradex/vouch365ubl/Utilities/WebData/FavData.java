/*
 * Gson model of one favourite entry holding three string ids; each @SerializedName fixes its JSON
 * key, so renaming a field leaves the key unchanged, and the setters allow an entry to be built in
 * code.
 */
package com.fenradex.vouch365ubl.Utilities.WebData;

import com.google.gson.annotations.SerializedName;

public class FavData {


    @SerializedName("fv_ID")
    private String fv_ID;

    @SerializedName("au_ID")
    private String au_ID;

    @SerializedName("sp_ID")
    private String sp_ID;

    public String getFv_ID() {
        return fv_ID;
    }

    public String getAu_ID() {
        return au_ID;
    }

    public String getSp_ID() {
        return sp_ID;
    }

    public void setFv_ID(String fv_ID) {
        this.fv_ID = fv_ID;
    }

    public void setAu_ID(String au_ID) {
        this.au_ID = au_ID;
    }

    public void setSp_ID(String sp_ID) {
        this.sp_ID = sp_ID;
    }
}
