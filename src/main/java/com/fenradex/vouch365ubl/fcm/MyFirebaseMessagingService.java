/*
 * Turns incoming push messages into custom-layout notifications and registers new device tokens
 * with the backend. A message first has its "image" data URL fetched asynchronously; the loader
 * callback then calls createNotification, which fills a small RemoteViews layout with the body
 * text, the fetched bitmap and the current time from formatDate, and posts it with a tap action
 * that opens SliderMainActivity. Token refreshes read the stored user id from default shared
 * preferences and post it with the token through the shared WebService client.
 */
package com.fenradex.vouch365ubl.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderMainActivity;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.retrofit.WebServiceFactory;
import com.fenradex.vouch365ubl.usman.APIStatusResponse;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.e("FCM", "Notification: " + remoteMessage.getNotification().getBody());
        Log.e("FCM", "Notification: " + remoteMessage.getData().toString());

        // The notification is posted once the image has loaded, or without it when loading
        // fails; a cancelled load shows nothing.
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader must be initialised before loadImage; this runs again on every message, with
        // the default configuration for this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // loadImage returns at once, so onMessageReceived finishes before the notification exists;
        // it is posted later from one of the callbacks below.
        imageLoader.loadImage(remoteMessage.getData().get("image"), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A null bitmap leaves the thumbnail view in the layout without an image, so the
                // text still shows.
                createNotification(remoteMessage, null);

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                createNotification(remoteMessage, bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Sends a new device token with the stored user id to the backend.
     */
    @Override
    public void onNewToken(String token) {
        // With no stored user id the token is still posted, with an empty user_ID field.
        String userID = PreferenceManager.getDefaultSharedPreferences(this).getString(AppConstants.key_user_id, "");
        // The call runs asynchronously and its outcome is only logged; nothing here retries a
        // failed post.
        WebServiceFactory.getInstance().postFCMToken(AppConstants.FCM_TOKEN_URL, userID, token).enqueue(new Callback<APIStatusResponse>() {
            @Override
            public void onResponse(Call<APIStatusResponse> call, Response<APIStatusResponse> response) {
                // A body is parsed only for successful responses; otherwise the HTTP code is
                // logged, so a 500 reply logs "Token: 500".
                Log.e("FCM", "Token: " + (response.body() != null ? response.body().getDesc() : response.code()));
            }

            @Override
            public void onFailure(Call<APIStatusResponse> call, Throwable t) {
                Log.e("FCM", "Token not sent: " + t.getMessage());
            }
        });
    }

    /**
     * Builds and posts one notification from the message body and an optional bitmap; the text and
     * time colours are set explicitly on the custom layout.
     */
    public void createNotification(RemoteMessage remoteMessage, Bitmap bitmap) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mIntent = new Intent(this, SliderMainActivity.class);
        mIntent.setAction("notification");
        // If SliderMainActivity is already in the task, the activities above it are closed and
        // that instance receives the intent.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT means the intent can fire once only, so each notification gets its own
        // request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), mIntent, PendingIntent.FLAG_ONE_SHOT);

        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.view_custom_notification_small);
        mRemoteViews.setImageViewBitmap(R.id.imgThumb, bitmap);
        mRemoteViews.setTextColor(R.id.txtBody, Color.BLACK);
        mRemoteViews.setTextViewText(R.id.txtBody, remoteMessage.getNotification().getBody());
        mRemoteViews.setTextColor(R.id.txtTime, Color.GRAY);
        // The time shown is when the notification is built, not when the message was sent.
        mRemoteViews.setTextViewText(R.id.txtTime, formatDate(System.currentTimeMillis()));


        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(mRemoteViews)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent)
                .build();

        // The id also comes from the clock, so each notification is posted separately rather than
        // replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), notification);
    }

    /**
     * Formats a millisecond timestamp as a short time in the default locale and zone; for example,
     * half past two in the afternoon prints as "2:30 PM" under a US English locale.
     */
    public String formatDate(long mTime) {
        DateFormat mDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(mTime);
        mDateFormat.setTimeZone(TimeZone.getDefault());
        return mDateFormat.format(mCalendar.getTime());
    }
}
