/*
 * Stand-in for the Google Play services location client (stubs/, see README). The real client
 * only talks to the Play services app on a device, which the test host lacks; this one hands on
 * to the platform LocationManager. Only the members that the app calls are here.
 */
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
