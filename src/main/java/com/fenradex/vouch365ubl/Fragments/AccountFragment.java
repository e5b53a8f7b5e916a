/*
 * Shows the stored profile and signs the user out. onCreateView fills three text views from
 * baseActivity.pref and makes the log out button POST the stored session ID to AppConstants.Logout
 * through ResponseGetter. ResponseGetter then calls taskCompleted on the main thread with the
 * reply, or with null after a failed request. The preferences are the state shared with the rest
 * of the app, and taskCompleted clears them before LoginActivity starts.
 */
package com.fenradex.vouch365ubl.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenradex.vouch365ubl.LoginActivity;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;

import org.json.JSONException;

/**
 * Profile tab: the signed-in user's name, email and city from the preferences, and a log out that
 * ends the session on the server, forgets it here and returns to the sign-in screen.
 */
public class AccountFragment extends BaseFragment implements ResponseGetter.OnTaskCompleted {

    public AccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        TextView txtName = view.findViewById(R.id.txtName);
        TextView txtEmail = view.findViewById(R.id.txtEmail);
        TextView txtCity = view.findViewById(R.id.txtCity);
        Button btnLogout = view.findViewById(R.id.btnLogout);

        // With neither name stored this shows a single space, since the two defaults are joined
        // with one.
        txtName.setText(baseActivity.pref.getString(AppConstants.key_user_fname, "") + " " + baseActivity.pref.getString(AppConstants.key_user_lname, ""));
        txtEmail.setText(baseActivity.pref.getString(AppConstants.key_user_email, ""));
        // Unlike the other fields, the city falls back to "karachi" when none is stored.
        txtCity.setText(baseActivity.pref.getString(AppConstants.key_CITY, "karachi"));

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("sessionID", baseActivity.pref.getString(AppConstants.key_user_session, ""));
                // The encoded query becomes the form body, e.g. sessionID=abc; type 2 below makes
                // ResponseGetter POST it.
                String query = builder.build().getEncodedQuery();

                ResponseGetter sendData = new ResponseGetter(baseActivity, AppConstants.Logout, query, AccountFragment.this, 2);
                sendData.dialogShouldShow = true;
                sendData.execute();
            }
        });
        return view;
    }

    /**
     * Whatever the server answers, the stored session is removed and sign-in opens in a new task.
     */
    @Override
    public void taskCompleted(String result) throws JSONException {
        // Only these seven keys are removed; key_CITY stays, so the chosen city outlives the
        // session. commit writes synchronously, so the keys are gone before the sign-in screen is
        // started.
        baseActivity.pref.edit()
                .remove(AppConstants.key_user_session)
                .remove(AppConstants.key_user_fname)
                .remove(AppConstants.key_user_lname)
                .remove(AppConstants.key_user_email)
                .remove(AppConstants.key_user_id)
                .remove(AppConstants.key_user_premium)
                .remove(AppConstants.key_user_active)
                .commit();

        Intent intent = new Intent(baseActivity, LoginActivity.class);
        intent.putExtra("isRegisterKey", false);
        // CLEAR_TASK with NEW_TASK drops every activity of the current task, so Back from sign-in
        // cannot return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
