// A plain stand-in for Google Play services' maps API (no map is drawn): the fragment's view is a
// scrolling list with one clickable title per marker.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout markers = new LinearLayout(inflater.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(markers);
        map = new GoogleMap(markers);
        return scrollView;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
