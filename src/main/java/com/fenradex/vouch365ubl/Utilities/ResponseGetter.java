package com.fenradex.vouch365ubl.Utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends one request off the main thread and hands the reply body to the listener on the main
 * thread. Type 2 posts the query as a form body (null posts an empty body), type 1 is a GET. A
 * failed request hands on null.
 */
public class ResponseGetter extends AsyncTask<Void, Void, String> {

    public interface OnTaskCompleted {
        void taskCompleted(String result) throws JSONException;
    }

    /**
     * Shows a progress dialog while the request runs; only an Activity context can show one.
     */
    public boolean dialogShouldShow = true;

    private final Context context;
    private final String url;
    private final String query;
    private final OnTaskCompleted listener;
    private final int type;
    private ProgressDialog dialog;

    public ResponseGetter(Context context, String url, String query, OnTaskCompleted listener, int type) {
        this.context = context;
        this.url = url;
        this.query = query;
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        if (dialogShouldShow && context instanceof Activity) {
            dialog = ProgressDialog.show(context, null, "Please wait...");
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (type == 2) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write((query == null ? "" : query).getBytes("UTF-8"));
                out.close();
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return body;
        } catch (IOException e) {
            Log.e("ResponseGetter", url, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            listener.taskCompleted(result);
        } catch (JSONException e) {
            Log.e("ResponseGetter", "Reply not understood: " + result, e);
        }
    }
}
