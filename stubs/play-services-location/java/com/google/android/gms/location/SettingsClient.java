/*
 * Stand-in for the Google Play services location client (stubs/, see README). The real client
 * only talks to the Play services app on a device, which the test host lacks; this one hands on
 * to the platform LocationManager. Only the members that the app calls are here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Succeeds when some location provider is enabled. */
    public Task<Void> checkLocationSettings(LocationSettingsRequest request) {
        if (locationManager.getProviders(true).isEmpty()) {
            return Tasks.forException(new IllegalStateException("Location is turned off"));
        }
        return Tasks.forResult(null);
    }
}
