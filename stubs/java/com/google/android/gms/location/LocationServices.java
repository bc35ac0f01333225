// Stands in for Play services' LocationServices (play-services-location).
package com.google.android.gms.location;

public final class LocationServices {

    /** Names the location service for GoogleApiClient.Builder.addApi. */
    public static final Object API = "LocationServices.API";

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
