// Stand-in for Google Maps' OnMapReadyCallback: own code written from the app's calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
