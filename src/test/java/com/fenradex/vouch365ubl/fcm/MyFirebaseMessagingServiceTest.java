package com.fenradex.vouch365ubl.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenradex.vouch365ubl.AppTestSupport;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderMainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void messageBecomesNotificationOpeningNotificationsTab() {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Two for one at Kolachi Grill");
        message.putString("image", "https://api.offers.example/img/noti/karachi1.png");

        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        View content = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Two for one at Kolachi Grill", ((TextView) content.findViewById(R.id.txtBody)).getText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SliderMainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("notification", opens.getAction());
    }

    @Test
    public void newTokenReachesBackendForSignedInUser() {
        service.onNewToken("device-token-1");

        AppTestSupport.idleUntil("the backend's answer", () -> !ShadowLog.getLogsForTag("FCM").isEmpty());
        String answer = ShadowLog.getLogsForTag("FCM").get(0).msg;
        assertTrue(answer, answer.contains("Token saved"));
    }
}
