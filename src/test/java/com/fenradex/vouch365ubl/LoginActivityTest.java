/*
 * Exercises the sign-in tab of LoginActivity, both against the backend and through direct calls to
 * its callbacks. setUp builds a fresh activity and keeps the sign-in fragment's view. The signIn
 * helper types credentials, taps the button, and reports whether a request went out by checking
 * whether the progress view became visible. The tests cover a successful sign-in that stores the
 * session and profile, and local validation errors that send nothing. They also cover a server
 * refusal, the forgot-password dialog and a Facebook sign-up. The last two tests check that
 * Facebook's activity result reaches the tab's callback and that a refused or empty reply clears
 * the Facebook access token.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.fenradex.vouch365ubl.Fragments.RegisterFragment;
import com.fenradex.vouch365ubl.Fragments.SignInFragment;
import com.fenradex.vouch365ubl.Utilities.AppConstants;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The sign-in tab of LoginActivity: sign in (J4), forgot password (J5), Facebook (J8). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;
    private View signIn;

    @Before
    public void setUp() {
        AppTestSupport.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn = fragment(activity, SignInFragment.class).getView();
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached it throws
     * AssertionError, so a missing tab fails the test with its class name.
     */
    static <T extends Fragment> T fragment(LoginActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The default shared preferences, where the assertions below read the session and profile
     * keys.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Types into the sign-in tab and taps Sign in; true when a request went out. */
    static boolean signIn(View tab, String email, String password) {
        ((EditText) tab.findViewById(R.id.txtUsername)).setText(email);
        ((EditText) tab.findViewById(R.id.txtPassword)).setText(password);
        // The fragment's own checks may refuse the tap; whether the progress view is visible right
        // after the click tells a sent request apart from a refused one.
        tab.findViewById(R.id.lySignIn).performClick();
        return tab.findViewById(R.id.progress).getVisibility() == View.VISIBLE;
    }

    /** J4: the server checks the password; the session and profile are stored and the main screen opens. */
    @Test
    public void signInOpensMainScreen() {
        assertTrue(signIn(signIn, AppTestSupport.EMAIL, AppTestSupport.PASSWORD));

        assertEquals(SliderMainActivity.class.getName(), AppTestSupport.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getString(AppConstants.key_user_session, "").isEmpty());
        assertEquals(AppTestSupport.USER_ID, prefs().getString(AppConstants.key_user_id, ""));
        assertEquals("Demo", prefs().getString(AppConstants.key_user_fname, ""));
        assertEquals(1, prefs().getInt(AppConstants.key_user_active, 0));
    }

    /** J4 refusals: the app's own checks send nothing; a wrong password gets the server's message. */
    @Test
    public void signInRefusals() {
        EditText mail = signIn.findViewById(R.id.txtUsername);
        EditText pass = signIn.findViewById(R.id.txtPassword);
        // An empty email, an email without a domain and an empty password each set an error on
        // their field and leave the progress view hidden.
        assertFalse(signIn(signIn, "", "x"));
        assertEquals("Email is required!", mail.getError().toString());
        assertFalse(signIn(signIn, "demo@", "x"));
        assertEquals("Email is not valid!", mail.getError().toString());
        assertFalse(signIn(signIn, AppTestSupport.EMAIL, ""));
        assertEquals("Password not set!", pass.getError().toString());

        // A well-formed but wrong password passes the local checks, so the request goes out and
        // the refusal comes back as the server's toast.
        assertTrue(signIn(signIn, AppTestSupport.EMAIL, "wrong-password"));
        AppTestSupport.idleUntil("the refusal", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getString(AppConstants.key_user_session, ""));
    }

    /** J5: a known email gets the app's success dialog, an unknown one the server's message. */
    @Test
    public void forgotPassword() {
        // The dialog stays open for an empty or an invalid email.
        assertTrue(forgot("").isShowing());
        assertTrue(forgot("nobody@").isShowing());

        forgot(AppTestSupport.EMAIL);
        // The success message sits in a newer dialog, so the wait looks for lblMessage on the
        // latest dialog.
        AppTestSupport.idleUntil("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lblMessage) != null);
        assertEquals("Password reset link send to your email address!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblMessage)).getText().toString());

        // A valid but unknown email closes the form dialog at once; the server's refusal then
        // arrives as a toast.
        assertFalse(forgot("nobody@example.com").isShowing());
        AppTestSupport.idleUntil("the server's message", () -> "No account was found for this email".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the forgot-password dialog anew on each call, fills in the email and taps submit. It
     * returns the dialog so the caller can check whether it stayed open.
     */
    private Dialog forgot(String email) {
        signIn.findViewById(R.id.lblForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtEmail)).setText(email);
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }

    /** J8: after Facebook's own sign-in (no host here) the profile reaches the server's social login. */
    @Test
    public void facebookSignUpOpensMainScreen() {
        // nanoTime makes a new address on each run, so the backend always sees an account it has
        // not met before.
        String email = "fb" + System.nanoTime() + "@example.com";
        activity.FacebookRegister("Face Book", "Face", "Book", email, "facebook");

        assertEquals(SliderMainActivity.class.getName(), AppTestSupport.nextStarted(activity).getComponent().getClassName());
        assertEquals(email, prefs().getString(AppConstants.key_user_email, ""));
        assertFalse(prefs().getString(AppConstants.key_user_session, "").isEmpty());
    }

    /** Facebook's sign-in result reaches the callback of the tab that started it, also after a sign-up. */
    @Test
    public void facebookResultReachesTheTabsCallback() throws JSONException {
        // A cancelled result with Facebook's login request code must reach the sign-in tab's
        // callback, which shows the "Cancel" toast.
        activity.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, null);
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());

        // A successful registration reply shows an alert. Confirming it and idling the looper lets
        // the work it posts run before the second result is sent.
        fragment(activity, RegisterFragment.class).taskCompleted("{\"status\":\"successful\",\"desc\":\"Please sign in\"}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier toasts so the second "Cancel" check cannot pass on the first one's toast.
        ShadowToast.reset();
        activity.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, null);
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    /** A refused or empty sign-in reply stores nothing and ends the Facebook session it came from. */
    @Test
    public void refusedOrEmptyReplyEndsFacebookSession() throws JSONException {
        // Marks the login as a Facebook one, the case in which a refused reply must end the
        // Facebook session.
        prefs().edit().putString(AppConstants.key_user_login, "Facebook").commit();
        for (String reply : new String[]{"{\"found\":false,\"status\":\"failed\",\"desc\":\"Blocked\"}", null}) {
            // A new token that is still valid for one hour is set before each reply, so each pass
            // shows that particular reply clearing it.
            AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "user", null, null, null,
                    new Date(System.currentTimeMillis() + 3600000), null, null));
            activity.taskCompleted(reply);
            assertNull(AccessToken.getCurrentAccessToken());
        }
        // Only the refusal has a desc, so its message is the latest toast; the null reply adds no
        // toast after it.
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getString(AppConstants.key_user_session, ""));
    }
}
