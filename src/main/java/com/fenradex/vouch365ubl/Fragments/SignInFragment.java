/*
 * Sign-in screen that must be hosted by LoginActivity, which handles every action it starts.
 * onCreateView inflates the layout, attaches one click listener to the sign-in area and the
 * forgot-password, register and Facebook labels, and registers a Facebook login callback on a
 * CallbackManager. The Facebook flow runs in order: the Facebook label starts the login,
 * onActivityResult hands the result to the CallbackManager, and the success callback fetches the
 * profile through a Graph request and calls FacebookRegister. The username and password fields are
 * static, so all instances share them and they refer to whichever view was inflated last.
 */
package com.fenradex.vouch365ubl.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.LoginActivity;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.ConnectionDetector;
import com.fenradex.vouch365ubl.Utilities.Post;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInFragment extends Fragment implements Post.SocialConnectionResult {

    private CallbackManager callbackManager;
    private ConnectionDetector connectionDetector;

    /**
     * Holds the one fragment that getInstance returns; newInstance and the public constructor
     * create separate objects.
     */
    private static SignInFragment instance;
    private TextView lblSignIn, lblForgotPassword, lblRegister, lblSignInWithFb;
    RelativeLayout lySignIn;
    static EditText txtUsername, txtPassword;
    private ImageView mSmoothProgressBar;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static SignInFragment getInstance() {
        if (instance == null) {
            instance = new SignInFragment();
        }
        return instance;
    }

    public SignInFragment() {
    }

    /**
     * Writes the email and password from extras into the static fields left by an earlier
     * onCreateView. The returned fragment itself gets no arguments.
     */
    public static SignInFragment newInstance(Bundle extras) {
        SignInFragment fragment = new SignInFragment();
        if (extras != null) {
            String email = extras.getString("email");
            String password = extras.getString("password");
            txtUsername.setText(email);
            txtPassword.setText(password);
        }
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_siginin, container, false);
        // A new CallbackManager is made for each created view. The callback registered below is
        // bound to it, and onActivityResult forwards to this same field.
        callbackManager = CallbackManager.Factory.create();
        connectionDetector = new ConnectionDetector(getActivity());
        mSmoothProgressBar = view.findViewById(R.id.progress);
        Animation scaleZeroAnim = AnimationUtils.loadAnimation(getContext(), R.anim.set_scale_zero);
        // The progress image starts with the set_scale_zero animation; the sign-in branch later
        // makes it visible and plays grow_from_center.
        mSmoothProgressBar.startAnimation(scaleZeroAnim);
        if (getArguments() != null) {
            String email = getArguments().getString("email");
            String password = getArguments().getString("password");
        }

        lySignIn = view.findViewById(R.id.lySignIn);
        lySignIn.setOnClickListener(onClickListener);
        lblForgotPassword = view.findViewById(R.id.lblForgotPassword);
        lblRegister = view.findViewById(R.id.lblRegister);
        lblSignInWithFb = view.findViewById(R.id.lblSignInWithFb);
        lblSignIn = view.findViewById(R.id.lblSignin);
        txtUsername = view.findViewById(R.id.txtUsername);
        txtPassword = view.findViewById(R.id.txtPassword);
        lblSignInWithFb.setOnClickListener(onClickListener);
        lblForgotPassword.setOnClickListener(onClickListener);
        lblRegister.setOnClickListener(onClickListener);
        lySignIn.setOnClickListener(onClickListener);
        lySignIn.requestFocus();

        // Registered on the LoginManager singleton, so it fires only after a login started by the
        // Facebook label returns through onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                ((LoginActivity) getActivity()).preferences.edit().putString(AppConstants.key_user_login, "Facebook").commit();
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                // getString throws JSONException when any of the six fields is
                                // missing, for example email when that permission was not granted.
                                // FacebookRegister is then skipped and the error is only printed.
                                try {
                                    String full_name = object.getString("name");
                                    String firstName = object.getString("first_name");
                                    String lastName = object.getString("last_name");
                                    String email = object.getString("email");
                                    String gender = object.getString("gender");
                                    String userId = object.getString("id");


                                    ((LoginActivity) getActivity()).FacebookRegister(full_name, firstName, lastName, email, "facebook");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                Bundle parameters = new Bundle();
                // Only the listed fields are returned by the me request; the callback above reads
                // six of them.
                parameters.putString("fields", "id,name,first_name,last_name,link,email,gender");
                request.setParameters(parameters);
                // executeAsync runs the request in the background and calls onCompleted when the
                // response arrives.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
            }

        });

        return view;
    }

    @Override
    public void connectedWithFacebook(boolean connectionStatus) {

    }

    @Override
    public void connectedWithTwitter(boolean connectionStatus) {

    }

    @Override
    public void disconnectedFromFacebook(boolean boolVal) {

    }

    @Override
    public void disconnectedFromTwitter(boolean boolVal) {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Actions are dispatched by view id. Each network action first checks connectivity and
            // shows the same offline alert when there is none.
            switch (view.getId()) {
                case R.id.lblForgotPassword:
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_forgetpassword);
                    Button btnSubmit = dialog.findViewById(R.id.submit);
                    final EditText txtEmail = dialog.findViewById(R.id.txtEmail);
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (connectionDetector.isConnectingToInternet()) {
                                // The dialog closes only when ForgetPassword returns true, so a
                                // rejected email keeps it open for another try.
                                if (((LoginActivity) getActivity()).ForgetPassword(txtEmail))
                                    dialog.dismiss();

                            } else {
                                connectionDetector.showAlertDialog(getActivity(), "Internet Connection", "Internet Connection is disable", false);

                            }
                        }
                    });
                    dialog.show();
                    break;
                case R.id.lblRegister:
                    ((LoginActivity) getActivity()).viewPager.setCurrentItem(1);
                    break;
                case R.id.lblSignInWithFb:
                    if (connectionDetector.isConnectingToInternet()) {

                        // Asks for the public_profile, user_friends and email read permissions.
                        // The outcome reaches the callback registered in onCreateView.
                        LoginManager.getInstance().logInWithReadPermissions(getActivity(),
                                Arrays.asList("public_profile", "user_friends", "email"));
                    } else {
                        connectionDetector.showAlertDialog(getActivity(), "Internet Connection", "Internet Connection is disable", false);
                    }

                    break;
                case R.id.lySignIn:
                    if (connectionDetector.isConnectingToInternet()) {
                        ((LoginActivity) getActivity()).preferences.edit().putString(AppConstants.key_user_login, "Server").commit();
                        // The progress animation starts only when signIn accepts the input.
                        if (((LoginActivity) getActivity()).signIn(txtUsername, txtPassword)) {
                            lblSignIn.setTextColor(Color.WHITE);
                            mSmoothProgressBar.setVisibility(View.VISIBLE);
                            Animation growAnim = AnimationUtils.loadAnimation(getContext(), R.anim.grow_from_center);
                            mSmoothProgressBar.startAnimation(growAnim);
                        }
                    } else {
                        connectionDetector.showAlertDialog(getActivity(), "Internet Connection", "Internet Connection is disable", false);

                    }
                    break;

            }
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result reaches the registered callback only through this forwarding;
        // without it, onSuccess, onCancel and onError never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
