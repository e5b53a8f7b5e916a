/*
 * Shows details for one service provider passed in as a Parcelable CompanyDataDetails. These are
 * its city, address, distance, a collapsible description, a static map marker and a column of
 * feature flags. newInstance packs the arguments into a Bundle and onCreate unpacks them, so they
 * survive fragment recreation. onCreateView fills the text fields at once through updateData. The
 * map arrives later through getMapAsync, and onMapReady then places the marker and camera.
 * updateData redraws the map only when mGoogleMap is already set.
 */
package com.fenradex.vouch365ubl.usman;

import android.animation.ObjectAnimator;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;

import org.json.JSONException;

public class SPDetailsFragment extends BaseFragmentExtension implements ResponseGetter.OnTaskCompleted, OnMapReadyCallback {

    private static final String URL = "url";
    private static final String SP_DETAILS = "spDetails";
    private static final String SP_ID = "spID";
    private String mUrl;
    private String spID;
    private TextView txtSPCity, txtSPAddress, txtSPDistance, txtSPDesc, txtToggleDesc;
    private CompanyDataDetails mCompanyDataDetails;
    private GoogleMap mGoogleMap;
    private LinearLayout lytSPFlags;

    /**
     * Puts the url, details and id into the arguments Bundle. The cast to BaseFragmentExtension
     * means the url is also written to the superclass's mUrl field. This class's own private mUrl
     * is the one set in onCreate.
     */
    public static SPDetailsFragment newInstance(String url, CompanyDataDetails companyDataDetails, String spID) {
        SPDetailsFragment fragment = new SPDetailsFragment();
        Bundle args = new Bundle();
        args.putString(SPDetailsFragment.URL, url);
        args.putParcelable(SPDetailsFragment.SP_DETAILS, companyDataDetails);
        args.putString(SPDetailsFragment.SP_ID, spID);
        fragment.setArguments(args);
        ((BaseFragmentExtension) fragment).mUrl = url;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(SPDetailsFragment.URL);
            // mCompanyDataDetails is required later by updateData and onMapReady. A missing
            // argument would reach them as null.
            mCompanyDataDetails = getArguments().getParcelable(SP_DETAILS);
            spID = getArguments().getString(SP_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sp_details, container, false);
        txtSPCity = rootView.findViewById(R.id.txtSPCity);
        txtSPAddress = rootView.findViewById(R.id.txtSPAddress);
        txtSPDistance = rootView.findViewById(R.id.txtSPDistance);
        txtSPDesc = rootView.findViewById(R.id.txtSPDesc);
        txtToggleDesc = rootView.findViewById(R.id.txtToggleDesc);
        txtToggleDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleTextViewExpansion(txtSPDesc);
            }
        });
        lytSPFlags = rootView.findViewById(R.id.lytSPFlags);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later through onMapReady. The updateData call below runs with
        // mGoogleMap still null, so it skips the map block.
        mapFragment.getMapAsync(this);
        updateData(null, mCompanyDataDetails);
        return rootView;
    }

    /**
     * Toggles between two lines and the full line count. Example: a description at maxLines 2 with
     * 6 lines animates to 6 and the label becomes "Show less". If it starts at any other maxLines,
     * it animates down to 2 and the label becomes "Show more".
     */
    private void cycleTextViewExpansion(TextView tv) {
        int collapsedMaxLines = 2;
        ObjectAnimator animation = ObjectAnimator.ofInt(tv, "maxLines", tv.getMaxLines() == collapsedMaxLines ? tv.getLineCount() : collapsedMaxLines);
        // maxLines is animated over 200 ms rather than set at once.
        animation.setDuration(200).start();
        // The label follows the same test the animator target used.
        if (tv.getMaxLines() == collapsedMaxLines) {
            txtToggleDesc.setText("Show less");
        } else {
            txtToggleDesc.setText("Show more");
        }
    }

    /**
     * The spID argument is not read here. Text fields come from the companyDataDetails parameter,
     * but the distance comes from the mCompanyDataDetails field.
     */
    public void updateData(String spID, CompanyDataDetails companyDataDetails) {
        txtSPCity.setText(companyDataDetails.getCity());
        txtSPAddress.setText(companyDataDetails.getLocations());
        // "#.#" keeps at most one decimal and drops a zero fraction. For example, 3.46 becomes
        // "3.5" and 4.0 becomes "4".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        txtSPDistance.setText("Distance: " + decimalFormat.format(this.mCompanyDataDetails.getDistance()) + " KM");
        // Runs only after onMapReady has stored the map. clear() removes the earlier marker so
        // repeated updates leave a single pin.
        if (mGoogleMap != null) {
            Location mLocation = new Location(companyDataDetails.getName());
            // Latitude and longitude arrive as strings. A non-numeric value throws
            // NumberFormatException and a null throws NullPointerException.
            mLocation.setLatitude(Double.parseDouble(companyDataDetails.getLatitude()));
            mLocation.setLongitude(Double.parseDouble(companyDataDetails.getLongitude()));
            LatLng targetLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            mGoogleMap.clear();
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(targetLatLng));
            mGoogleMap.addMarker(new MarkerOptions().position(targetLatLng));
        }
        txtSPDesc.setText(companyDataDetails.getDesc().trim());
        // getLineCount is only meaningful after layout, so the check is posted to run once the new
        // text has been measured.
        txtSPDesc.post(new Runnable() {
            public void run() {
                int lineCount = txtSPDesc.getLineCount();
                // Descriptions of two lines or fewer already fit the collapsed height, so the
                // toggle is hidden.
                if (lineCount <= 2) {
                    txtToggleDesc.setVisibility(View.GONE);
                } else {
                    txtToggleDesc.setVisibility(View.VISIBLE);
                }
            }
        });
        setSPFlags(companyDataDetails);
    }

    private void setSPFlags(CompanyDataDetails details){
        // Removes flags from any earlier call so repeated updates do not stack duplicates.
        lytSPFlags.removeAllViews();
        // Each flag is shown only when its field is exactly "1". Putting the constant first means
        // a null field simply counts as absent. Flags are added in this fixed order, and many of
        // them reuse the brunch icon.
        if("1".equals(details.getBakery())){
            createFlag(R.drawable.brunch,"Bakery");
        }
        if("1".equals(details.getBrunch())){
            createFlag(R.drawable.brunch,"Brunch");
        }
        if("1".equals(details.getBuffet())){
            createFlag(R.drawable.buffet,"Buffet");
        }
        if("1".equals(details.getGroups())){
            createFlag(R.drawable.groups_welcome,"Groups Welcome");
        }
        if("1".equals(details.getHalal())){
            createFlag(R.drawable.halal,"Halal Food");
        }
        if("1".equals(details.getKids())){
            createFlag(R.drawable.kids_welcome,"Kids Welcome");
        }
        if("1".equals(details.getLivee())){
            createFlag(R.drawable.live_entertainment,"Live Entertainment");
        }
        if("1".equals(details.getOutc())){
            createFlag(R.drawable.outdoor_cooling,"Outdoor Cooling");
        }
        if("1".equals(details.getOuth())){
            createFlag(R.drawable.outdoor_heating,"Outdoor Heating");
        }
        if("1".equals(details.getOuts())){
            createFlag(R.drawable.outdoor_seating,"Outdoor Sitting");
        }
        if("1".equals(details.getParking())){
            createFlag(R.drawable.parking,"Parking Available");
        }
        if("1".equals(details.getPet())){
            createFlag(R.drawable.pets_allowed,"Pets Allowed");
        }
        if("1".equals(details.getSmokein())){
            createFlag(R.drawable.smoking_outdoor,"Indoor Smoking");
        }
        if("1".equals(details.getSmokeout())){
            createFlag(R.drawable.smoking_outdoor,"Outdoor Smoking");
        }
        if("1".equals(details.getSmokesh())){
            createFlag(R.drawable.shisha_icon,"Sheesha Smoking");
        }
        if("1".equals(details.getSports())){
            createFlag(R.drawable.sports_screen_icon,"Sports Screening");
        }
        if("1".equals(details.getPlayarea())){
            createFlag(R.drawable.supervise_play_area,"Supervised Play Area");
        }
        if("1".equals(details.getTakeaway())){
            createFlag(R.drawable.takeaway,"Takeaway");
        }
        if("1".equals(details.getValet())){
            createFlag(R.drawable.valet_parking,"Valet Parking");
        }
        if("1".equals(details.getWheelch())){
            createFlag(R.drawable.wheelchair_accessible,"Wheelchair Accessible");
        }
        if("1".equals(details.getWifi())){
            createFlag(R.drawable.wifi,"Wi-Fi");
        }
        if("1".equals(details.getByappon())){
            createFlag(R.drawable.brunch,"By Appointment only");
        }
        if("1".equals(details.getCofrie())){
            createFlag(R.drawable.brunch,"Couple Friendly");
        }
        if("1".equals(details.getFaciin())){
            createFlag(R.drawable.brunch,"Indoor Facilities");
        }
        if("1".equals(details.getFaciout())){
            createFlag(R.drawable.brunch,"Outdoor Facilities");
        }
        if("1".equals(details.getRefresh())){
            createFlag(R.drawable.brunch,"Refreshments");
        }
        if("1".equals(details.getCerti())){
            createFlag(R.drawable.brunch,"Certified");
        }
        if("1".equals(details.getFeonly())){
            createFlag(R.drawable.brunch,"Female only");
        }
        if("1".equals(details.getMaonly())){
            createFlag(R.drawable.brunch,"Male only");
        }
        if("1".equals(details.getAgerest())){
            createFlag(R.drawable.brunch,"Age Restriction");
        }
        if("1".equals(details.getAvia())){
            createFlag(R.drawable.brunch,"Aviation");
        }
        if("1".equals(details.getBoating())){
            createFlag(R.drawable.brunch,"Boating");
        }
        if("1".equals(details.getDessafari())){
            createFlag(R.drawable.brunch,"Desert Safari");
        }
        if("1".equals(details.getExtremes())){
            createFlag(R.drawable.brunch,"Extreme Sports");
        }
        if("1".equals(details.getFishing())){
            createFlag(R.drawable.brunch,"Fishing");
        }
        if("1".equals(details.getGolf())){
            createFlag(R.drawable.brunch,"Golf");
        }
        if("1".equals(details.getHeighrest())){
            createFlag(R.drawable.brunch,"Height Restriction");
        }
        if("1".equals(details.getHoliprog())){
            createFlag(R.drawable.brunch,"Holiday Programmes");
        }
        if("1".equals(details.getActin())){
            createFlag(R.drawable.brunch,"Indoor Activities");
        }
        if("1".equals(details.getPlayin())){
            createFlag(R.drawable.brunch,"Indoor Play Area");
        }
        if("1".equals(details.getMotors())){
            createFlag(R.drawable.brunch,"Motor Sports");
        }
        if("1".equals(details.getActout())){
            createFlag(R.drawable.brunch,"Outdoor Activities");
        }
        if("1".equals(details.getPlayout())){
            createFlag(R.drawable.brunch,"Outdoor Play Area");
        }
        if("1".equals(details.getRacqs())){
            createFlag(R.drawable.brunch,"Racquet Sports");
        }
        if("1".equals(details.getTeams())){
            createFlag(R.drawable.brunch,"Team Sports");
        }
        if("1".equals(details.getThemep())){
            createFlag(R.drawable.brunch,"Theme Park");
        }
        if("1".equals(details.getWaterp())){
            createFlag(R.drawable.brunch,"Water Park");
        }
        if("1".equals(details.getWaters())){
            createFlag(R.drawable.brunch,"Water Sports");
        }
        if("1".equals(details.getPickdrop())){
            createFlag(R.drawable.brunch,"Pick up/Drop off");
        }
    }

    private void createFlag(int icon, String text){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With a null root, the item's own layout_* attributes are not applied. addView then gives
        // the row default LinearLayout parameters.
        View flagView = layoutInflater.inflate(R.layout.item_sp_flag, null, false);
        ImageView imgFlag = flagView.findViewById(R.id.imgFlag);
        TextView txtFlag = flagView.findViewById(R.id.txtFlag);
        imgFlag.setImageResource(icon);
        txtFlag.setText(text);
        lytSPFlags.addView(flagView);
    }

    /**
     * Required by ResponseGetter.OnTaskCompleted but left empty. Nothing in this class starts a
     * ResponseGetter.
     */
    @Override
    public void taskCompleted(String result) throws JSONException {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Gestures are off, so the map works as a fixed preview of the location.
        mGoogleMap.getUiSettings().setAllGesturesEnabled(false);

        // Places the first marker, since the earlier updateData call ran before the map existed.
        // The camera uses zoom 16 centred on the provider, and unlike updateData it does not clear
        // the map first.
        LatLng targetLatLng = new LatLng(Double.parseDouble(mCompanyDataDetails.getLatitude()), Double.parseDouble(mCompanyDataDetails.getLongitude()));
        mGoogleMap.addMarker(new MarkerOptions().position(targetLatLng));
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(16).target(targetLatLng).build()));
    }
}
