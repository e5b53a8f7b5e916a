/*
 * Shows one service provider's offers in a pull-to-zoom list whose zoom area holds the provider's
 * header image, logo, call and share buttons, locality and a list title. newInstance packs the
 * URL, provider id and CompanyDataDetails into the arguments, and onCreate reads them back.
 * onCreateView wires the header, then calls updateData, which sets the images and locality and
 * calls loadSPOffers to bind the adapter. The host activity must implement
 * BranchSelectionListener, checked in onAttach, and is cast to ServiceProviderActivity for the tab
 * title and premium flag. A tap on an offer row shows a toast if the offer is redeemed, or else
 * opens a BrandDialog with the expiry date.
 */
package com.fenradex.vouch365ubl.usman;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BrandDialog;
import com.fenradex.vouch365ubl.Utilities.WebData.VouchData;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SPOffersFragment extends BaseFragmentExtension implements AdapterView.OnItemClickListener {

    /**
     * Bundle keys for the arguments written in newInstance and read in onCreate.
     */
    private static final String URL = "url";
    private static final String SP_ID = "spID";

    private PullToZoomListViewEx listPullToZoom;
    private ListView lstSPOffers;
    private OfferListAdapter offerListAdapter;
    /**
     * spID comes from the arguments and can be replaced by updateData; onItemClick stamps it onto
     * each tapped offer.
     */
    private String mUrl, spID;
    private SimpleDraweeView imgSPHeader, imgSPLogo;
    private ImageView btnHeaderCall, btnHeaderMail, btnHeaderShare, iconArrowRight, headerZoom;
    private RelativeLayout lytSPLocation;
    private TextView txtSPLocation, txtOfferListTitle;
    private ImageLoader imageLoader;
    /**
     * Read by the header buttons, the branch logic and loadSPOffers, so onCreateView assumes it
     * was supplied through newInstance.
     */
    private CompanyDataDetails mCompanyDataDetails;

    /**
     * Copied from the host activity in onCreateView before updateData runs, so the adapter built
     * in loadSPOffers gets it.
     */
    private boolean isPremium;
    /**
     * Set in onAttach and cleared in onDetach; both branch dialogs forward the chosen branch to
     * it.
     */
    public BranchSelectionDialog.BranchSelectionListener mBranchSelectionListener;

    public SPOffersFragment() {
    }

    /**
     * Passing the values through the arguments Bundle means they are still there when the system
     * recreates the fragment with the no-arg constructor.
     */
    public static SPOffersFragment newInstance(String url, CompanyDataDetails companyDataDetails, String spID) {
        SPOffersFragment spOffersFragment = new SPOffersFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(SP_ID, spID);
        args.putParcelable("companyDataDetails", companyDataDetails);
        spOffersFragment.setArguments(args);

        ((BaseFragmentExtension) spOffersFragment).mUrl = url;
        return spOffersFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; the fields then
        // stay null.
        if (getArguments() != null) {
            mUrl = getArguments().getString(URL);
            spID = getArguments().getString(SP_ID);
            mCompanyDataDetails = getArguments().getParcelable("companyDataDetails");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sp_offers_main, container, false);
        listPullToZoom = view.findViewById(R.id.listPullToZoom);

        // Inflated with no parent because the list takes it as its zoom view below rather than
        // this method attaching it.
        View header = inflater.inflate(R.layout.layout_sp_offers_header, null, false);
        imgSPHeader = header.findViewById(R.id.imgSPHeader);
        imgSPLogo = header.findViewById(R.id.imgSPLogo);
        btnHeaderCall = header.findViewById(R.id.btnHeaderCall);
        btnHeaderMail = header.findViewById(R.id.btnHeaderMail);
        btnHeaderShare = header.findViewById(R.id.btnHeaderShare);
        iconArrowRight = header.findViewById(R.id.arrow);
        lytSPLocation = header.findViewById(R.id.lytSPLocation);
        txtSPLocation = header.findViewById(R.id.txtSPLocation);
        txtOfferListTitle = header.findViewById(R.id.txtOfferListTitle);

        btnHeaderCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder callDialogBuilder = new AlertDialog.Builder(getContext());
                // Only the first entry of the comma-separated number list is shown and dialed,
                // e.g. "111,222" gives 111.
                callDialogBuilder.setMessage("Call " + mCompanyDataDetails.getName() + "?\n" + mCompanyDataDetails.getNumber().split(",")[0]);
                callDialogBuilder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + mCompanyDataDetails.getNumber().split(",")[0]));
                        // If CALL_PHONE has not been granted, the click simply returns; no
                        // permission request is made here.
                        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        getContext().startActivity(callIntent);
                    }
                });
                callDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                callDialogBuilder.show();
            }
        });

        btnHeaderShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Spaces in the name become underscores in the shared text, e.g. "Cafe One"
                // becomes "Cafe_One".
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Fancy going to " + mCompanyDataDetails.getName() + " today? https://deals.example/outlets/" + mCompanyDataDetails.getName().replace(" ", "_"));
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        // Joins the activity's tab title with a stored preference value; the city preference,
        // defaulting to "karachi", is put in front of it.
        String title = ((ServiceProviderActivity) getActivity()).getTabTitle() + " " + baseActivity.pref.getString(AppConstants.key_newYear, "");
        txtOfferListTitle.setText(baseActivity.pref.getString(AppConstants.key_CITY, "karachi") + " " + title);

        //Handle BranchSelection
        if (mCompanyDataDetails.getLocationData().size() > 1) {
            iconArrowRight.setVisibility(View.VISIBLE);
            lytSPLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BranchSelectionDialog branchSelectionDialog = BranchSelectionDialog.newInstance(mCompanyDataDetails.getName(), mCompanyDataDetails.getLocationData());
                    branchSelectionDialog.mBranchSelectionListener = new BranchSelectionDialog.BranchSelectionListener() {
                        @Override
                        public void onBranchSelected(SPBranch spBranch) {
                            mBranchSelectionListener.onBranchSelected(spBranch);
                        }
                    };
                    branchSelectionDialog.show(getActivity().getFragmentManager(), "dialog");
                }
            });

            // A second dialog is also shown as soon as the view is created, so the user is asked
            // for a branch right away and not only on tapping the location row.
            BranchSelectionDialog branchSelectionDialog = BranchSelectionDialog.newInstance(mCompanyDataDetails.getName(), mCompanyDataDetails.getLocationData());
            branchSelectionDialog.mBranchSelectionListener = new BranchSelectionDialog.BranchSelectionListener() {
                @Override
                public void onBranchSelected(SPBranch spBranch) {
                    mBranchSelectionListener.onBranchSelected(spBranch);
                }
            };
            branchSelectionDialog.show(getActivity().getFragmentManager(), "dialog");
        } else {
            iconArrowRight.setVisibility(View.GONE);
        }

        ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable();
        progressBarDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        progressBarDrawable.setColor(getContext().getResources().getColor(R.color.errorRed));

        // One builder feeds both views, but each build call gives a separate hierarchy, since a
        // drawee hierarchy can't be shared between views; both use a 300 ms fade and no progress
        // image.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getContext().getResources());
        GenericDraweeHierarchy hierarchy = builder
                .setFadeDuration(300)
                .setProgressBarImage(null)
                .build();
        imgSPLogo.setHierarchy(hierarchy);

        GenericDraweeHierarchy hierarchyHeader = builder
                .setFadeDuration(300)
                .setProgressBarImage(null)
                .build();
        imgSPHeader.setHierarchy(hierarchyHeader);
        // zoom header sized to a 4:3 ratio of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // Height is width / 16 * 12, e.g. 1080 px wide gives an 810 px tall zoom header.
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(screenWidth, (int) (screenWidth / 16.0F * 12.0F));
        listPullToZoom.setHeaderLayoutParams(headerLayoutParams);
        listPullToZoom.setParallax(false);
        // No separate header view is set; the inflated header layout serves as the zoom view.
        listPullToZoom.setHeaderView(null);
        listPullToZoom.setZoomView(header);

        isPremium = ((ServiceProviderActivity) getActivity()).isPremium();
        // A null spID keeps the id read from the arguments.
        updateData(null, mCompanyDataDetails);
        return view;
    }

    /**
     * May be called again to show other details; a null spID leaves the current id unchanged, and
     * the images and locality come from the passed object.
     */
    public void updateData(String spID, final CompanyDataDetails companyDataDetails) {
        if (spID != null) {
            this.spID = spID;
        }

        imgSPLogo.setImageURI(Uri.parse(companyDataDetails.getLogo()));
        imgSPHeader.setImageURI(Uri.parse(companyDataDetails.getHeader()));
        txtSPLocation.setText(companyDataDetails.getLocality());

        // loadSPOffers reads vouchers and category from mCompanyDataDetails, not from the object
        // passed to this method.
        loadSPOffers();
    }

    private void loadSPOffers() {
        List<VouchData> vouchersData = mCompanyDataDetails.getVouchersData();

        // A new adapter is built on each call and replaces the previous one on the list.
        offerListAdapter = new OfferListAdapter(getContext(), vouchersData, mCompanyDataDetails.getCategory());
        listPullToZoom.setAdapter(offerListAdapter);
        // Dividers are removed on the underlying ListView, since the wrapper exposes it through
        // getPullRootView.
        listPullToZoom.getPullRootView().setDivider(null);
        listPullToZoom.getPullRootView().setDividerHeight(0);
        listPullToZoom.setOnItemClickListener(this);

        // The adapter is already attached when this flag is set.
        offerListAdapter.setPremium(isPremium);//to display store icon according to SP

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here means a host that can't take branch selections never reaches
        // onCreateView.
        if (context instanceof BranchSelectionDialog.BranchSelectionListener) {
            mBranchSelectionListener = (BranchSelectionDialog.BranchSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement  BranchSelectionDialog.BranchSelectionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from keeping the detached activity alive.
        mBranchSelectionListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            return;// position 0 is the zoom header
        }

        // Position 3 in the list maps to adapter item 2.
        VouchData offerData = (VouchData) offerListAdapter.getItem(position - 1);// offset for the header row
        offerData.setSp_ID(spID);
        TextView itemDealValidate = view.findViewById(R.id.deal_Validate);
        ImageView itemDealValidateImage = view.findViewById(R.id.image);
        try {
            // Expiry dates are parsed as yyyy-MM-dd and shown as dd MMM yyyy in the dialog text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The parse runs before the redeemed check, so an unparseable date jumps to the catch,
            // and neither the toast nor the dialog appears.
            Date date = simpleDateFormat.parse(offerData.getExpdate());

            // A redeemed value of "1" marks the offer as used; any other value opens the dialog.
            if (offerData.getRedeemed().equals("1")) {
                Toast.makeText(getContext(), "Already Redeemed", Toast.LENGTH_LONG).show();
            } else {
                // The dialog is not kept in a field; it gets the tapped row's validate image and
                // text views as well as the offer.
                new BrandDialog(getContext(), mCompanyDataDetails.getName(), itemDealValidateImage, itemDealValidate, offerData,
                        mCompanyDataDetails.getLogo(), mCompanyDataDetails.getCategory(), "Validate Until " + dateFormat.format(date));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
