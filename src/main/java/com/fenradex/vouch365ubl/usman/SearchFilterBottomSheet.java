/*
 * Builds one check box per FLAGS entry and ticks it when the given filter map already holds that
 * flag's name. The chosen filters go back through filterListener, and then the sheet dismisses
 * itself. Each box stores its flag name as its tag, so Apply can rebuild the map by walking
 * lytFilters' children without a second lookup. Both buttons call filterListener directly, so the
 * caller must set it before either button is tapped.
 */
package com.fenradex.vouch365ubl.usman;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenradex.vouch365ubl.R;

import java.util.HashMap;

/**
 * A sheet of amenity check boxes, ticked from the filters it was given. Apply hands back the
 * ticked ones (backend flag name to "1") for the filtered search; Clear hands back an empty map.
 */
public class SearchFilterBottomSheet extends BottomSheetDialogFragment {

    /**
     * Receives either a map of only the ticked flags, each mapped to "1", or an empty map after
     * Clear.
     */
    public interface FilterData {
        void onSelected(HashMap<String, String> filter);
    }

    /**
     * The backend's flag names (CompanyDataDetails fields) with the labels SPDetailsFragment
     * shows for them.
     */
    private static final String[][] FLAGS = {
            {"bakery", "Bakery"}, {"brunch", "Brunch"}, {"buffet", "Buffet"},
            {"groups", "Groups Welcome"}, {"halal", "Halal Food"}, {"kids", "Kids Welcome"},
            {"livee", "Live Entertainment"}, {"outc", "Outdoor Cooling"}, {"outh", "Outdoor Heating"},
            {"outs", "Outdoor Sitting"}, {"parking", "Parking Available"}, {"pet", "Pets Allowed"},
            {"smokein", "Indoor Smoking"}, {"smokeout", "Outdoor Smoking"}, {"smokesh", "Sheesha Smoking"},
            {"sports", "Sports Screening"}, {"playarea", "Supervised Play Area"}, {"takeaway", "Takeaway"},
            {"valet", "Valet Parking"}, {"wheelch", "Wheelchair Accessible"}, {"wifi", "Wi-Fi"},
            {"byappon", "By Appointment only"}, {"cofrie", "Couple Friendly"}, {"faciin", "Indoor Facilities"},
            {"faciout", "Outdoor Facilities"}, {"refresh", "Refreshments"}, {"certi", "Certified"},
            {"feonly", "Female only"}, {"maonly", "Male only"}, {"agerest", "Age Restriction"},
            {"avia", "Aviation"}, {"boating", "Boating"}, {"dessafari", "Desert Safari"},
            {"extremes", "Extreme Sports"}, {"fishing", "Fishing"}, {"golf", "Golf"},
            {"heighrest", "Height Restriction"}, {"holiprog", "Holiday Programmes"}, {"actin", "Indoor Activities"},
            {"playin", "Indoor Play Area"}, {"motors", "Motor Sports"}, {"actout", "Outdoor Activities"},
            {"playout", "Outdoor Play Area"}, {"racqs", "Racquet Sports"}, {"teams", "Team Sports"},
            {"themep", "Theme Park"}, {"waterp", "Water Park"}, {"waters", "Water Sports"},
            {"pickdrop", "Pick up/Drop off"}
    };

    /**
     * Assigned by the caller after newInstance, since it is not part of the arguments bundle.
     */
    public FilterData filterListener;
    private LinearLayout lytFilters;

    /**
     * filters may be null (nothing ticked). The category is not used: every amenity is offered.
     */
    public static SearchFilterBottomSheet newInstance(String category, HashMap<String, String> filters) {
        SearchFilterBottomSheet sheet = new SearchFilterBottomSheet();
        Bundle args = new Bundle();
        // Only the keys of this map matter when it is read back, because ticking uses containsKey;
        // a key mapped to any value still ticks its box.
        args.putSerializable("filters", filters);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_search_filter, container, false);
        lytFilters = view.findViewById(R.id.lytFilters);
        // Null when newInstance was given null, which leaves every box unticked.
        HashMap<String, String> filters = (HashMap<String, String>) getArguments().getSerializable("filters");

        for (String[] flag : FLAGS) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(flag[1]);
            // The tag is the key Apply writes into the result; for example, ticking "Wi-Fi" yields
            // {wifi=1}.
            checkBox.setTag(flag[0]);
            checkBox.setChecked(filters != null && filters.containsKey(flag[0]));
            lytFilters.addView(checkBox);
        }

        view.findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> selected = new HashMap<>();
                // Every child of lytFilters is cast to CheckBox, so any other kind of view added
                // to this layout would fail here.
                for (int i = 0; i < lytFilters.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) lytFilters.getChildAt(i);
                    if (checkBox.isChecked()) {
                        selected.put((String) checkBox.getTag(), "1");
                    }
                }
                filterListener.onSelected(selected);
                dismiss();
            }
        });

        view.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear ignores the boxes' state and reports an empty map, not null.
                filterListener.onSelected(new HashMap<String, String>());
                dismiss();
            }
        });
        return view;
    }
}
