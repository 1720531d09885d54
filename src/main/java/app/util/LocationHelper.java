/*
 * Obtains a single network-based location fix and keeps it in a static field. requestLocation
 * registers a listener on NETWORK_PROVIDER with zero minimum time and distance, but only when
 * coarse location permission is granted. The first callback stores the location and removes the
 * listener, so each call yields at most one update.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class LocationHelper {
    /**
     * Overwritten by each fix that arrives; stays null until the first one.
     */
    private static Location lastLocation;

    public static void requestLocation(final Context context) {
        if (context == null)
            return;

        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // This overload delivers callbacks on the calling thread's Looper, so it must be
            // called from a thread that has one, such as the main thread. Each call adds a new
            // listener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    lastLocation = location;
                    try {
                        // Removing the listener inside its own callback is what makes the request
                        // one-shot.
                        locationManager.removeUpdates(this);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    new StringBuilder().append("onLocationChanged ").append(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    new StringBuilder().append("onStatusChanged ").append(provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    new StringBuilder().append("onProviderEnabled ").append(provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    new StringBuilder().append("onProviderDisabled ").append(provider);
                }
            });
        }
    }

}
