/*
 * Shows a full-screen splash while the stored session is checked with the server, then opens the
 * main screen or the login screen. A Runnable posted every 2000 ms launches whichever intent
 * taskCompleted has chosen; until one exists, it sends the check again and reposts itself. On
 * success, the user profile from the server is copied into the default preferences before the main
 * screen starts.
 */
package com.fenradex.vouch365ubl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.ConnectionDetector;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements ResponseGetter.OnTaskCompleted {

    private SharedPreferences preferences;

    private Intent intent;
    private ProgressBar progressBar;
    private ConnectionDetector connectionDetector;

    /**
     * Set once 2000 ms pass without an answer; onResume then resumes polling.
     */
    private boolean shouldRetry;

    private Handler intentHandler;
    private Runnable intentRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        progressBar = findViewById(R.id.progressBar);

        connectionDetector = new ConnectionDetector(this);

        intentHandler = new Handler();
        intentRunnable = new Runnable() {
            @Override
            public void run() {

                // For example, an answer at 0.5 s is launched at 2 s, while an answer arriving at
                // 3 s waits for the run at 4 s.
                if (intent != null) {

                    progressBar.setVisibility(View.GONE);
                    startActivity(intent);
                    finish();

                } else {
                    shouldRetry = true;
                    progressBar.setVisibility(View.VISIBLE);

                    Verify();
                    intentHandler.postDelayed(intentRunnable, 2000);
                }
            }
        };
        intentHandler.postDelayed(intentRunnable, 2000);
        Verify();
    }

    /**
     * Sends the stored session ID as the only query parameter, or an empty one when none is saved;
     * the reply arrives in taskCompleted.
     */
    private void Verify() {

        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("sessionID", preferences.getString(AppConstants.key_user_session, ""));
        String params = builder.build().getEncodedQuery();

        ResponseGetter responseGetter = new ResponseGetter(this, AppConstants.Au_Verify, params, this, 2);
        // set dialogShouldShow .. if it can be ignored.
        responseGetter.dialogShouldShow = false;
        responseGetter.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldRetry) {
            Verify();
            // A run may still be posted; it is replaced so only one polling chain runs.
            intentHandler.removeCallbacks(intentRunnable);
            intentHandler.postDelayed(intentRunnable, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intentHandler.removeCallbacks(intentRunnable);
    }

    @Override
    public void taskCompleted(String message) throws JSONException {

        // An empty reply leaves intent null, so the polling Runnable sends another request.
        if (message == null || message.equals("")) {
            return;
        }

        JSONObject jsonObject = new JSONObject(message);
        // A missing field makes getString or getInt throw before apply, so nothing is stored and
        // intent stays null, which also leads to a retry.
        if(jsonObject.get("status").equals("successful")){
            preferences.edit()
                    .putString(AppConstants.key_user_session, jsonObject.getString("sessionID"))
                    .putString(AppConstants.key_user_fname, jsonObject.getString("fname"))
                    .putString(AppConstants.key_user_lname, jsonObject.getString("lname"))
                    .putString(AppConstants.key_user_email, jsonObject.getString("email"))
                    .putString(AppConstants.key_user_id, jsonObject.getString("user_ID"))
                    .putInt(AppConstants.key_user_active,jsonObject.getInt("active"))
                    .putString(AppConstants.key_user_premium, jsonObject.getString("premium"))
                    .apply();
            intent = new Intent(this, SliderMainActivity.class);

        }
        else {
            // Every other status sends the user to login with isRegisterKey set to false.
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isRegisterKey", false);
        }

    }
}
