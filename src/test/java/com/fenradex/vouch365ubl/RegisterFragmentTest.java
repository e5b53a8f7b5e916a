/*
 * Exercises the Register tab of LoginActivity. It covers filling the form, picking a date and a
 * city, the checks run by the terms box and the Register button, the server's replies, and the
 * move to Sign In. setUp opens LoginActivity with the "isRegisterKey" extra and keeps the register
 * fragment's root view in form. The type and fill helpers write into that view by id. Tests call
 * fill before pressing Register with the box ticked, because a blank form or an unticked box never
 * reaches the server.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenradex.vouch365ubl.Fragments.RegisterFragment;
import com.fenradex.vouch365ubl.Fragments.SignInFragment;
import com.fenradex.vouch365ubl.Utilities.AppConstants;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Register tab of LoginActivity, opened as the welcome screen's Register opens it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * The activity under test, built anew for each test.
     */
    private LoginActivity activity;
    /**
     * Root view of the RegisterFragment; lookups through it only find views of that tab, so pager
     * lookups go through the activity instead.
     */
    private View form;

    @Before
    public void setUp() {
        AppTestSupport.start();
        // setup() runs the lifecycle through to resumed, so the fragment's view exists before form
        // is read.
        activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isRegisterKey", true)).setup().get();
        form = LoginActivityTest.fragment(activity, RegisterFragment.class).getView();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Waits for the dialog that shows the server's message (not the date picker nor the progress dialog). */
    static AlertDialog serverMessage() {
        // DatePickerDialog and ProgressDialog both extend AlertDialog, so the condition skips them
        // and also needs some dialog to exist; the latest dialog is read again on each check
        // because it changes as the reply arrives.
        AppTestSupport.idleUntil("the server's message", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog
                || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the form as a user would, BIN and date of birth included. */
    private void fill(String email) {
        type(R.id.txtFirstName, "Nadia");
        type(R.id.txtLastName, "Khan");
        type(R.id.txtEmail, email);
        type(R.id.txtPassword, "secret1");
        type(R.id.txtConfirmPassword, "secret1");
        type(R.id.txtPhone, "03001234567");
        type(R.id.txtVIPKey, "1234567");
        ((Spinner) form.findViewById(R.id.txtsprings)).setSelection(2);
        form.findViewById(R.id.txtdob).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May; the field shows "1990-5-17", with
        // no zero padding.
        date.updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the date listener has run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-5-17", ((TextView) form.findViewById(R.id.txtdob)).getText().toString());
    }

    /** J6: the form, BIN, date and city from the server; the server's message; then the new account signs in. */
    @Test
    public void registerThenSignIn() throws Exception {
        // nanoTime makes the address new on each run, so the server does not refuse it as already
        // registered, as it does for the fixed address in refusedOrEmptySignUpReply.
        String email = "reg" + System.nanoTime() + "@example.com";
        fill(email);

        form.findViewById(R.id.lytCitySpinner).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView cities = sheet.findViewById(R.id.bottomls);
        // The sheet first lists the three cities loaded from the server.
        AppTestSupport.idleUntil("the cities", () -> cities.getChildCount() == 3);
        // a city list that arrives later reaches the open sheet
        LoginActivityTest.fragment(activity, RegisterFragment.class).taskCompleted2(
                "[" + SliderMainActivityTest.CITY + ", " + SliderMainActivityTest.CITY.replace("multan", "lahore") + "]");
        // After taskCompleted2 receives a two-city array built from the CITY fixture, with multan
        // swapped for lahore, the sheet that is already open must redraw with two rows.
        AppTestSupport.idleUntil("the new cities", () -> cities.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ViewGroup row = (ViewGroup) cities.getChildAt(i);
            // Rows are matched by their shown, capitalised label, while the stored key is lower
            // case.
            if (((TextView) row.findViewById(R.id.txtCTName)).getText().toString().equals("Lahore")) {
                row.findViewById(R.id.chKLIitem).performClick();
            }
        }
        // Done copies the ticked city into the form's label and saves its lower-case name under
        // key_CITY.
        sheet.findViewById(R.id.btnDone).performClick();
        assertEquals("Lahore", ((TextView) form.findViewById(R.id.spinnerApplyFilterCity)).getText().toString());
        assertEquals("lahore", LoginActivityTest.prefs().getString(AppConstants.key_CITY, ""));

        CheckBox terms = form.findViewById(R.id.chk_TermsAndCondition);
        // A click toggles the box, and it stays ticked only if every field passes, so this fill
        // must be fully valid.
        terms.performClick();
        assertTrue(terms.isChecked());
        // a field emptied after the box was ticked stops the sign-up
        type(R.id.txtFirstName, "");
        // Register checks the fields again even with the box ticked, so the emptied name gets a
        // field error and nothing is sent.
        form.findViewById(R.id.lyRegister).performClick();
        assertEquals("First Name is required!", ((EditText) form.findViewById(R.id.txtFirstName)).getError());
        type(R.id.txtFirstName, "Nadia");
        form.findViewById(R.id.lyRegister).performClick();

        // With the name restored, the sign-up is sent and the test waits for the server's reply
        // dialog.
        AlertDialog reply = serverMessage();
        assertEquals("Your account has been created, please sign in", ((TextView) reply.findViewById(android.R.id.message)).getText().toString());
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the button's handler has changed page before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 is Sign In; a successful sign-up moves there with the new email filled in.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        View signIn = LoginActivityTest.fragment(activity, SignInFragment.class).getView();
        assertEquals(email, ((TextView) signIn.findViewById(R.id.txtUsername)).getText().toString());
        // Signing in from there starts SliderMainActivity and stores the new email under
        // key_user_email.
        signIn.findViewById(R.id.lySignIn).performClick();
        assertEquals(SliderMainActivity.class.getName(), AppTestSupport.nextStarted(activity).getComponent().getClassName());
        assertEquals(email, LoginActivityTest.prefs().getString(AppConstants.key_user_email, ""));
    }

    /** validateFields, run by the terms box: each bad field is named, the box stays clear; limits are inclusive. */
    @Test
    public void termsBoxChecksEveryField() {
        // With the box unticked, Register shows the licence-acceptance dialog instead.
        form.findViewById(R.id.lyRegister).performClick();
        assertEquals(activity.getString(R.string.LicenseAcceptenace),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblMessage)).getText().toString());

        fill("nadia@example.com");
        // Each row holds the field's id name, a bad value, the expected error and a value to
        // restore. Limits are inclusive: "secre" (5) fails the 6 minimum while "secret" (6)
        // passes, and a key of "123456" (6) or "1234567890" (10) fails while 7 to 9 digits pass.
        String[][] cases = {
                {"txtFirstName", "", "First Name is required!", "Nadia"},
                {"txtLastName", "", "Last Name is required!", "Khan"},
                {"txtEmail", "", "Email is required!", "nadia@example.com"},
                {"txtEmail", "nadia.example.com", "Email is not valid!", "nadia@example.com"},
                {"txtPassword", "", "Password not set!", "secret"},
                {"txtPassword", "secre", "Minimum 6 characters", "secret"},
                {"txtConfirmPassword", "", "Confirm Password not set!", "secret"},
                {"txtConfirmPassword", "secre", "Minimum 6 characters", "secret"},
                {"txtConfirmPassword", "secreT", "Pasword is not matching!", "secret"},
                {"txtdob", "", "Date of Birth is required!", "1990-5-17"},
                {"txtVIPKey", "", "Key is required!", "123456789"},
                {"txtVIPKey", "123456", "Minimum 7 characters!", "123456789"},
                {"txtVIPKey", "1234567890", "Maximum 9 characters!", "123456789"}};
        CheckBox terms = form.findViewById(R.id.chk_TermsAndCondition);
        for (String[] c : cases) {
            // The id is resolved from its resource name at run time, so the table can hold ids as
            // strings.
            EditText field = form.findViewById(activity.getResources().getIdentifier(c[0], "id", activity.getPackageName()));
            field.setText(c[1]);
            terms.performClick();
            // The expected error doubles as the assertion message, so a failure names its case.
            assertFalse(c[2], terms.isChecked());
            assertEquals(c[2], field.getError().toString());
            field.setText(c[3]);
        }
        ((Spinner) form.findViewById(R.id.txtsprings)).setSelection(0);
        // BIN index 0 fails with a toast, not a field error, and the box stays clear.
        terms.performClick();
        assertFalse(terms.isChecked());
        assertEquals("Select Your UBL BINs Code!", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.txtsprings)).setSelection(5);
        // Any other index, here 5, lets the box stay ticked once every field is valid.
        terms.performClick();
        assertTrue(terms.isChecked());
    }

    /** The sign-up reply: a refusal shows the server's message and keeps the form; an empty reply says so. */
    @Test
    public void refusedOrEmptySignUpReply() throws JSONException {
        // AppTestSupport.EMAIL is an address the server already knows, so this sign-up is refused.
        fill(AppTestSupport.EMAIL);
        form.findViewById(R.id.chk_TermsAndCondition).performClick();
        form.findViewById(R.id.lyRegister).performClick();
        AlertDialog reply = serverMessage();
        assertEquals("This email is already registered", ((TextView) reply.findViewById(android.R.id.message)).getText().toString());
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a refusal the pager stays on page 1, Register, and the typed email is kept.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(AppTestSupport.EMAIL, ((TextView) form.findViewById(R.id.txtEmail)).getText().toString());

        // A null reply is treated as no response and shows a toast.
        LoginActivityTest.fragment(activity, RegisterFragment.class).taskCompleted(null);
        assertEquals("No Response", ShadowToast.getTextOfLatestToast());
    }

    /** J7: the EULA link opens LicenseActivity, which shows the heading and the agreement. */
    @Test
    public void eulaLinkShowsLicence() {
        // Robolectric does not launch the started activity itself, so its intent is used to build
        // LicenseActivity here.
        form.findViewById(R.id.lblEndUserAgreement).performClick();
        Intent next = AppTestSupport.nextStarted(activity);
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, next).setup().get();

        assertEquals("End User License Agreement", ((TextView) licence.findViewById(R.id.heading)).getText().toString());
        // Only the opening of the agreement text is checked.
        assertTrue(((TextView) licence.findViewById(R.id.text)).getText().toString().startsWith("Last Modified: 30th June, 2015"));
    }
}
