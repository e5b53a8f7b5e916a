/*
 * Shows and upgrades premium status. onCreateView binds the status text and calls
 * showPremiumStatus. The buy button POSTs the stored user ID and session ID to
 * AppConstants.Premium_Registration through ResponseGetter, which hands the reply to taskCompleted
 * on the main thread. The stored key_user_premium value is the state the two methods share.
 */
package com.fenradex.vouch365ubl.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Products tab: shows whether the account is premium and asks the server for the premium package.
 * Premium is stored only when the server answers "successful".
 */
public class BuyFragment extends BaseFragment implements ResponseGetter.OnTaskCompleted {

    /**
     * Kept as a field so taskCompleted can redraw the status after the reply arrives.
     */
    private TextView txtPremiumStatus;

    public BuyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        txtPremiumStatus = view.findViewById(R.id.txtPremiumStatus);
        Button btnBuy = view.findViewById(R.id.btnBuy);
        showPremiumStatus();

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("user_ID", baseActivity.pref.getString(AppConstants.key_user_id, ""))
                        .appendQueryParameter("sessionID", baseActivity.pref.getString(AppConstants.key_user_session, ""));
                String query = builder.build().getEncodedQuery();

                ResponseGetter sendData = new ResponseGetter(baseActivity, AppConstants.Premium_Registration, query, BuyFragment.this, 2);
                sendData.dialogShouldShow = true;
                sendData.execute();
            }
        });
        return view;
    }

    private void showPremiumStatus() {
        // An account counts as premium only for the exact string "1"; a missing key reads as ""
        // and shows not Premium.
        if ("1".equals(baseActivity.pref.getString(AppConstants.key_user_premium, ""))) {
            txtPremiumStatus.setText("Your account is Premium");
        } else {
            txtPremiumStatus.setText("Your account is not Premium");
        }
    }

    @Override
    public void taskCompleted(String result) throws JSONException {
        // After a failed request the result is null and nothing is shown. A body that is not JSON,
        // or that lacks desc or status, throws JSONException, which ResponseGetter logs.
        if (result == null || result.equals("")) {
            return;
        }
        JSONObject obj = new JSONObject(result);
        // The toast comes before the status check, so desc is shown for failures too; if desc is
        // missing, the throw also skips storing premium.
        Toast.makeText(baseActivity, obj.getString("desc"), Toast.LENGTH_LONG).show();
        if (obj.getString("status").equals("successful")) {
            baseActivity.pref.edit().putString(AppConstants.key_user_premium, "1").commit();
            showPremiumStatus();
        }
    }
}
