package com.fenradex.vouch365ubl.Utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known position.
 */
public class GPSTracker {

    private final Context context;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * Last fix of the GPS provider, else of the network provider; null when there is none or the
     * location permission is not granted.
     */
    public Location getLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
