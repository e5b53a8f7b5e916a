// A plain stand-in for Google Play services' maps API (no map is drawn, so there are no gestures).
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
