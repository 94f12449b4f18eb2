/*
 * Stand-in for the Google Play services location client (stubs/, see README). The real client
 * only talks to the Play services app on a device, which the test host lacks; this one hands on
 * to the platform LocationManager. Only the members that the app calls are here.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
