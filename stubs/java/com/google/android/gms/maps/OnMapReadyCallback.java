// Part of the stand-in for Google's map view (see GoogleMap.java and the README).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
