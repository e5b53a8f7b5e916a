/*
 * Hosts the sign-in and register tabs in a ViewPager and makes the network calls those tabs
 * trigger: email sign-in, social registration and password reset. Each call builds a URL-encoded
 * query and hands it to a ResponseGetter that shows a dialog while it runs. The reply comes back
 * to taskCompleted, which parses it as JSON. A reply with "found" is a login result, saved to
 * shared preferences before the app moves to SliderMainActivity. Other replies are a reset
 * confirmation or an error message. A failed or empty reply also signs the user out of the social
 * provider recorded in preferences.
 */
package com.fenradex.vouch365ubl;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.Fragments.RegisterFragment;
import com.fenradex.vouch365ubl.Fragments.SignInFragment;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.Post;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Post.SocialConnectionResult, ResponseGetter.OnTaskCompleted{

    private ImageView btnBack;

    // Facebook
    private ProfileTracker profileTracker;

    TabLayout tabLayout;
    TabAdapter tabAdapter;
    public ViewPager viewPager;
    public  SharedPreferences preferences;

    Intent intent = null;
    /**
     * Picks the branch in taskCompleted: 1 takes the premium-result path, and any other value
     * takes the login or reset path. It starts at 0.
     */
    private int service_call = 0;

    /**
     * Read from the "isRegisterKey" extra. When it is true, the pager opens on the Register tab.
     */
    Boolean isRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.finish();
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);


        if (getIntent().getExtras()!= null){
            // Passing the current value as the default keeps false when the extra is absent.
            isRegister = getIntent().getExtras().getBoolean("isRegisterKey",isRegister);
        }

        // Setup up tabs and slider
        setupTabsSlideView();


    }


        /**
         * The three empty tabs added here are replaced later, because setupWithViewPager rebuilds
         * the tab list from the adapter with one tab per page.
         */
        private void setupTablayout() {
        // Get tabLayout reference
        tabLayout = findViewById(R.id.tabLayout);

        // Tab format
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Add tabs
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
    }

    // Sets up the tabs and the viewpager slide
    public void setupTabsSlideView() {

        // setup tablayout
        setupTablayout();

        // get viewpager reference
        viewPager = findViewById(R.id.pager);


        // Create and populate adapter
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        // The add order sets the indices: SignIn is 0 and Register is 1, which is what
        // setCurrentItem(1) below relies on.
        tabAdapter.addFrag(new SignInFragment(), "SignIn");
        tabAdapter.addFrag(new RegisterFragment(), "Register");

        // Assign adapter to viewPager
        viewPager.setAdapter(tabAdapter);

        // Setup the tabs with the viewpager
        tabLayout.setupWithViewPager(viewPager);
        // This must run after setAdapter, because the pager has no pages to select before then.
        if (isRegister){
            viewPager.setCurrentItem(1);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's sign-in result goes on to the callbackManager of the tab on screen, which
        // started it. The pager keeps the tabs it first showed, under its own tags, even after
        // setupTabsSlideView builds a new adapter.
        getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + viewPager.getCurrentItem())
                .onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false when validation fails; the error is then shown on the field itself. Otherwise
     * it sends the request and returns true at once, and the outcome arrives later in
     * taskCompleted.
     */
    public boolean signIn(EditText mail, EditText pass) {

        if (!validateFields( mail,  pass))
            return false;

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("email", mail.getText().toString())
                .appendQueryParameter("password", pass.getText().toString());

        String query = builder.build().getEncodedQuery();

        // Passing this as the listener is how the reply reaches taskCompleted.
        ResponseGetter sendData = new ResponseGetter(LoginActivity.this, AppConstants.LOGIN, query, this, 2);
        sendData.dialogShouldShow = true;
        sendData.execute();


        return true;
    }

    public void FacebookRegister(String fullName,String firstName,String lastName, String email , String loginUsing) {

        // Only fullName, email and loginUsing go into the query.
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("username", fullName)
                .appendQueryParameter("email", email)
                .appendQueryParameter("email", email)
                .appendQueryParameter("loginusing", loginUsing);


        String query = builder.build().getEncodedQuery();

        ResponseGetter sendData = new ResponseGetter(LoginActivity.this, AppConstants.Social_URL, query, this, 2);
        sendData.dialogShouldShow = true;
        sendData.execute();

    }

    /**
     * Follows the same pattern as signIn with only the email checked. A successful reset is
     * recognised in taskCompleted by the text of the reply.
     */
    public boolean ForgetPassword(EditText mail) {

        if (!validateEmail(mail))
            return false;

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("email", mail.getText().toString());

        String query = builder.build().getEncodedQuery();

        ResponseGetter sendData = new ResponseGetter(LoginActivity.this, AppConstants.ForgetPass_URL, query, this, 2);
        sendData.dialogShouldShow = true;
        sendData.execute();


       return true;
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time. For
     * example, "abc" fails the pattern check and the password is not looked at.
     */
    public boolean validateFields(EditText mail, EditText pass){
        if (mail.length() == 0) {
            mail.setError("Email is required!");
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(mail.getText().toString()).matches()) {
            mail.setError("Email is not valid!");
            return false;
        }
        if (pass.length() == 0) {
            pass.setError("Password not set!");
            return false;
        }
        return true;
    }
    /**
     * Runs the same two email checks as validateFields, without the password check.
     */
    public boolean validateEmail(EditText mail){
        if (mail.length() == 0) {
            mail.setError("Email is required!");
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(mail.getText().toString()).matches()) {
            mail.setError("Email is not valid!");
            return false;
        }

        return true;
    }

    /**
     * true shows the reset-link message, and false shows the license-acceptance string resource.
     * OK only dismisses the dialog.
     */
    public void SuccessAndErrorDialog(Boolean isPasswordReset){
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_issuccess);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        TextView textView = dialog.findViewById(R.id.lblMessage);

        if (isPasswordReset){
            textView.setText("Password reset link send to your email address!");
        }else{
            textView.setText(getResources().getString(R.string.LicenseAcceptenace));
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();



    }

    @Override
    public void taskCompleted(String jsonResponse) throws JSONException {
        // The provider the user last signed in with. The "" default means neither sign-out branch
        // below runs.
        String socialLogin = preferences.getString(AppConstants.key_user_login, "");


        // A null or empty reply goes to the final else, which only signs out of the recorded
        // social provider.
        if (jsonResponse != null && !jsonResponse.equals("")){


            // The JSONObject constructor throws JSONException on text that is not a JSON object,
            // and the exception propagates out of taskCompleted.
            JSONObject obj = new JSONObject(jsonResponse);
            if (service_call == 1){
                if (obj.getString("status").equals("successful") ){

                    Toast.makeText(LoginActivity.this, obj.getString("desc"), Toast.LENGTH_LONG).show();

                    preferences.edit().remove(AppConstants.key_user_premium).commit();

                    // Stores the premium flag as "1" before moving to the main screen.
                    preferences.edit().putString(AppConstants.key_user_premium, "1").commit();

                    intent = new Intent(LoginActivity.this, SliderMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);

                    finish();

                }else
                    Toast.makeText(LoginActivity.this, obj.getString("desc"), Toast.LENGTH_LONG).show();
            }else {
                // A reply containing "found" is treated as a login result. Without it, the reply
                // is treated as a password-reset or other message.
                if (obj.has("found")) {
                    Boolean found = obj.getBoolean("found");
                    // getString throws when "status" is absent, so a login reply without it ends
                    // in a JSONException.
                    obj.getString("status");
                    if (found) {
                        // Every key read here must be present. A missing one throws before commit
                        // is reached, so nothing is saved and the screen does not change.
                        preferences.edit()
                                .putString(AppConstants.key_user_session, obj.getString("sessionID"))
                                .putString(AppConstants.key_user_fname, obj.getString("fname"))
                                .putString(AppConstants.key_user_lname, obj.getString("lname"))
                                .putString(AppConstants.key_user_email, obj.getString("email"))
                                .putString(AppConstants.key_user_id, obj.getString("user_ID"))
                                .putString(AppConstants.key_user_premium, obj.getString("premium"))
                                .putInt(AppConstants.key_user_active, obj.getInt("active"))
                                .commit();
                        intent = new Intent(LoginActivity.this, SliderMainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_from_right, 0);
                        // Finishing removes the login screen, so pressing back on the main screen
                        // does not return here.
                        finish();

                    } else {

                        String error = obj.getString("desc");

                        // When the server refuses the login, this signs out of the provider that
                        // was used before the error is shown.
                        if (socialLogin.equals("Twitter")) {
                            Post.disconnectFromTwitter(LoginActivity.this, LoginActivity.this);
                        }

                        if (socialLogin.equals("Facebook")) {
                            LoginManager.getInstance().logOut();
                        }

                        Toast.makeText(LoginActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A successful reset is detected by finding this literal sentence anywhere in
                    // the raw reply text.
                    if (jsonResponse.contains("Your Password has been emailed to you!")){
                        SuccessAndErrorDialog(true);

                    }else
                        Toast.makeText(LoginActivity.this, obj.getString("desc"), Toast.LENGTH_LONG).show();
                }
            }
         }else {

            if (socialLogin.equals("Twitter")) {
                Post.disconnectFromTwitter(LoginActivity.this, LoginActivity.this);
            }

            if (socialLogin.equals("Facebook")) {
                LoginManager.getInstance().logOut();
            }

        }
    }


    /**
     * The four Post.SocialConnectionResult callbacks do nothing here; disconnectFromTwitter is
     * given this activity as its callback target.
     */
    @Override
    public void disconnectedFromTwitter(boolean value) {

    }

    @Override
    public void disconnectedFromFacebook(boolean value) {

    }

    @Override
    public void connectedWithTwitter(boolean value) {

    }

    @Override
    public void connectedWithFacebook(boolean value) {

    }
}
