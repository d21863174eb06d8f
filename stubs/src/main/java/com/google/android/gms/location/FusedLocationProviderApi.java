// Stand-in for Play services' FusedLocationProviderApi: own code written from the app's calls.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Fused location handed on to the platform: the newest last known fix of any provider first, then every fix
 * the platform reports (the passive provider sees them all), on the main thread while the client is connected.
 */
public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> mRelays = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener old = mRelays.remove(listener);
        if (old != null) {
            manager.removeUpdates(old);
        }
        final android.location.LocationListener relay = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                } else {
                    manager.removeUpdates(this);
                    mRelays.remove(listener, this);
                }
            }
        };
        mRelays.put(listener, relay);
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.mFastestInterval, 0, relay, Looper.getMainLooper());

        Location last = null;
        for (String provider : manager.getAllProviders()) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mRelays.get(listener) == relay) {
                    relay.onLocationChanged(fix);
                }
            });
        }
    }
}
