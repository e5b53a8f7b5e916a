/*
 * Shows a voucher's details in a dialog that the user cannot cancel, and takes the user through
 * redeeming it with PINs. The constructor fills the views. It then either wires the redeem button
 * to reveal PIN entry or, for an expired, redeemed or ineligible voucher, turns it into a purchase
 * button. Typed characters go into a hidden field, and PinTextWatcher mirrors its length onto four
 * boxes. At four characters Done acts on pinStage, and at stage 1 redeem sends the provider PIN
 * through ResponseGetter. taskCompleted handles the reply, and after a success the done button
 * opens a share dialog for Facebook or Twitter.
 */
package com.fenradex.vouch365ubl.Utilities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.LicenseActivity;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderMainActivity;
import com.fenradex.vouch365ubl.Utilities.WebData.VouchData;
import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for both the redeem request and Twitter connection results, so one instance
 * carries the dialog's views, pinStage and vouchData through the whole flow.
 */
public class BrandDialog implements ResponseGetter.OnTaskCompleted, Post.SocialConnectionResult {
    private TextView offerName;
    /**
     * Only two things raise it, the first redeem tap and a correct customer PIN, and nothing
     * lowers it. A failed provider PIN therefore leaves the dialog at stage 1, and the next four
     * characters are submitted again.
     */
    private int pinStage = 0;
    private Dialog mDialog;
    private ImageView btnClose;
    private TextView title, desc, savings;
    private TextView message, customerName;
    /**
     * first through four only show progress as filled blanks. pinInput holds the typed characters
     * and is what CheckCode and Done read.
     */
    private EditText first, second, third, four, pinInput;
    private Context context;

    private RelativeLayout relativeLayout, rl;
    private String category, validityText, logoUrl;

    private LinearLayout linearLayout, linearLayoutDone, linearLayoutRedeem;
    private Button redeem, doneBtn;
    private TextView referenceCode, btnRulesOfUse;
    /**
     * vouchIcon and vouchValidate are views passed in by the caller and sit outside this dialog.
     * taskCompleted changes them on success, so the caller's screen marks the voucher as used.
     */
    private ImageView rdimg, vouchIcon;
    private TextView vouchValidate;
    private SimpleDraweeView logo;
    /**
     * Shared with the caller. taskCompleted sets its redeemed flag to "1", and the constructor's
     * check on that flag makes the button PURCHASE for any later dialog built from the same
     * object.
     */
    private VouchData vouchData;
    private ShareDialog shareDialog;
    private String companyName;

    /**
     * Shows the keyboard for the hidden pinInput when a box or the redeem button is tapped, and
     * hides it after a successful redemption.
     */
    private InputMethodManager imm;
    private ProgressBar progressBar;
    private TextView dateTextview;

    /**
     * Builds and shows the dialog at once. The context must be an Activity, because it is cast for
     * ShareDialog and later for BaseActivity. vouchData, logoUrl and its expiry, redeemed and
     * eligibility fields must be non-null, or the constructor throws.
     */
    public BrandDialog(Context context, String companyName, ImageView imageView, TextView valid,
                       final VouchData vouchData, final String logoUrl, final String category, final String validityText) {
        this.context = context;
        mDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog);
        // Back presses and outside taps do not close the dialog. Only btnClose and the done button
        // close it.
        mDialog.setCancelable(false);
        vouchIcon = imageView;
        vouchValidate = valid;
        this.vouchData = vouchData;
        this.logoUrl = logoUrl;
        this.category = category;
        this.validityText = validityText;
        this.companyName = companyName;

        // The SDK is initialized before the ShareDialog is created and before SocialDialog can
        // call ShareDialog.canShow.
        FacebookSdk.sdkInitialize(context);
        shareDialog = new ShareDialog((Activity) context);

        // requestWindowFeature must come before setContentView, because Android rejects window
        // feature requests once content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_brand);
        // A transparent window background lets only the layout's own background show around the
        // content.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // taskCompleted swaps these two sections on success: the redeem section is hidden and the
        // done section is shown.
        linearLayoutDone = mDialog.findViewById(R.id.ll_done);
        linearLayoutRedeem = mDialog.findViewById(R.id.ll_redeem);

        btnRulesOfUse = mDialog.findViewById(R.id.btnRulesOfUse);
        btnRulesOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, LicenseActivity.class);
                intent1.putExtra("Content", getRulesOfUse());
                intent1.putExtra("Heading", "Rules Of Use");
                context.startActivity(intent1);
            }
        });

        title = mDialog.findViewById(R.id.title);
        desc = mDialog.findViewById(R.id.desc);
        // Html.fromHtml renders any markup in the description, such as bold tags or line breaks,
        // instead of showing it literally.
        desc.setText(Html.fromHtml(vouchData.getDesc()));
        savings = mDialog.findViewById(R.id.savings);

        logo = mDialog.findViewById(R.id.logo);
        // SimpleDraweeView loads the logo from the parsed URL itself; no download code runs in
        // this class.
        logo.setImageURI(Uri.parse(logoUrl));
        progressBar = mDialog.findViewById(R.id.progressBar);


        relativeLayout = mDialog.findViewById(R.id.relativeLayout);
        rl = mDialog.findViewById(R.id.rl);

        // setColor reads relativeLayout's background, so this call must stay after relativeLayout
        // is looked up. category must be non-null, because switching on a null String throws
        // NullPointerException.
        setColor(category);
        dateTextview = mDialog.findViewById(R.id.date);

        btnClose = mDialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here does not touch pinStage or the server, so the voucher stays
                // unredeemed unless taskCompleted has already run.
                mDialog.dismiss();
            }
        });

        message = mDialog.findViewById(R.id.message);
        first = mDialog.findViewById(R.id.first);
        second = mDialog.findViewById(R.id.second);
        third = mDialog.findViewById(R.id.third);
        four = mDialog.findViewById(R.id.four);
        // The four boxes only display progress. Tapping any of them moves focus to the hidden
        // pinInput field, which holds the real input. Each listener reads pinInput when it runs, so
        // pinInput being assigned further down is fine.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinInput.requestFocus();
                imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinInput.requestFocus();
                imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinInput.requestFocus();
                imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinInput.requestFocus();
                imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // pinInput must be looked up before the PinTextWatcher below is attached, and before any of the
        // box click listeners can fire.
        pinInput = mDialog.findViewById(R.id.dummy);
        // linearLayout holds the PIN entry. The redeem listener reveals it only while its
        // visibility is GONE.
        linearLayout = mDialog.findViewById(R.id.ll);
        rdimg = mDialog.findViewById(R.id.rdimgUbl);
        redeem = mDialog.findViewById(R.id.redeem_button);
        // onClickListener is a field initializer, so it is already assigned when the constructor
        // body runs, even though it is declared after the constructor. The expiry check below may
        // replace this listener on the redeem button.
        redeem.setOnClickListener(onClickListener);
        pinInput.addTextChangedListener(new PinTextWatcher(pinInput));

        String fName = PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.key_user_fname, "");
        String lName = PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.key_user_lname, "");
        customerName = mDialog.findViewById(R.id.customerName);
        customerName.setText("Customer Name: " + fName + " " + lName);

        // The savings value is shown as received, and the same string is reused in the redeem
        // query and in both share messages.
        savings.setText("Savings: " + vouchData.getSavings());

        referenceCode = mDialog.findViewById(R.id.referenceCode);
        doneBtn = mDialog.findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(onClickListener);
        try {

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd MMM yyyy");
            // df parses both the voucher's expiry and today's string, so the comparison below is
            // date-only.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            // Today is built as year-month-day without zero padding, with one added because
            // Calendar.MONTH is zero-based: in March, MONTH is 2 and the string gets 3. Parsing
            // with yyyy-MM-dd still accepts the single digits, because the dashes separate the
            // fields.
            String currentdate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
            Date date = null;

            // The expiry must be in yyyy-MM-dd form. A ParseException skips the whole check, and
            // the button keeps the redeem flow.
            date = df.parse(vouchData.getExpdate());
            Date date2 = df.parse(currentdate);
            // Both dates are midnight of their day, so an expiry equal to today is not before it
            // and the voucher stays redeemable through its last day. Any one of the three
            // conditions turns the button into a PURCHASE button, and replacing its listener means
            // the PIN flow cannot start.
            if (date.before(date2) || vouchData.getRedeemed().equals("1") ||vouchData.getEligibility().equals("0")) {
                redeem.setText("PURCHASE");
                redeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(context, SliderMainActivity.class);
                        intent1.setAction("buy");
                        // NEW_TASK together with CLEAR_TASK finishes every activity in the current
                        // task, including the one hosting this dialog, and starts
                        // SliderMainActivity fresh with the buy action.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent1);
                    }
                });

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The dialog is shown only after every view and listener has been wired.
        mDialog.show();
    }

    /**
     * Shared by redeem and doneBtn; the id of the tapped view decides which branch runs.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.redeem_button:
                    // The first tap only reveals the PIN entry. Further taps do nothing while it
                    // is visible. pinStage goes to 1, so Done() treats the next four characters as
                    // the provider PIN and sends them to the server.
                    if (linearLayout.getVisibility() == View.GONE){
                        rdimg.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                        redeem.setVisibility(View.GONE);
                        desc.setVisibility(View.GONE);
                        savings.setVisibility(View.GONE);

                        setColor("grey");
                        message.setText("Please Enter Service Provider Pin");
                        pinInput.requestFocus();
                        imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);

                        pinStage++;
                    }
                    break;
                case R.id.doneBtn:
                    // setCancelable(false) only blocks back presses and outside taps, so this
                    // cancel call still closes the dialog before the share dialog opens in its
                    // place.
                    rdimg.setVisibility(View.VISIBLE);
                    mDialog.cancel();
                    SocialDialog();

                    break;
            }
        }
    };

    /**
     * Called 500 ms after pinInput reaches four characters. pinStage picks the stage: 0 checks the
     * stored customer PIN, 1 submits the provider PIN. Any other value is ignored.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void Done() {

        switch (pinStage) {
            case 0:
                // On a correct customer PIN, pinInput is cleared and pinStage moves forward. A wrong PIN
                // clears the field and leaves pinStage unchanged, so the user can try again without
                // limit.
                if (CheckCode()) {
                    rdimg.setVisibility(View.GONE);

                    setColor("grey");
                    message.setText("Please Enter Service Provider Pin");
                    // Clearing pinInput fires PinTextWatcher with length 0, which blanks all four
                    // boxes ready for the provider PIN.
                    pinInput.setText("");
                    pinStage++;
                } else {
                    rdimg.setVisibility(View.GONE);

                    message.setText("Pin is not correct");
                    pinInput.setText("");
                    first.requestFocus();
                }
                break;
            case 1:
                // The provider PIN is read when Done runs, 500 ms after the fourth character.
                // pinInput keeps it until the server replies.
                String providerPin = pinInput.getText().toString();
                redeem(providerPin);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when pinInput exactly equals the customer PIN stored in default shared
     * preferences. The comparison is case- and whitespace-sensitive, so "1234 " does not match
     * "1234".
     */
    private Boolean CheckCode() {
        String customerPin = PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.key_user_customerPin, "");
        if (pinInput.getText().toString().equals(customerPin)) {
            return true;
        }
        return false;
    }

    /**
     * Tints relativeLayout's background, which must be a GradientDrawable or the cast throws
     * ClassCastException. "restaurant" and "services" both give blue, "grey" gives grey, and any
     * other value leaves the current color unchanged.
     */
    private void setColor(String category) {

        GradientDrawable drawable = (GradientDrawable) relativeLayout.getBackground();
        switch (category) {
            case "restaurant":
                drawable.setColor(context.getResources().getColor(R.color.blue));
                break;

            case "services":
                drawable.setColor(context.getResources().getColor(R.color.blue));
                break;
            case "grey":
                drawable.setColor(context.getResources().getColor(R.color.grey));
                break;
        }
    }

    private void redeem(String providerPin) {
        // The builder has no scheme or path. It only collects the parameters, so getEncodedQuery
        // returns them percent-encoded, for example pin=1234&vc_ID=… followed by the user,
        // provider and savings values.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("pin", providerPin);
        builder.appendQueryParameter("vc_ID", vouchData.getVc_ID());
        builder.appendQueryParameter("user_ID",
                PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.key_user_id, ""));
        builder.appendQueryParameter("sp_ID", vouchData.getSp_ID());
        builder.appendQueryParameter("savings", vouchData.getSavings());
        String query = builder.build().getEncodedQuery();

        // Passing this as the listener routes the server's reply to taskCompleted.
        ResponseGetter getter = new ResponseGetter(context, AppConstants.Redeem, query, this, 2);
        getter.dialogShouldShow = true;
        getter.execute();
    }

    @Override
    public void taskCompleted(String response) throws JSONException {
        // A null or empty response only shows a toast. The PIN stays in pinInput.
        if (response != null && !response.equals("")) {
            JSONObject jsonObject = new JSONObject(response);
            // Any status other than "successful" is treated as a failure. getString throws
            // JSONException if status, ref_code or desc is missing, and taskCompleted lets it
            // propagate, as its throws clause declares.
            if (jsonObject.getString("status").equals("successful")) {

                vouchData.setRedeemed("1");
                vouchIcon.setImageResource(R.drawable.ic_voucher_used);
                vouchValidate.setText("Already Redeemed");
                String reference = jsonObject.getString("ref_code");
                // The redeem section and the PIN entry are hidden, and the done section shows the
                // reference code returned by the server.
                linearLayoutRedeem.setVisibility(View.GONE);

                linearLayout.setVisibility(View.GONE);
                linearLayoutDone.setVisibility(View.VISIBLE);
                referenceCode.setText(reference);
                // The keyboard is hidden through pinInput's window token, because pinInput held
                // focus during entry.
                imm.hideSoftInputFromWindow(pinInput.getWindowToken(), 0);

            } else {
                // On failure the server's "desc" is shown, and pinInput is cleared so the provider
                // PIN can be typed again. pinStage stays at 1.
                String errorMessage = jsonObject.getString("desc");
                ((BaseActivity) context).Popup(context, errorMessage);
                pinInput.setText("");
            }
        } else {
            Toast.makeText(context, "No Response", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void connectedWithFacebook(boolean result) {

    }

    @Override
    public void connectedWithTwitter(boolean result) {
        if (result) {
            Post.toTwitter(context, "I’ve just saved Rs." + vouchData.getSavings() + " by using Vouch365," +
                    " for " + vouchData.getName() + " at " + companyName + ".");
            Toast.makeText(context, "Has been posted on your wall", Toast.LENGTH_LONG).show();
        } else {
            Post.connectWithTwitter(context, this, null);
        }
    }

    @Override
    public void disconnectedFromFacebook(boolean result) {

    }

    @Override
    public void disconnectedFromTwitter(boolean result) {

    }

    /**
     * Mirrors the length of pinInput onto the four display boxes by putting a space in each filled
     * slot. Length 0 clears them all.
     */
    private class PinTextWatcher implements TextWatcher {
        private View editText;
        private Boolean aBoolean = true;

        public PinTextWatcher(View text) {
            editText = text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Reacts only when attached to the dummy field, which is pinInput.
            if (editText.getId() == R.id.dummy) {
                // Each length fills the box for the newest character and clears the box after it.
                // Typing and single backspaces therefore keep the boxes in step: going from 3 to 2
                // characters sets second and clears third. Lengths above four fall to default and
                // change nothing.
                switch (pinInput.getText().length()) {
                    case 0:
                        first.setText("");
                        second.setText("");
                        third.setText("");
                        four.setText("");
                        break;
                    case 1:
                        first.setText(" ");
                        second.setText("");
                        break;
                    case 2:
                        second.setText(" ");
                        third.setText("");
                        break;
                    case 3:
                        third.setText(" ");
                        four.setText("");
                        break;
                    case 4:
                        four.setText(" ");
                        // The Handler is created on the UI thread, where TextWatcher callbacks
                        // run, so Done runs there too. The 500 ms delay keeps the fourth box shown
                        // as filled before Done may clear pinInput.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Done();
                            }
                        }, 500);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds and shows a new share dialog each time the done button is tapped. The Facebook icon
     * uses the ShareDialog created in the constructor. The Twitter icon starts
     * Post.initializeTwitter with this instance, so its outcome arrives in connectedWithTwitter.
     */
    private void SocialDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        ImageView fbView = dialog.findViewById(R.id.fb);
        ImageView twView = dialog.findViewById(R.id.tw);

        fbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canShow checks whether a link share can be presented. The description repeats
                // the savings, voucher name and company name used in the Twitter post.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle("Vouch 365")
                            .setContentDescription("I’ve just saved Rs." + vouchData.getSavings() +
                                    " by using Vouch365," + " for " + vouchData.getName() + " at " + companyName + ".")
                            .setContentUrl(Uri.parse("http://www.voucherapp.example/"))
                            .build();
                    // Opens the Facebook share screen from the Activity the constructor passed to
                    // ShareDialog.
                    shareDialog.show(linkContent);
                } else {
                    Toast.makeText(context, "You are not connected with twitter", Toast.LENGTH_LONG).show();
                }
            }
        });

        twView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Post.initializeTwitter(context, BrandDialog.this);
            }
        });

        dialog.show();
    }

    /**
     * Returns fixed text that the rules button sends to LicenseActivity; it does not depend on the
     * voucher.
     */
    private String getRulesOfUse() {
        return "1. Vouch 365 Members\n" +
                "\n" +
                "All customers who have purchased the Vouch 365 Mobile package on the Smartphone " +
                "App are automatically Vouch 365 Members and entitled to offers and additional benefits.\n" +
                "\n" +
                "Special monthly Members communications with up to date news and exclusive Member-" +
                " only bonus offers will be sent directly to your smartphone on a monthly basis. You" +
                " will also have access to special Members’ only promotions, contests and events.\n" +
                "\n" +
                "2. All Vouchers\n" +
                "\n" +
                "* Please ensure you read the Rules of Use and read all restrictions on our vouchers carefully.\n" +
                "\n" +
                "* Select your chosen voucher for use.\n" +
                "\n" +
                "* Present your voucher prior to the bill being presented by the server.\n" +
                "\n" +
                "* When redeeming Vouch 365 Travel hotel vouchers – see Hotel Rules of Use\n" +
                "\n" +
                "* You will be prompted to enter a four digit PIN number, which you set up at the time of activating your Mobile App.\n" +
                "\n" +
                "* Once your PIN is entered, there will be a secondary screen which appears with a prompt for the merchant to enter in their PIN.\n" +
                "\n" +
                "* Once the merchant has entered their PIN the voucher will be redeemed and the item or service will be removed from your bill.\n" +
                "\n" +
                "* All offers can be used, at any time during regular opening hours, unless specified.\n" +
                "\n" +
                "* Vouchers are not transferable and are void if purchased, sold or bartered for cash.\n" +
                "\n" +
                "* Offers apply only to the items and terms specified on the voucher.\n" +
                "\n" +
                "* Vouchers are valid from 2nd January through to 30th December, unless specified.\n" +
                "\n" +
                "* Vouchers are exclusive of taxes.\n" +
                "\n" +
                "2.1.1 Dining in Groups\n" +
                "\n" +
                "When two or more people are dining together the following will apply:\n" +
                "\n" +
                "* One bill per table.\n" +
                "\n" +
                "* A maximum of 4 vouchers can be redeemed per group/table.\n" +
                "\n" +
                "* Please note: breakfast, desserts, shared platters and beverages are not redeemable as main course items.\n" +
                "\n" +
                "2.1.2 Presenting your Dining voucher\n" +
                "\n" +
                "* Please present your digital voucher(s) prior to requesting your bill or paying for tickets or service.\n" +
                "\n" +
                "* Please ensure that the waiter/waitress/customer service agent is aware you will be using the Vouch 365 digital voucher(s) to gain your discount.\n" +
                "\n" +
                "2.2 Take-Away & Delivery\n" +
                "\n" +
                "* All dining offers within the Fine Dining, Family & Casual and Cafés sections are dine-in only, unless specified.\n" +
                "\n" +
                "* Vouchers within the Informal Dining & Take-away section are valid for dine-in and takeaway only, unless specified.\n" +
                "\n" +
                "* Vouchers are not valid for delivery, unless specified. 3rd party delivery is not acceptable.\n" +
                "\n" +
                "3. Entertainer Travel Hotel Vouchers\n" +
                "\n" +
                "Vouch 365 Travel provides you highly valuable, book-one-night-get-one-free hotel vouchers at leading hotels and resorts.\n" +
                "\n" +
                "Advance Reservations must be made at hotels prior to arrival. Bookings will not be accepted for walk-ins or simply showing the offer on your Mobile App. Offers are Subject to availability and specific terms and conditions apply.\n" +
                "\n" +
                "4. Vouch 365 Health Vouchers\n" +
                "\n" +
                "When using one of the Vouch 364 health Vouchers individually, you will pay full price for the first treatment/visit, then you will be provided a voucher by the outlet for your second treatment and your second treatment will be complimentary. Alternatively, you can book a treatment/visit with a friend (subject to availability) and share the cost.\n" +
                "\n" +
                "5. Leisure Vouchers\n" +
                "\n" +
                "Leisure vouchers are to be shared by two or more people within the same visit. Terms & Conditions may vary with a number of activities so please refer to the individual voucher/outlet for confirmation of minimum/ maximum number of people, age restrictions and safety guidelines.\n" +
                "\n" +
                "6. Not Valid in conjunction with any other offers or discounts\n" +
                "\n" +
                "* Vouch 365 offers are exclusive and are not valid in conjunction with any other discount offers, promotions, special menu items, dining or loyalty programs.\n" +
                "\n" +
                "* Vouch 365 vouchers are valid solely for the item listed on the voucher and are not valid for special events, buffets, brunches or iftar unless specified.\n" +
                "\n" +
                "* Dining Vouchers are not redeemable for breakfast, dessert, shared platters or beverages (alcoholic or non-" +
                " alcoholic) unless specified.\n" +
                "\n" +
                "* Discounts do not apply to service charges.\n" +
                "\n" +
                "7. Exclusions\n" +
                "\n" +
                "Offers can be used anytime excluding the following days in the following markets and any other public holidays as announced by governments (subject to outlet discretion) – (see Hotel Rules of Use for Entertainer Travel hotel voucher terms and conditions):\n" +
                "\n" +
                "* Independence Day\n" +
                "\n" +
                "* Ashura\n" +
                "\n" +
                "* Islamic New Year\n" +
                "\n" +
                "* New Year’s Eve\n" +
                "\n" +
                "* New Year’s Day\n" +
                "\n" +
                "* Eid Al Fitr\n" +
                "\n" +
                "* Eid Al Adha\n" +
                "\n" +
                "* New Year’s Day\n" +
                "\n" +
                "* Valentine’s Day\n" +
                "\n" +
                "* Labour Day\n" +
                "\n" +
                "* Mother’s Day\n" +
                "\n" +
                "* Father’s Day\n" +
                "\n" +
                "* National Day\n" +
                "\n" +
                "* Christmas Day\n" +
                "\n" +
                "* Please note, a limited number of outlets may be closed over summer, Ramadan and other selected religious holidays. Vouch 365 cannot be held responsible if an outlet is temporarily or permanently closed during the voucher validity period.\n" +
                "\n" +
                "8. Trademark\n" +
                "\n" +
                "The barter, trade, sale, purchase or transfer for compensation of this book or any of its vouchers or contents by any person or entity, including but not limited to travel services, travel providers, printers, publishers, and distributors of this book or any of its vouchers, is strictly prohibited, unless expressly authorized by Entertainer Asia. This book and its vouchers and contents are intended for the non- profit use of the individual purchaser of this book. Additionally, the use of this book or any of its vouchers for advertising purposes is strictly prohibited. Any use of these vouchers in violation of the Rules of Use will render the voucher VOID, and violators will be prosecuted. Vouchers may not be reproduced and are void where prohibited or restricted by law. Entertainer Asia will not be responsible if any establishment breaches its contract, closes or refuses to accept the vouchers, however, we will use our best efforts to secure compliance. Entertainer Asia will not be responsible in the event of Acts of God, fire casualties, illness, injury or other events beyond its control.";
    }
}
