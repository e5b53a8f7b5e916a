package com.fenradex.vouch365ubl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.facebook.internal.FacebookInitProvider;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in backend of stubs/ (started by Maven in its own process),
 * its known user, and a wait that runs the main looper while replies come in on other threads.
 */
public final class AppTestSupport {
    public static final String EMAIL = "demo@example.com";
    public static final String PASSWORD = "demo123";
    public static final String SESSION = "demo-session";
    public static final String USER_ID = "1";

    private AppTestSupport() {
    }

    /** Waits for the backend and starts what Android itself starts before any activity. */
    public static void start() {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    fail("stand-in backend is not running on 127.0.0.1:443");
                }
                sleep(200);
            }
        }
        // Retrofit hands its replies to the main thread only on Dalvik; it decides once, when it
        // first loads, from the VM's name, which is the JVM's here.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.fenradex.vouch365ubl.FacebookInitProvider");
    }

    /** Stores the known user's session, as a sign-in does. */
    public static void signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppConstants.key_user_session, SESSION)
                .putString(AppConstants.key_user_id, USER_ID)
                .putString(AppConstants.key_user_email, EMAIL)
                .putString(AppConstants.key_user_fname, "Demo")
                .putString(AppConstants.key_user_lname, "User")
                .putString(AppConstants.key_user_premium, "0")
                .putInt(AppConstants.key_user_active, 1)
                .putString(AppConstants.key_CITY, "karachi")
                .commit();
    }

    /** Runs the main looper until the condition holds; fails after 30 seconds. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
        }
    }

    /** Runs the main looper for a while, as time passes on a device. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        sleep(50);
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        idleUntil("an activity to start", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The reply of a form post, through the app's own ResponseGetter. */
    public static String post(String url, String form) {
        String[] reply = {null};
        new ResponseGetter(RuntimeEnvironment.getApplication(), url, form, result -> reply[0] = result, 2).execute();
        idleUntil(url, () -> reply[0] != null);
        return reply[0];
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
