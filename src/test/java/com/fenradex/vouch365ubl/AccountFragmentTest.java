/*
 * Signs in against the backend to get a live session, then opens the profile tab of
 * SliderMainActivity and checks the user details shown there. The expected name, email and city
 * are the values AppTestSupport.signIn stores. The fresh session replaces the stored one, so
 * logout ends a session the server actually knows. After logout, the test checks three things: the
 * login screen starts, the session key is removed, and the server reports that session as failed.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.fenradex.vouch365ubl.Utilities.AppConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
    }

    @Test
    public void profileTabShowsTheUserAndLogOutEndsTheSession() throws Exception {
        String session = new JSONObject(AppTestSupport.post(AppConstants.LOGIN, "email=demo%40example.com&password=demo123")).getString("sessionID");
        SliderMainActivity main = Robolectric.buildActivity(SliderMainActivity.class).setup().get();
        // commit() writes synchronously, so the new session is in place before the tab is
        // selected.
        main.pref.edit().putString(AppConstants.key_user_session, session).commit();
        // Tab index 3 is the profile tab, which the title check confirms.
        main.tabLayout.getTabAt(3).select();
        assertEquals("Profile", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        View profile = main.tabAdapter.getItem(3).getView();
        assertEquals("Demo User", ((TextView) profile.findViewById(R.id.txtName)).getText().toString());
        assertEquals(AppTestSupport.EMAIL, ((TextView) profile.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals("karachi", ((TextView) profile.findViewById(R.id.txtCity)).getText().toString());

        profile.findViewById(R.id.btnLogout).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        assertFalse(main.pref.contains(AppConstants.key_user_session));
        assertEquals("failed", new JSONObject(AppTestSupport.post(AppConstants.Au_Verify, "sessionID=" + session)).getString("status"));
    }
}
