/*
 * Links a Twitter account through twitter4j and posts status updates from it. A saved session is
 * restored from the default shared preferences, or a new one is built by the OAuth sign-in chain:
 * connectWithTwitter stores the context and callbacks in static fields, GetTwitterRequestToken
 * fetches a request token, TwitterDialog returns a verifier, and GetTwitterAccessToken exchanges
 * it, saves the token and reports the result. The static Twitter client is shared by every step
 * and by toTwitter, so posting works only after a restore or a sign-in has set it. A single
 * progress dialog, also held statically, covers each network step.
 */
package com.fenradex.vouch365ubl.Utilities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.R;

import java.io.ByteArrayOutputStream;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Static-only helper with a private constructor; because its state is static, a second
 * connectWithTwitter overwrites the context and callbacks that a sign-in already in progress will
 * read.
 */
public class Post {
    /**
     * At most one dialog is tracked: showDialogWithMessage replaces the reference, and hideDialog
     * dismisses it and sets it back to null.
     */
    private static ProgressDialog progressDialog;

    private static final String[] FB_PERMISSIONS = new String[]{"user_friends",
            "email", "user_about_me", "user_birthday",
            "user_education_history", "user_games_activity",
            "user_hometown", "user_likes", "user_location",
            "user_relationships", "user_relationship_details",
            "user_religion_politics", "user_status", "user_website",
            "user_work_history", "read_insights", "publish_actions"};

    /**
     * Null until initializeTwitter finds a saved token or GetTwitterRequestToken runs; toTwitter
     * checks for null before using it.
     */
    private static Twitter twitter;

    /**
     * Set only by connectWithTwitter and read later by the sign-in tasks and their dialog
     * listener.
     */
    private static Context context;
    private static SocialConnectionResult callback;

    private static ResponseGetter.OnTaskCompleted response_callback;

    private Post() {
    }

    /**
     * Restores a session without network access and without touching the static context or
     * callback fields; the result goes only to the callback passed in.
     */
    public static void initializeTwitter(Context context,
                                         SocialConnectionResult callback) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        String consumerKey;
        String consumerSecret;
        consumerKey = context.getString(R.string.tw_consumer_key);
        consumerSecret = context.getString(R.string.tw_consumer_secret);
        String token = prefs.getString(AppConstants.key_twitter_token, "");
        String secret = prefs
                .getString(AppConstants.key_twitter_token_secret, "");
        // A missing user id falls back to 0.
        Long userId = prefs.getLong(AppConstants.key_twitter_user_id, 0);

        // Both values must be non-empty; for example, a saved token with an empty secret reports
        // false and leaves the client unchanged.
        if (!token.equals("") && !secret.equals("")) {
            TwitterFactory tFactory = new TwitterFactory();
            AccessToken accessToken = new AccessToken(token, secret, userId);
            twitter = tFactory.getInstance();
            twitter.setOAuthConsumer(consumerKey,
                    consumerSecret);
            twitter.setOAuthAccessToken(accessToken);
            callback.connectedWithTwitter(true);
        } else
            callback.connectedWithTwitter(false);
    }

    public static void connectWithTwitter(Context context,
                                          SocialConnectionResult callback,
                                          ResponseGetter.OnTaskCompleted response_callback) {
        // The fields are set before the task starts because its callbacks, which run later, read
        // them.
        Post.context = context;
        Post.callback = callback;
        Post.response_callback = response_callback;
        new GetTwitterRequestToken().execute();
    }

    /**
     * Reports true after shutting the client down; the saved token stays in preferences, so a
     * later initializeTwitter restores the session.
     */
    public static void disconnectFromTwitter(Context context,
                                             SocialConnectionResult callback) {
        twitter.shutdown();
        callback.disconnectedFromTwitter(true);
    }


    /**
     * Does nothing when no client exists; otherwise the message gets a newline and a fixed link
     * appended and is posted on a background task.
     */
    public static void toTwitter(Context context, String msg) {

        if (twitter != null) {

            context.getResources().openRawResource(R.drawable.logo);

            /* Build the parameters list to send. */
            StatusUpdate status = new StatusUpdate(msg
                    + "\n" + "http://www.offers-app.example/");

            new UpdateTwitterStatus().execute(status);
        }
    }

    /**
     * First OAuth step: gets a request token and opens the sign-in page for it.
     */
    private static class GetTwitterRequestToken extends
            AsyncTask<Void, Void, RequestToken> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog can be shown here.
            showDialogWithMessage(context, "Connecting with Twitter");
        }

        @Override
        protected RequestToken doInBackground(Void... params) {

            String consumerKey = context
                    .getString(R.string.tw_consumer_key);
            String consumerSecret = context
                    .getString(R.string.tw_consumer_secret);

            // A fresh client replaces any restored one; it must remain in the field because the
            // next step exchanges the verifier on this same instance.
            twitter = new TwitterFactory().getInstance();
            twitter.setOAuthConsumer(consumerKey,
                    consumerSecret);
            RequestToken rToken = null;
            try {
                // On failure rToken stays null, which onPostExecute treats as an error.
                rToken = twitter.getOAuthRequestToken();
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return rToken;
        }

        @Override
        protected void onPostExecute(RequestToken requestToken) {
            super.onPostExecute(requestToken);
            // The dialog is hidden before either outcome, so an error toast never appears under a
            // spinner.
            hideDialog();
            if (requestToken == null) {
                Toast.makeText(context,
                        "Error in connecting with Twitter, please try again later.",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog loads the authentication URL and returns through the listener once the
            // callback URL is reached or an error occurs.
            new TwitterDialog(context, context.getString(R.string.tw_callback_url),
                    requestToken.getAuthenticationURL(),
                    new TwitterDialog.TwDialogListener() {

                        @Override
                        public void onError(String description) {
                            Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                            callback.connectedWithTwitter(false);
                        }

                        @Override
                        public void onComplete(String verifier) {
                            // A null verifier shows a popup but does not call the callback; a
                            // non-null one starts the token exchange.
                            if (verifier == null) {
                                Popup(context, "Authentication Fail Please Check Email/Password");
                            } else {
                                new GetTwitterAccessToken().execute(verifier);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Second OAuth step; the user field carries the profile from doInBackground to onPostExecute,
     * since the task's result holds only the token.
     */
    private static class GetTwitterAccessToken extends
            AsyncTask<String, Void, AccessToken> {
        User user;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialogWithMessage(context, "Authenticating with Twitter ...");
        }

        @Override
        protected AccessToken doInBackground(String... params) {
            AccessToken accessToken = null;
            String verifier = params[0];
            try {
                accessToken = twitter.getOAuthAccessToken(verifier);
                // If getting the token throws, the user is never loaded; if showUser throws, the
                // token is still returned but the user stays null.
                user = twitter.showUser(accessToken.getUserId());
                getTwitterProfile(accessToken);
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return accessToken;
        }

        @Override
        protected void onPostExecute(AccessToken accessToken) {
            super.onPostExecute(accessToken);
            hideDialog();
            // A failure in either call shows the error toast and saves nothing.
            if (accessToken == null || user == null) {
                Toast.makeText(context,
                        "Error in connecting with Twitter, please try again later.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Saves the values that initializeTwitter reads on the next start; commit writes
            // synchronously.
            PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit()
                    .putString(AppConstants.key_twitter_token,
                            accessToken.getToken())
                    .putString(AppConstants.key_twitter_token_secret,
                            accessToken.getTokenSecret())
                    .putString(AppConstants.key_twitter_screen_name,
                            accessToken.getScreenName())
                    .putLong(AppConstants.key_twitter_user_id,
                            accessToken.getUserId()).commit();
            // Builds a form-encoded query; for example, screen name "abc" and name "A B" give
            // username=abc&fname=A%20B&email=&loginusing=twitter.
            String parameters = new Uri.Builder()
                    .appendQueryParameter("username", user.getScreenName())
                    .appendQueryParameter("fname", user.getName())
                    .appendQueryParameter("email", "")
                    .appendQueryParameter("loginusing", "twitter").build()
                    .getEncodedQuery();

            // With a response callback, the profile is sent to the server without a dialog and the
            // result reaches that callback instead of connectedWithTwitter; without one, success
            // is reported directly.
            if (response_callback != null) {
                ResponseGetter response_getter = new ResponseGetter(context, AppConstants.Social_URL, parameters, response_callback, 2);
                response_getter.dialogShouldShow = false;
                response_getter.execute();
            } else
                callback.connectedWithTwitter(true);
        }
    }

    /**
     * Has no onPostExecute, so the caller is never told whether the post succeeded; errors are
     * only printed.
     */
    private static class UpdateTwitterStatus extends
            AsyncTask<StatusUpdate, Void, Void> {
        @Override
        protected Void doInBackground(StatusUpdate... statuses) {
            StatusUpdate statusUpdate = statuses[0];
		/* Send the new message to the Twitter service (as a POST). */
            try {
                twitter.updateStatus(statusUpdate);
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays up until hideDialog runs.
     */
    private static void showDialogWithMessage(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private static void hideDialog() {
        // The null check makes repeated hide calls harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Receives connection results; this code calls only the two Twitter methods.
     */
    public interface SocialConnectionResult {
        void connectedWithFacebook(boolean isConnected);

        void connectedWithTwitter(boolean isConnected);

        void disconnectedFromFacebook(boolean isDisconnected);

        void disconnectedFromTwitter(boolean isDisconnected);
    }

    /**
     * Turns the logo drawable into full-quality JPEG bytes; a bitmap drawable is used as it is,
     * and any other drawable is drawn at its intrinsic size onto a new ARGB_8888 bitmap.
     */
    private static byte[] getPostImage(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.logo);
        Bitmap image;
        if (drawable instanceof BitmapDrawable) {
            image = ((BitmapDrawable) drawable).getBitmap();
        } else {
            image = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            // Without bounds the drawable would draw nothing onto the canvas.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Shows an untitled dialog from the popup layout with the message in its text view; the dialog
     * has no dismiss button of its own in this code.
     */
    private static void Popup(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_popup);
        TextView popup = dialog.findViewById(R.id.message);
        popup.setText(msg);


        dialog.show();
    }

    private static void getTwitterProfile(AccessToken accessToken) {

    }
}
