/*
 * Checks network connectivity and whether location providers are enabled, and shows an alert that
 * can open the matching system settings screen. The methods are independent of each other. The
 * context given to the constructor is used only by isConnectingToInternet.
 */
package com.fenradex.vouch365ubl.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.fenradex.vouch365ubl.R;

public class ConnectionDetector {

    private Context _context;
    private LocationManager locationManager;

    public ConnectionDetector(Context context) {
        this._context = context;

    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * A missing ConnectivityManager or a null array gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }


        }
        return false;
    }
    /**
     * Uses the context passed to this method, not the stored one. Returns true if either the GPS
     * or the network location provider is enabled.
     */
    public boolean isGpsConnected(Context context){
        locationManager=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public Boolean showAlertDialog(final Context context, final String title, String message, Boolean status) {
        // A one-element array, so the anonymous button listeners can write the choice into it.
        final Boolean[] result = {true};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon((status) ? R.drawable.ok_icon : R.drawable.cancel);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                Intent settingsIntent;
                // The title selects the screen: the two internet titles open Wi-Fi settings, and
                // any other title opens location settings.
                if (title.equals("Internet Connection") ||title.equals("Internet Connection Required")) {
                    settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else {
                    settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                }
                context.startActivity(settingsIntent);
                result[0] = true;
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                result[0] = false;
            }
        });

        builder.show();

        return result[0];
    }
}
