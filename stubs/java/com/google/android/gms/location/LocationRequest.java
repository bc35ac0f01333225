// Stands in for Play services' LocationRequest (play-services-location): the wanted update rate.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000L;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** No effect: Android's LocationManager has no fastest rate. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /** No effect: the stand-in fused provider always reads GPS, the high-accuracy source. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
