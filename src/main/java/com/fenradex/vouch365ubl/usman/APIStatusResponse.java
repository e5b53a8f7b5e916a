package com.fenradex.vouch365ubl.usman;

/**
 * Reply {status, desc} of the favourite and token calls.
 */
public class APIStatusResponse {

    private String status;
    private String desc;

    public String getDesc() {
        return desc;
    }
}
