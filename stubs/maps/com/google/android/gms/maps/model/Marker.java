// A plain stand-in for Google Play services' maps API (no map is drawn).
package com.google.android.gms.maps.model;

public final class Marker {

    private final String snippet;

    public Marker(MarkerOptions options) {
        this.snippet = options.getSnippet();
    }

    public String getSnippet() {
        return snippet;
    }
}
