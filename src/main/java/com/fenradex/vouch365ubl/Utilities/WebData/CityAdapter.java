/*
 * Backs a list of cities in which each row shows the city's icon, its name with a capital first
 * letter, and a checkbox. The chosen city is not kept in the adapter but in the host activity's
 * shared preferences under AppConstants.key_CITY, as the lowercase city name, with "karachi"
 * assumed when nothing is stored. Checking a box writes that name. Clicking a box records the
 * position and redraws the list, so each row reads the stored city again when it is rebuilt.
 */
package com.fenradex.vouch365ubl.Utilities.WebData;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter
{
    List<CityData> cities = new ArrayList<>();
    Context mContext;
    /**
     * Holds -1 when no row is selected; only the click listener changes it.
     */
    private int selectedPosition = -1;

    public CityAdapter(Context mContext,List<CityData> cities)
    {
        this.mContext=mContext;
        this.cities=cities;
    }
    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so each checkbox starts unchecked and carries no
        // listener from an earlier row.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi=inflater.inflate(R.layout.item_bottom_sheet_city_selection, viewGroup, false);
        ImageView addIcon=vi.findViewById(R.id.imgCT);
        TextView textView=vi.findViewById(R.id.txtCTName);
        final AppCompatCheckBox checkBox = vi.findViewById(R.id.chKLIitem);
        String icon=cities.get(position).getIcon();
        Picasso.with(mContext).load(icon)
                .error(R.drawable.vector_drawable_mazarequaid).into(addIcon);
        textView.setText(cities.get(position).getName());
        // Capitalizes only the first character, e.g. "lahore" becomes "Lahore"; an empty name
        // makes charAt(0) throw.
        textView.setText(String.valueOf(textView.getText().charAt(0)).toUpperCase() + textView.getText().subSequence(1, textView.length()));

        final String title = cities.get(position).getName().toLowerCase();

        // The cast requires the context to be a BaseActivity, and the stored value is compared
        // with the lowercase name, so it must be saved in lowercase to match.
        if (((BaseActivity) mContext).pref.getString(AppConstants.key_CITY,"karachi").equals(title))
        {
            checkBox.setChecked(true);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Only a check writes the preference, so unchecking a box leaves the stored city
                // unchanged; both branches end with the box checked and the title saved.
                if(isChecked) {
                    checkBox.setChecked(false);
                    if (!((BaseActivity) mContext).pref.getString(AppConstants.key_CITY,"karachi").equals(title)) {
                        ((BaseActivity) mContext).pref.edit().putString(AppConstants.key_CITY, title).apply();
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(true);
                        ((BaseActivity) mContext).pref.edit().putString(AppConstants.key_CITY, title).apply();
                    }
                }
            }
        });
        checkBox.setOnClickListener(onStateChangedListener(checkBox, position));

        return vi;
    }
    private View.OnClickListener onStateChangedListener(final CheckBox checkBox, final int position) {
        return new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked())
                {
                    selectedPosition = position;
                }
                else
                {
                    selectedPosition = -1;
                }
                // Redraws every row so each checkbox is set again from the stored city.
                notifyDataSetChanged();
            }
        };
    }

}
