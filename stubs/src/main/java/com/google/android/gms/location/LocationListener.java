// Stand-in for Play services' fused LocationListener: own code written from the app's calls.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
