// A plain stand-in for Google Play services' maps API (no map is drawn).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
