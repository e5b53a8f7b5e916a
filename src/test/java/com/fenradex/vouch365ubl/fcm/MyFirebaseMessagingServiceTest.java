/*
 * Exercises the messaging service with a signed-in user. message wraps a body and an image URL in
 * a RemoteMessage, and onMessageReceived turns it into a system notification. The tests read those
 * notifications back from the shadow NotificationManager. onNewToken's backend reply is read from
 * the log under the tag "FCM". Notifications and the reply both arrive later, so each check waits
 * for them first.
 */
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
        // setupService creates the service and runs onCreate, so its callbacks can then be called
        // directly.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void messageBecomesNotificationOpeningNotificationsTab() {
        service.onMessageReceived(message("Two for one at Kolachi Grill", "https://api.offers.example/img/noti/karachi1.png"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.idleUntil("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's RemoteViews are inflated so the body text can be read from
        // R.id.txtBody.
        View content = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Two for one at Kolachi Grill", ((TextView) content.findViewById(R.id.txtBody)).getText().toString());
        // The PendingIntent's saved intent shows that a tap opens SliderMainActivity with the
        // action "notification".
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SliderMainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("notification", opens.getAction());
    }

    /** A message whose image can't be had is still shown, and each notification opens the app. */
    @Test
    public void everyNotificationOpensTheAppEvenWithoutItsImage() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message("First", "https://api.offers.example/img/noti/karachi1.png"));
        AppTestSupport.idleUntil("the first notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        // Lets pending work from the first message run before the second message arrives.
        AppTestSupport.idleFor(100);
        // No image can be had for this URL. The count still reaching 2 shows the notification is
        // posted without its image.
        service.onMessageReceived(message("Second", "https://api.offers.example/img/noti/missing"));
        AppTestSupport.idleUntil("the second notification", () -> shadowOf(manager).getAllNotifications().size() == 2);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // send throws PendingIntent.CanceledException for a cancelled intent, which would fail
            // the test.
            notification.contentIntent.send();
        }
    }

    private static RemoteMessage message(String body, String image) {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        // gcm.n.body is the notification body. "image" is an ordinary data field that the service
        // reads for the picture.
        message.putString("gcm.n.body", body);
        message.putString("image", image);
        return new RemoteMessage(message);
    }

    @Test
    public void newTokenReachesBackendForSignedInUser() {
        service.onNewToken("device-token-1");

        AppTestSupport.idleUntil("the backend's answer", () -> !ShadowLog.getLogsForTag("FCM").isEmpty());
        String answer = ShadowLog.getLogsForTag("FCM").get(0).msg;
        // The whole reply is the assertion message, so a failure shows what the backend answered.
        assertTrue(answer, answer.contains("Token saved"));
    }
}
