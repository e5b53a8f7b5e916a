// A plain stand-in for Google Play services' maps API (no map is drawn, so a camera update
// carries nothing).
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
