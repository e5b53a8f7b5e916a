/*
 * Checks where SplashActivity routes after its session check. A signed-in user goes to
 * SliderMainActivity with the profile filled in again, and a user who is not signed in goes to
 * LoginActivity. A splash destroyed before its answer starts nothing. Only the first test signs
 * in.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.fenradex.vouch365ubl.Utilities.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.start();
    }

    @Test
    public void knownSessionOpensMainScreenWithProfile() {
        AppTestSupport.signIn();
        // Removing the stored first name lets the test see the splash fetch the profile and write
        // "Demo" back.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove(AppConstants.key_user_fname).commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AppTestSupport.nextStarted(splash.get());

        assertEquals(SliderMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Demo", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(AppConstants.key_user_fname, ""));
    }

    @Test
    public void unknownSessionOpensSignIn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AppTestSupport.nextStarted(splash.get());

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheAnswerOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before its answer arrives; the 3-second idle lets any late reply
        // land, and no activity may start.
        splash.pause().stop().destroy();

        AppTestSupport.idleFor(3000);

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
