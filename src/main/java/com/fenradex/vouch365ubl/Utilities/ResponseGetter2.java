package com.fenradex.vouch365ubl.Utilities;

import android.content.Context;

import org.json.JSONException;

/**
 * ResponseGetter with its own listener interface, so that one class can tell this reply from the
 * ones it gets through ResponseGetter. A failed request hands on "" (callers parse it straight
 * into a JSONArray, which throws JSONException on "" but NullPointerException on null).
 */
public class ResponseGetter2 extends ResponseGetter {

    public interface OnTaskCompleted2 {
        void taskCompleted2(String result) throws JSONException;
    }

    public ResponseGetter2(Context context, String url, String query, final OnTaskCompleted2 listener, int type) {
        super(context, url, query, new OnTaskCompleted() {
            @Override
            public void taskCompleted(String result) throws JSONException {
                listener.taskCompleted2(result == null ? "" : result);
            }
        }, type);
    }
}
