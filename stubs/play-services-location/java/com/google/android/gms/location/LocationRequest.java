/*
 * Stand-in for the Google Play services location client (stubs/, see README). The real client
 * only talks to the Play services app on a device, which the test host lacks; this one hands on
 * to the platform LocationManager. Only the members that the app calls are here.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;
    private long interval;
    private long fastestInterval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    long getFastestInterval() {
        return fastestInterval;
    }
}
