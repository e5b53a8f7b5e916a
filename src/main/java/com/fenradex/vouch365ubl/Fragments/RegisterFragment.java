/*
 * Drives the sign-up screen: it collects name, email, password, phone, gender, date of birth, city
 * and a key, checks them, and posts them as a form-encoded query to the sign-up endpoint through
 * ResponseGetter, whose reply comes back in taskCompleted. A second request through
 * ResponseGetter2 loads the city list into cityList for the bottom-sheet picker, and
 * taskCompleted2 handles that reply. Facebook login is offered as an alternative, and its profile
 * fields are handed to the host LoginActivity. onCreateView must run before onViewCreated, which
 * uses views it looked up. The host activity must be a LoginActivity, since several paths cast
 * getActivity() to it.
 */
package com.fenradex.vouch365ubl.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.LicenseActivity;
import com.fenradex.vouch365ubl.LoginActivity;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.ConnectionDetector;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter2;
import com.fenradex.vouch365ubl.Utilities.WebData.CityAdapter;
import com.fenradex.vouch365ubl.Utilities.WebData.CityData;
import com.fenradex.vouch365ubl.usman.FontCache;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment implements ResponseGetter.OnTaskCompleted
,ResponseGetter2.OnTaskCompleted2{
    /**
     * Backs getInstance; nothing in this class ever clears it, so every caller of getInstance
     * shares one fragment object.
     */
    private static RegisterFragment instance;

    /**
     * Account fields read by validateFields and Register; email and password are read again in
     * taskCompleted to pass on after a successful sign-up.
     */
    public EditText email,password;
    private EditText confirmPass,fname,lname,phone, key;
    /**
     * Filled only by dobClickListener in year-month-day form; validateFields only checks
     * that it is non-empty.
     */
    private EditText dobirth;
    /**
     * Acts as the gate for Register: its listener unticks it whenever validateFields fails, and
     * Register refuses to send while it is unticked.
     */
    private CheckBox chk_TermsAndCondition;
    private Button btnDone;


    private RelativeLayout lyRegister;
    private RadioButton radioMale,radioFemale;
    private ConnectionDetector connectionDetector;

    /**
     * mSmoothProgressBar is an ImageView that the terms checkbox listener shows and animates in or
     * out.
     */
    private ImageView tglPass, tglConfirmPass, mSmoothProgressBar;
    private TextView lblRegister,lblEndUserAgreement,lblRegisterWithFb,spinnerApplyFilterCity;

    private Spinner binSpinner;
    private CallbackManager callbackManager;
    /**
     * Lower-case city sent in the sign-up query and saved to preferences; it starts as karachi and
     * changes only when Done is pressed in the city sheet.
     */
    private String city = "karachi";

    private BottomSheetDialog bottomSheetDialog;
    /**
     * City entries parsed in taskCompleted2; this same list object is handed to CityAdapter in
     * onViewCreated.
     */
    private ArrayList<CityData> cityList = new ArrayList<>();
    private CityAdapter cityAdapter;
    private ListView cityListView;
    /**
     * Choices for the prefix spinner. Entry 0 is a prompt that validateFields rejects, so the user
     * must pick one of the other entries, whose text Register puts in front of the typed key.
     */
    private String[] BINS = new String[] {
            "UBL BINs", "410524", "410525", "418231", "418232", "472439"
    };
    private LinearLayout lytCitySpinner;
    /**
     * Set to the current time in onViewCreated and never moved afterwards, so the date picker
     * always opens on that day.
     */
    private Calendar myCalendar;


    /**
     * Lazily creates one shared fragment; later calls return the same instance rather than a fresh
     * one.
     */
    public static RegisterFragment getInstance() {
        if (instance == null) instance = new RegisterFragment();
        return instance;
    }


    /**
     * Looks up every view, then wires the listeners: the password reveal toggles, the terms
     * checkbox, Facebook login, the register row and the licence link. The Facebook callback
     * registered here fires only when LoginManager reports a result through callbackManager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_register, container, false);

        //--For Password Show/Hide Eye Button---
        tglPass             = v.findViewById(R.id.tglPass);
        tglConfirmPass      = v.findViewById(R.id.tglConfrimPass);
        lytCitySpinner      = v.findViewById(R.id.lytCitySpinner);
        // Reveal toggle: if the field is currently masked it switches to plain text and shows the
        // hide icon, otherwise it masks the field again and shows the show icon. The
        // transformation type itself holds the state, so no flag is kept.
        tglPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(password.getTransformationMethod() instanceof PasswordTransformationMethod){
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    tglPass.setImageResource(R.drawable.icon_hide_pass);
                }else{
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    tglPass.setImageResource(R.drawable.icon_show_pass);
                }

            }
        });

        // Same toggle for the confirmation field, kept separate so each field can be shown or
        // hidden on its own.
        tglConfirmPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(confirmPass.getTransformationMethod() instanceof PasswordTransformationMethod){
                    confirmPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    tglConfirmPass.setImageResource(R.drawable.icon_hide_pass);
                }else{
                    confirmPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    tglConfirmPass.setImageResource(R.drawable.icon_show_pass);

                }

            }
        });
        // The form views are looked up after the toggle listeners are set; those listeners read
        // password and confirmPass only when clicked, and by then these assignments have run.
        binSpinner     = v.findViewById(R.id.txtsprings);
        email          = v.findViewById(R.id.txtEmail);
        password       = v.findViewById(R.id.txtPassword);
        confirmPass    = v.findViewById(R.id.txtConfirmPassword);
        fname          = v.findViewById(R.id.txtFirstName);
        lname          = v.findViewById(R.id.txtLastName);
        phone          = v.findViewById(R.id.txtPhone);
        radioMale      = v.findViewById(R.id.radioMale);
        radioFemale    = v.findViewById(R.id.radioFemale);
        dobirth        = v.findViewById(R.id.txtdob);
        // The field opens a date picker instead of taking typed input. dobClickListener is a field
        // initialiser, so it already exists when this line runs.
        dobirth.setOnClickListener(dobClickListener);
        key            = v.findViewById(R.id.txtVIPKey);
        mSmoothProgressBar = v.findViewById(R.id.progress);

        // Starts the indicator with the set_scale_zero animation, so it sits in that state until
        // the terms box is ticked with valid fields.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.set_scale_zero);
        mSmoothProgressBar.startAnimation(anim);

        FontCache.getTypeface("Lato-Regular.ttf", getContext());

        lyRegister                  = v.findViewById(R.id.lyRegister);
        lblRegister                 = v.findViewById(R.id.lblRegister);

        lblRegisterWithFb           = v.findViewById(R.id.lblRegisterWithFb);
        lblEndUserAgreement         = v.findViewById(R.id.lblEndUserAgreement);
        spinnerApplyFilterCity      = v.findViewById(R.id.spinnerApplyFilterCity);

        chk_TermsAndCondition		= v.findViewById(R.id.chk_TermsAndCondition);
        // Ticking re-runs validateFields. On failure the box is unticked at once and the error
        // shows on the first bad field. That setChecked(false) re-enters this listener with
        // isChecked false, which skips validation and takes the untick branch.
        chk_TermsAndCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked && !validateFields())
                {
                    compoundButton.setChecked(false);
                    return;
                }

                // Valid and ticked: the label turns white and the indicator is shown with the grow
                // animation.
                if(isChecked == true && validateFields() == true)
                {
                    lblRegister.setTextColor(Color.WHITE);
                    mSmoothProgressBar.setVisibility(View.VISIBLE);

                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.grow_from_center);
                    mSmoothProgressBar.startAnimation(anim);
                }

                else if ((isChecked == false) && (mSmoothProgressBar.getVisibility() == View.VISIBLE))
                {
                    // Unticked while the indicator is visible: the label turns red and the shrink
                    // animation plays.
                    lblRegister.setTextColor(Color.RED);
                    Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.shrik_to_center);
                    mSmoothProgressBar.startAnimation(anim);
                }
            }
        });

        // Network check used by both the register row and the Facebook button before any request
        // starts.
        connectionDetector = new ConnectionDetector(getActivity());
        // This is the manager passed to registerCallback below; Facebook results reach that
        // callback only through it.
        callbackManager = CallbackManager.Factory.create();

        // Facebook sign-up starts only when the device reports a connection; otherwise an alert is
        // shown and nothing is requested.
        lblRegisterWithFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connectionDetector.isConnectingToInternet()) {
                    // Asks for profile, friends and email read permissions; the outcome is
                    // delivered to the callback registered below.
                    LoginManager.getInstance()
                            .logInWithReadPermissions(
                                    getActivity(),
                                    Arrays.asList("public_profile", "user_friends", "email"));
                } else {
                    connectionDetector.showAlertDialog(getActivity(), "Internet Connection", "Internet Connection is disable", false);
                }
            }
        });

        // The register row sends the form only when there is a connection; offline, the same alert
        // as the Facebook button is shown.
        lyRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Register checks the fields again, since they can change after the box is ticked.
                if (connectionDetector.isConnectingToInternet()) {
                    Register();
                } else {
                    connectionDetector.showAlertDialog(getActivity(), "Internet Connection", "Internet Connection is disable", false);
                }
            }
        });

        // Handles the Facebook login result. On success it records the login type with a
        // synchronous commit, then fetches the user's own profile through the Graph API before
        // registering.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Stores the login type
                ((LoginActivity) getActivity()).preferences.edit().putString(
                        AppConstants.key_user_login, "Facebook").commit();

                // newMeRequest asks for the logged-in user's profile with the granted access
                // token; the fields bundle below chooses which values come back.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object,
                                                    GraphResponse response) {
                                try {

                                    // getString throws JSONException when a field is absent, for
                                    // example email when that permission was refused. The catch
                                    // below then only logs it, and FacebookRegister is never
                                    // called. gender and id are read but not used, yet their
                                    // absence still aborts the same way.
                                    String name = object.getString("name");
                                    String first_name = object.getString("first_name");
                                    String last_name = object.getString("last_name");
                                    String email = object.getString("email");
                                    object.getString("gender");
                                    object.getString("id");

                                    ((LoginActivity) getActivity()).FacebookRegister(name, first_name, last_name, email, "facebook");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // The Graph API returns only the fields listed here, so name, first_name,
                // last_name and email must stay in this list or the parsing above fails.
                Bundle parameters = new Bundle();
                parameters.putString("fields",
                        "id,name,first_name,last_name,link,email,gender");
                request.setParameters(parameters);
                // The request runs asynchronously; onCompleted above is invoked when the response
                // arrives.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancellation and errors only show a toast; nothing is stored or retried.
                Toast.makeText(getActivity(), "Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
            }
        });

        // Opens LicenseActivity with the agreement text from getEULA and a heading passed as
        // extras.
        lblEndUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LicenseActivity.class);
                intent.putExtra("Content", getEULA());
                intent.putExtra("Heading", "End User License Agreement");
                startActivity(intent);
            }
        });

        return v;
    }

    /**
     * Builds the city bottom sheet, starts loading its city list, and fills the prefix spinner. It
     * runs after onCreateView, so spinnerApplyFilterCity, lytCitySpinner and binSpinner are already
     * set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        myCalendar = Calendar.getInstance();

        // The sheet and its content view are created once per view creation and reused on every
        // open.
        bottomSheetDialog = new BottomSheetDialog(getActivity());

        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_city_selection, null, false);
        btnDone    = sheetView.findViewById(R.id.btnDone);
        cityListView = sheetView.findViewById(R.id.bottomls);
        // The adapter is built over cityList, which taskCompleted2 refills when the city request
        // returns.
        cityAdapter = new CityAdapter(getContext(),cityList);
        cityListView.setAdapter(cityAdapter);
        bottomSheetDialog.setContentView(sheetView);
        // Done takes the city stored under key_CITY, or karachi if none is stored, shows it with a
        // capital first letter, and saves the lower-case form in city. For example, the default
        // karachi is displayed as Karachi and city stays karachi.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerApplyFilterCity.setText(((BaseActivity) getActivity()).pref.getString(AppConstants.key_CITY, "karachi"));
                spinnerApplyFilterCity.setText(String.valueOf(spinnerApplyFilterCity.getText().charAt(0)).toUpperCase() + spinnerApplyFilterCity.getText().subSequence(1, spinnerApplyFilterCity.length()));
                city = spinnerApplyFilterCity.getText().toString().toLowerCase();
                bottomSheetDialog.dismiss();
            }
        });

        // Fires the city request once per view creation; the sheet can be opened before the reply
        // arrives.
        loadCities();
        // Before the sheet opens, the label's current city is written to key_CITY in lower case.
        // If that preference is not changed while the sheet is open, pressing Done restores the
        // same city.
        lytCitySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).pref.edit().putString(AppConstants.key_CITY,spinnerApplyFilterCity.getText().toString().toLowerCase()).apply();
                bottomSheetDialog.show();
            }
        });
        // Each BINS entry is shown in the spinner_item row through its txtspID text view. A
        // spinner starts on position 0, which validateFields treats as no choice.
        ArrayAdapter aa = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, R.id.txtspID, BINS);
        binSpinner.setAdapter(aa);
    }

    /**
     * Sends the sign-up request. If terms are unticked, it shows the licence-acceptance dialog and
     * stops here; a field that no longer validates shows its error and also stops it.
     */
    private void Register() {
        if (!chk_TermsAndCondition.isChecked()) {
            SuccessAndErrorDialog(false);
            return;
        }
        if (!validateFields()) {
            return;
        }
        ((LoginActivity) getActivity()).pref.edit().putString(AppConstants.key_CITY, city).apply();
        // Gender defaults to female and becomes male only when radioMale is checked, so a form
        // with neither button checked is sent as female.
        String gender = "female";

        if (radioMale.isChecked() == true) {
            gender = "male";
        }
        // The key sent is the selected spinner text followed by the typed key, with no separator;
        // a six-digit entry plus a seven-character key gives a 13-character value.
        String fullKey = binSpinner.getSelectedItem().toString() + key.getText().toString();
        // Uri.Builder percent-encodes each value, and getEncodedQuery joins the pairs as
        // name=value separated by &; an @ in the email becomes %40. No scheme or path is set, so
        // only the query string is produced.
        String query = new Uri.Builder()
                .appendQueryParameter("email", email.getText().toString())
                .appendQueryParameter("password", password.getText().toString())
                .appendQueryParameter("fname", fname.getText().toString())
                .appendQueryParameter("lname", lname.getText().toString())
                .appendQueryParameter("phone", phone.getText().toString())
                .appendQueryParameter("key", fullKey)
                .appendQueryParameter("gender", gender).appendQueryParameter("city", city)
                .appendQueryParameter("dob",dobirth.getText().toString())
                .appendQueryParameter("sub_3rd","")
                .appendQueryParameter("sub_ent","")
                .build().getEncodedQuery();
        // The reply to this request arrives in taskCompleted. dialogShouldShow is set before
        // execute so that it applies to this run.
        ResponseGetter registerAccount = new ResponseGetter(getActivity(), AppConstants.SignUp, query, this, 2);
        registerAccount.dialogShouldShow = true;
        registerAccount.execute();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, putting an error on that
     * field (or showing a toast for the spinner) and returning false, so only one problem is
     * reported at a time. Emails must match the platform EMAIL_ADDRESS pattern, passwords need at
     * least 6 characters and must match, and the key must have 7 to 9 characters.
     */
    private boolean validateFields() {

        // Check the required name and email fields.
        if (fname.getText().toString().length() == 0) {
            fname.setError("First Name is required!");
            return false;
        } else if (lname.getText().toString().length() == 0) {
            lname.setError("Last Name is required!");
            return false;
        } else if (email.getText().toString().length() == 0) {
            email.setError("Email is required!");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            email.setError("Email is not valid!");
            return false;
        }
        // Check for a valid password and its confirmation.
        else if (password.getText().toString().length() == 0) {
            password.setError("Password not set!");
            return false;
        } else if (password.getText().toString().length() < 6) {
            password.setError("Minimum 6 characters");
            return false;
        } else if (confirmPass.getText().toString().length() == 0) {
            confirmPass.setError("Confirm Password not set!");
            return false;
        } else if (confirmPass.getText().toString().length() < 6) {
            confirmPass.setError("Minimum 6 characters");
            return false;
        } else if (!password.getText().toString().equals(confirmPass.getText().toString())) {
            confirmPass.setError("Pasword is not matching!");
            return false;
        } else if (dobirth.getText().toString().length() == 0) {
            dobirth.setError("Date of Birth is required!");
            return false;
        } else if (binSpinner.getSelectedItem().toString().equals("UBL BINs")) {
            Toast.makeText(getContext(), "Select Your UBL BINs Code!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (key.getText().toString().length() == 0) {
            key.setError("Key is required!");
            return false;
        } else if (key.getText().toString().length() < 7) {
            key.setError("Minimum 7 characters!");
            return false;
        } else if (key.getText().toString().length() > 9 ) {
            key.setError("Maximum 9 characters!");
            return false;
        }

        return true;
    }

    /**
     * Parses the city-list reply as a JSON array of objects with city_ID, name, icon, latitude and
     * longitude. The list is cleared only when the array has entries, so an empty array skips both
     * the clear and the loop and leaves the earlier cities in place.
     */
    @Override
    public void taskCompleted2(String response) throws JSONException {
        try {
            JSONArray jsonResponse = new JSONArray(response);
            if (jsonResponse.length() > 0) {
                cityList.clear();
                for (int i = 0; i < jsonResponse.length(); i++) {
                    // A missing field throws inside the loop; the catch below logs it, and cities
                    // added before that entry stay in cityList.
                    JSONObject data = jsonResponse.getJSONObject(i);

                    String city_ID  = data.getString("city_ID");
                    String name     = data.getString("name");
                    String icon     = data.getString("icon");
                    String latitude = data.getString("latitude");
                    String longitude= data.getString("longitude");
                    // CityData takes icon first, then name, id, latitude and longitude, which is
                    // not the order in which the fields are read above.
                    CityData cityData = new CityData(icon,name,city_ID,latitude,longitude);
                    cityList.add(cityData);
                }
                cityAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Requests the city list without a progress dialog; taskCompleted2 handles the reply.
     */
    public void loadCities() {
        final String query = new Uri.Builder().build().getEncodedQuery();
        ResponseGetter2 cityRequest = new ResponseGetter2(getActivity(), "https://api.example/city/get_cities/", query, this, 2);
        cityRequest.dialogShouldShow = false;
        cityRequest.execute();
    }
    /**
     * Shows a titleless dialog with one message and an OK button that dismisses it. isReset true
     * picks the password-reset text; false, which Register passes, shows the licence-acceptance
     * string.
     */
    public void SuccessAndErrorDialog(Boolean isReset)
    {
        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means only what the dialog_issuccess layout draws is
        // visible.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_issuccess);
        Button btnOk = d.findViewById(R.id.btnOk);
        TextView lblMessage = d.findViewById(R.id.lblMessage);

        if(isReset)
            lblMessage.setText("Password reset link send to your email address!");
        else
            lblMessage.setText(getResources().getString(R.string.LicenseAcceptenace));

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                d.dismiss();
            }
        });

        d.show();
    }

    /**
     * Returns the fixed licence text that LicenseActivity shows when the agreement link is tapped.
     */
    private String getEULA() {
        return "Last Modified: 30th June, 2015"
                + "\n\nThis End User License Agreement (this “Agreement”) is a binding agreement between you, as an individual or entity (“End User” or “you”), and Example Company (the “Company”). This Agreement governs your use of the Company’s applications for android, iOS or other mobile platforms (collectively, including all related documentation, the “Application”). The Application is licensed, not sold, to you."
                + "\n\nBY DOWNLOADING, INSTALLING OR USING THE APPLICATION, YOU (A) ACKNOWLEDGE THAT YOU HAVE READ AND UNDERSTOOD THIS AGREEMENT; (B) REPRESENT THAT YOU ARE OF LEGAL AGE TO ENTER INTO A BINDING AGREEMENT; AND (C) ACCEPT THIS AGREEMENT AND AGREE THAT YOU ARE LEGALLY BOUND BY ITS TERMS. IF YOU DO NOT AGREE TO THESE TERMS, DO NOT DOWNLOAD, INSTALL OR USE THE APPLICATION AND DELETE IT FROM YOUR DEVICE."
                + "\n\n1. License Grant. Subject to the terms of this Agreement, the Company grants you a limited, non-exclusive and nontransferable license to:"
                + "\n\n"
                + "(a) download, install and use the Application for your personal, non-commercial use on a single mobile device owned or otherwise controlled by you (“Mobile Device”) strictly in accordance with the Application’s documentation; and"
                + "\n\n"
                + "(b) access, stream, download and use on such Mobile Device the Content and Services (as defined in Section 5) made available in or otherwise accessible through the Application, strictly in accordance with this Agreement and the Terms of Use applicable to such Content and Services as set forth in Section 5."
                + "\n\n2. License Restrictions. Licensee shall not:"
                + "\n\n"
                + "(a) Copy the Application, except as expressly permitted by this license;"
                + "\n\n"
                + "(b) Modify, translate, adapt or otherwise create derivative works or improvements, whether or not patentable, of the Application;"
                + "\n\n"
                + "(c) Reverse engineer, disassemble, decompile, decode or otherwise attempt to derive or gain access to the source code of the Application or any part thereof;"
                + "\n\n"
                + "(d) Remove, delete, alter or obscure any copyright, trademark, patent or other intellectual property or proprietary rights notices from the Application, including any copy thereof;"
                + "\n\n"
                + "(e) Rent, lease, lend, sell, sublicense, assign, distribute, publish, transfer or otherwise make available the Application or any features or functionality of the Application, to any third party for any reason, including by making the Application available on a network where it is capable of being accessed by more than one device at any time; or"
                + "\n\n"
                + "(f) Remove, disable, circumvent or otherwise create or implement any workaround to any copy protection, rights management or security features in or protecting the Application."
                + "\n\n3. Reservation of Rights. You acknowledge and agree that the Application is provided under license, and not sold, to you. You do not acquire any ownership interest in the Application under this Agreement, or any other rights thereto other than to use the Application in accordance with the license granted, and subject to all terms, conditions and restrictions, under this Agreement. The Company reserves and shall retain its entire right, title and interest in and to the Application,"
                + "\n\nincluding all copyrights, trademarks and other intellectual property rights therein or relating thereto, except as expressly granted to you in this Agreement."
                + "\n\n4. Collection and Use of Your Information. You acknowledge that when you download, install or use the Application, the Company may use automatic means (including, for example, cookies and web beacons) to collect information about your Mobile Device and about your use of the Application. You also may be required to provide certain information about yourself as a condition to downloading, installing or using the Application or certain of its features or functionality, and the Application may provide you with opportunities to share information about yourself with others. All information we collect through or in connection with this Application is subject to our Privacy Policy. By downloading, installing, using and providing information to or through this Application, you consent to all actions taken by us with respect to your information in compliance with the Privacy Policy."
                + "\n\n5. Content and Services. The Application may provide you with access to the Company’s website located at www.company.example (the “Website”) and products and services accessible thereon, and certain features, functionality and content accessible on or through the Application may be hosted on the Website (collectively, “Content and Services”). Your access to and use of such Content and Services are governed by the Website’s Terms of Use and Privacy Policy , which are each incorporated herein by this reference. By accessing and using such Content and Services you acknowledge your acceptance of such Terms of Use and Privacy Policy. Any violation of such Terms of Use will also be deemed a violation of this Agreement."
                + "\n\n6. Updates. The Company may from time to time in its sole discretion develop and provide Application updates, which may include upgrades, bug fixes, patches and other error corrections and/or new features (collectively, including related documentation, “Updates”). Updates may also modify or delete in their entirety certain features and functionality. You agree that the Company has no obligation to provide any Updates or to continue to provide or enable any particular features or functionality. Based on your Mobile Device settings, when your Mobile Device is connected to the Internet either:"
                + "\n\n"
                + "(a) The Application will automatically download and install all available Updates; or"
                + "\n\n"
                + "(b) You may receive notice of or be prompted to download and install available Updates."
                + "\n\nYou shall promptly download and install all Updates and acknowledge and agree that the Application or portions thereof may not properly operate should you fail to do so. You further agree that all Updates will be deemed part of the Application and be subject to all terms and conditions of this Agreement."
                + "\n\n7. Third Party Materials. The Application may display, include or make available third-party content (including data, information, applications and other products, services and/or materials) or provide links to third-party websites or services, including through third-party advertising (collectively, “Third Party Materials”). You acknowledge and agree that the Company is not responsible for Third Party Materials, including their accuracy, completeness, timeliness, validity, copyright compliance, legality, decency, quality or any other aspect thereof. The Company does not assume and will not have any liability or responsibility to you or any other person or entity for any Third Party Materials. Third Party Materials and links thereto are provided solely as a convenience to you and you access and use them entirely at your own risk and subject to such third parties’ terms and conditions."
                + "\n\n8. Term and Termination."
                + "\n\n"
                + "(a) The term of the Agreement commences when you download the Application and will continue in effect until terminated by you or the Company as set forth in this Section 8."
                + "\n\n"
                + "(b) You may terminate this Agreement by deleting the Application and all copies thereof from your Mobile Device."
                + "\n\n"
                + "(c) The Company may terminate this Agreement at any time without notice if it ceases to support the Application, which the Company may do in its sole discretion. In addition, this Agreement will terminate immediately and automatically without any notice if you violate any of the terms and conditions of this Agreement."
                + "\n\n"
                + "(d) Upon termination:"
                + "\n\n"
                + "(i) All rights granted to you under this Agreement will also terminate; and"
                + "\n\n"
                + "(ii) You must cease all use of the Application and delete all copies of the Application from your Mobile Device and account."
                + "\n\n"
                + "(e) Termination will not limit any of the Company’s rights or remedies at law or in equity."
                + "\n\n9. Disclaimer of Warranties. THE APPLICATION IS PROVIDED TO LICENSEE “AS IS” AND WITH ALL FAULTS AND DEFECTS WITHOUT WARRANTY OF ANY KIND. TO THE MAXIMUM EXTENT PERMITTED UNDER APPLICABLE LAW, THE COMPANY, ON ITS OWN BEHALF AND ON BEHALF OF ITS AFFILIATES AND ITS AND THEIR RESPECTIVE LICENSORS AND SERVICE PROVIDERS, EXPRESSLY DISCLAIMS ALL WARRANTIES, WHETHER EXPRESS, IMPLIED, STATUTORY OR OTHERWISE, WITH RESPECT TO THE APPLICATION, INCLUDING ALL IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, TITLE AND NON-INFRINGEMENT, AND WARRANTIES THAT MAY ARISE OUT OF COURSE OF DEALING, COURSE OF PERFORMANCE, USAGE OR TRADE PRACTICE. WITHOUT LIMITATION TO THE FOREGOING, THE COMPANY PROVIDES NO WARRANTY OR UNDERTAKING, AND MAKES NO REPRESENTATION OF ANY KIND THAT THE APPLICATION WILL MEET YOUR REQUIREMENTS, ACHIEVE ANY INTENDED RESULTS, BE COMPATIBLE OR WORK WITH ANY OTHER SOFTWARE, APPLICATIONS, SYSTEMS OR SERVICES, OPERATE WITHOUT INTERRUPTION, MEET ANY PERFORMANCE OR RELIABILITY STANDARDS OR BE ERROR FREE OR THAT ANY ERRORS OR DEFECTS CAN OR WILL BE CORRECTED."
                + "\n\nSOME JURISDICTIONS DO NOT ALLOW THE EXCLUSION OF OR LIMITATIONS ON IMPLIED WARRANTIES OR THE LIMITATIONS ON THE APPLICABLE STATUTORY RIGHTS OF A CONSUMER, SO SOME OR ALL OF THE ABOVE EXCLUSIONS AND LIMITATIONS MAY NOT APPLY TO YOU."
                + "\n\n10. Limitation of Liability. TO THE FULLEST EXTENT PERMITTED BY APPLICABLE LAW, IN NO EVENT WILL THE COMPANY OR ITS AFFILIATES, OR ANY OF ITS OR THEIR RESPECTIVE LICENSORS OR SERVICE PROVIDERS, HAVE ANY LIABILITY ARISING FROM OR RELATED TO YOUR USE OF OR INABILITY TO USE THE APPLICATION OR THE CONTENT AND SERVICES FOR:"
                + "\n\n"
                + "(a) PERSONAL INJURY, PROPERTY DAMAGE, LOST PROFITS, COST OF SUBSTITUTE GOODS OR SERVICES, LOSS OF DATA, LOSS OF GOODWILL, BUSINESS INTERRUPTION, COMPUTER"
                + "\n\n"
                + "FAILURE OR MALFUNCTION OR ANY OTHER CONSEQUENTIAL, INCIDENTAL, INDIRECT, EXEMPLARY, SPECIAL OR PUNITIVE DAMAGES"
                + "\n\n"
                + "(b) DIRECT DAMAGES IN AMOUNTS THAT IN THE AGGREGATE EXCEED THE AMOUNT ACTUALLY PAID BY YOU FOR THE APPLICATION."
                + "\n\n"
                + "THE FOREGOING LIMITATIONS WILL APPLY WHETHER SUCH DAMAGES ARISE OUT OF BREACH OF CONTRACT, TORT (INCLUDING NEGLIGENCE) OR OTHERWISE AND REGARDLESS OF WHETHER SUCH DAMAGES WERE FORESEEABLE OR THE COMPANY WAS ADVISED OF THE POSSIBILITY OF SUCH DAMAGES. SOME JURISDICTIONS DO NOT ALLOW CERTAIN LIMITATIONS OF LIABILITY SO SOME OR ALL OF THE ABOVE LIMITATIONS OF LIABILITY MAY NOT APPLY TO YOU."
                + "\n\n11. Indemnification. You agree to indemnify, defend and hold harmless the Company and its officers, directors, employees, agents, affiliates, successors and assigns from and against any and all losses, damages, liabilities, deficiencies, claims, actions, judgments, settlements, interest, awards, penalties, fines, costs, or expenses of whatever kind, including reasonable attorneys’ fees, arising from or relating to your use or misuse of the Application or your breach of this Agreement. Furthermore, you agree that Example Company assumes no responsibility for the content you submit or make available through this Application."
                + "\n\n12. Export Regulation. The Application may be subject to certain export control laws. You shall not, directly or indirectly, export, re-export or release the Application to, or make the Application accessible from, any jurisdiction or country to which export, re-export or release is prohibited by law, rule or regulation. You shall comply with all applicable laws, regulations and rules, and complete all required undertakings (including obtaining any necessary export license or other governmental approval), prior to exporting, re-exporting, releasing or otherwise making the Application available."
                + "\n\n13. Severability. If any provision of this Agreement is illegal or unenforceable under applicable law, the remainder of the provision will be amended to achieve as closely as possible the effect of the original term and all other provisions of this Agreement will continue in full force and effect."
                + "\n\n14. Governing Law. This Agreement is governed by and construed in accordance with the laws of the Pakistan Penal Court, without giving effect to any choice or conflict of law provision or rule (whether of the Pakistani Penal Court or any other jurisdiction). Any legal suit, action or proceeding arising out of or related to this Agreement or the Application shall be instituted exclusively in the courts of the Pakistani Penal Court, although we retain the right to bring any suit, action or proceeding against you for breach of these Terms of Use in your jurisdiction of residence or any other relevant jurisdiction. You waive any and all objections to the exercise of jurisdiction over you by such courts and to venue in such courts."
                + "\n\n15. Limitation of Time to File Claims. ANY CAUSE OF ACTION OR CLAIM YOU MAY HAVE ARISING OUT OF OR RELATING TO THIS AGREEMENT OR THE APPLICATION MUST BE COMMENCED WITHIN ONE (1) YEAR AFTER THE CAUSE OF ACTION ACCRUES, OTHERWISE, SUCH CAUSE OF ACTION OR CLAIM IS PERMANENTLY BARRED."
                + "\n\n16. Entire Agreement. This Agreement, our Terms of Use and our Privacy Policy constitute the entire agreement between you and the Company with respect to the Application and supersede all prior or contemporaneous understandings and agreements, whether written or oral, with respect to the Application."
                + "\n\n17. Waiver. No failure to exercise, and no delay in exercising, on the part of either party, any right or any power hereunder shall operate as a waiver thereof, nor shall any single or partial exercise of any right or power hereunder preclude further exercise of that or any other right hereunder. In the event of a conflict between this Agreement and any applicable purchase or other terms, the terms of this Agreement shall govern.";
    }

    /**
     * Handles the sign-up reply, which is expected to be a JSON object with status and desc. desc
     * is shown in a dialog whatever the status, and only a successful status moves on, checked
     * when Done is tapped. A null or empty reply shows a No Response toast, and a missing key
     * throws JSONException to the caller.
     */
    @Override
    public void taskCompleted(String response) throws JSONException {
        if (response != null && !response.equals("")) {

            JSONObject jsonResponse = new JSONObject(response);

            final String status = jsonResponse.getString("status");
            final String message = jsonResponse.getString("desc");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            builder.setMessage(message);
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                    // status is compared exactly with successful; any other value, including one
                    // that differs only in case, just closes the dialog.
                    if (status.equals("successful")) {
                        // The typed email and password are packed into a bundle under the keys
                        // email and password for SignInFragment.newInstance, and then the host
                        // rebuilds its tabs through setupTabsSlideView.
                        String typedEmail = email.getText().toString();
                        String typedPassword = password.getText().toString();

                        getFragmentManager()
                                .beginTransaction();

                        Bundle bundle = new Bundle();
                        bundle.putString("email", typedEmail);
                        bundle.putString("password", typedPassword);

                        SignInFragment.newInstance(bundle);

                        ((LoginActivity) getActivity()).setupTabsSlideView();
                        ((LoginActivity) getActivity()).viewPager.setCurrentItem(0);
                    }
                }
            });
            builder.show();

        } else {
            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG)
                    .show();
        }


    }
    /**
     * Click handler for the date-of-birth field. It opens a DatePickerDialog at myCalendar's date
     * and writes the chosen date back into the clicked view.
     */
    private View.OnClickListener dobClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // DatePicker months are zero-based, hence the +1, and the parts are not zero-padded,
            // so monthOfYear 0 with dayOfMonth 5 ends the text in -1-5.
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                    ((EditText) v).setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                }

            };

           // The dialog opens on myCalendar's year, month and day, which stay fixed because
           // myCalendar is never changed after onViewCreated.
           new DatePickerDialog(getContext(), dateSetListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
